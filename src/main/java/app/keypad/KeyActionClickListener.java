/*
 * Forwards a click on a unit converter row to the hosting context as a button action. Mode 0 sends
 * COMMAND_BACKSPACE with the item's primaryIcon view, and any other mode sends COMMAND_RETURN with
 * its secondaryIcon. The clicked view itself is not used.
 */
package app.keypad;

import android.view.View;

import actions.ButtonActionHandler;

import com.aldelio.notecal.model.StaticButtonAction;
import com.aldelio.notecal.ui.fragment.UnitConverterPadAdapter;

public final class KeyActionClickListener implements View.OnClickListener {
    public final int mode;
    public final UnitConverterPadAdapter fragment;
    public final UnitConverterViewHolder item;

    public KeyActionClickListener(final UnitConverterPadAdapter fragment, final UnitConverterViewHolder item, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onClick(final View vieww) {
        // The context comes from the adapter's fragment and must implement ButtonActionHandler,
        // otherwise the click throws ClassCastException.
        switch (mode) {
            case 0: {
                ((ButtonActionHandler) this.fragment.fragment.getContext()).handleAction(this.item.primaryIcon, StaticButtonAction.COMMAND_BACKSPACE);
                return;
            }
            default: {
                ((ButtonActionHandler) this.fragment.fragment.getContext()).handleAction(this.item.secondaryIcon, StaticButtonAction.COMMAND_RETURN);
                return;
            }
        }
    }
}
