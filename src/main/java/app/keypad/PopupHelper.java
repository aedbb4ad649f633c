package app.keypad;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.startup.AppPreferences;
import app.startup.SettingKey;

import com.aldelio.notecal.model.ButtonAction;
import com.aldelio.notecal.ui.view.PadButton;

/**
 * Auto popup of a keypad button: after the button's own click has inserted its main action, the
 * popup keypad asks for the arguments, when the popup keypad setting is on.
 */
public final class PopupHelper {

    public void attachPopup(final PadButton button) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click that ends a swipe inserts nothing, so it opens no popup either.
                boolean suppressed = button.suppressClick;
                button.onClick(view);
                ButtonAction action = button.mainAction;
                if (suppressed || action == null || !action.needsPopup()
                        || !AppPreferences.getBoolean(SettingKey.USE_POPUP_KEYPAD)
                        || !(button.getContext() instanceof FragmentActivity)) {
                    return;
                }
                PopupKeypadDialog.show(((FragmentActivity) button.getContext()).getSupportFragmentManager(),
                        action.getPopupPadRequest(), action.getValue().length());
            }
        });
    }
}
