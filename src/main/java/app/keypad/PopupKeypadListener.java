package app.keypad;

import android.view.View;

import com.aldelio.notecal.model.ButtonAction;

/**
 * The host of a keypad popup (ButtonPopup): receives the action of the popup button pressed. It
 * also names the template of TemplateNameDialogFragment.
 */
public interface PopupKeypadListener extends TemplateNameListener {

    void onButtonClick(View view, ButtonAction action);
}
