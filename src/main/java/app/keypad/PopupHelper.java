package app.keypad;

import com.aldelio.notecal.ui.view.PadButton;

/**
 * Auto popup of a keypad key whose main action needs one (ButtonAction.needsPopup()). The key keeps
 * reporting its clicks to the pad's host, and the host opens the popup keypad itself after
 * inserting the action (PopupKeypadDialog, when the use_popup_keypad setting is on: see
 * UserDefinedTemplateEditorPreferenceActivity and CalcNoteActivity.onButtonAction), so attaching
 * adds no second listener that would open it twice.
 */
public final class PopupHelper {

    public void attachPopup(PadButton button) {
    }
}
