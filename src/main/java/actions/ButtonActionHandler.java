package actions;

import android.view.View;

import app.keypad2.ButtonPopup;

import com.aldelio.notecal.model.ButtonAction;

/**
 * The screen that carries out keypad button actions and shows a button's popup of further
 * actions. The keypad classes name the same two calls in several ways; those names lead here.
 */
public interface ButtonActionHandler {

    /** The button (view) was pressed and asks for the action. */
    void onButtonAction(View view, ButtonAction action);

    /** Shows the popup with the actions above the view and returns it. */
    ButtonPopup showActionPopup(View view, ButtonAction... actions);

    default void onButtonClick(View view, ButtonAction action) {
        onButtonAction(view, action);
    }

    default void handleAction(View view, ButtonAction action) {
        onButtonAction(view, action);
    }

    default void handleButtonAction(View view, ButtonAction action) {
        onButtonAction(view, action);
    }

    default ButtonPopup onButtonLongPress(View view, ButtonAction... actions) {
        return showActionPopup(view, actions);
    }
}
