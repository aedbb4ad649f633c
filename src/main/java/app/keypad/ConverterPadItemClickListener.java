/*
 * Reacts to a list item click by saving converter state; the clicked position and id are ignored.
 * Mode 0 expects the target to be a CurrencyConverterPadFragment and calls saveInputState. Any
 * other mode expects a UnitConverterPadAdapter and calls persistSelection on its fragment, so a
 * wrong target type fails with ClassCastException.
 */
package app.keypad;

import android.view.View;
import android.widget.AdapterView;

import com.aldelio.notecal.ui.fragment.CurrencyConverterPadFragment;
import com.aldelio.notecal.ui.fragment.UnitConverterPadAdapter;
import com.aldelio.notecal.ui.fragment.UnitConverterPadFragment;

public final class ConverterPadItemClickListener implements AdapterView.OnItemClickListener {
    public final int mode;
    public final Object target;

    public ConverterPadItemClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (mode) {
            case 0: {
                final CurrencyConverterPadFragment fragment = (CurrencyConverterPadFragment) this.target;
                fragment.saveInputState();
                break;
            }

            default: {
                final UnitConverterPadFragment fragment = ((UnitConverterPadAdapter) this.target).fragment;
                fragment.persistSelection();
                break;
            }
        }
    }
}
