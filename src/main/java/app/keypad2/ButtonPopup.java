/*
 * Builds and shows a row of popup buttons above an anchor view, one per ButtonAction, styled from
 * the saved button colors. show reads the colors and derives a row background that differs from
 * the buttons. It then inflates a text, text-plus-icon or image button for each action and gives
 * every button a click listener bound to the activity and the window. Finally it centers the row
 * over the anchor, inside the screen width. The returned ButtonPopup holds the window and the
 * button views in the order of the actions.
 */
package app.keypad2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.ModeClickListener;

import app.compat.CompatUtils;
import app.keypad.PopupKeypadListener;
import compat.DrawableLoader;
import app.startup.AppPreferences;
import app.startup.SettingKey;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.ButtonAction;

import java.util.ArrayList;
import java.util.List;

public final class ButtonPopup {

    public static ButtonPopup show(Activity activity, final View anchorView, final ButtonAction... buttonActions) {

        // The activity must implement PopupKeypadListener, or this cast throws ClassCastException.
        final PopupKeypadListener dialogListener = (PopupKeypadListener) activity;

        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        // Only the width is used, to keep the popup from running past the right edge.
        display.getSize(size);

        final int screenWidth = size.x;

        final PopupWindow popupWindow = new PopupWindow(activity);

        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);

        popupWindow.setOutsideTouchable(true);

        int buttonFont = AppPreferences.getInt(SettingKey.BUTTON_TEXT_COLOR);
        int primaryColor = AppPreferences.getInt(SettingKey.PRIMARY_BUTTON_BACKGROUND_COLOR);
        int secondaryColor = AppPreferences.getInt(SettingKey.SECONDARY_BUTTON_BACKGROUND_COLOR);
        // The row background must differ from the buttons. Equal colors are split by darkening
        // first, and by lightening instead if darkening returns the same color.
        if (secondaryColor == primaryColor) {
            int temp = CompatUtils.darkenColor(primaryColor);
            if (temp == secondaryColor) {
                final float factor = 0.8f;
                float[] hsv = new float[3];
                Color.colorToHSV(primaryColor, hsv);
                final float origValue = hsv[2];
                final float invValue = 1f - origValue;
                // Lightening closes 20% of the gap to full brightness: value 0 becomes 0.2, and
                // value 0.5 becomes 0.6.
                hsv[2] = 1f - (invValue * factor);
                secondaryColor = Color.HSVToColor(hsv);
            } else {
                secondaryColor = temp;
            }
        }

        int outsideBackground = activity.getResources().getColor(R.color.popup_background);

        popupWindow.setBackgroundDrawable(new ColorDrawable(outsideBackground));
        popupWindow.setAnimationStyle(R.style.PopupAnimation);

        final int[] location = new int[2];

        anchorView.getLocationOnScreen(location);

        final Rect anchorRect = new Rect(
                location[0],
                location[1],
                location[0] + anchorView.getWidth(),
                location[1] + anchorView.getHeight()
        );

        // Each popup button is larger than the anchor: a 100×80 px anchor gives 150×96 px buttons.
        final int popupItemWidth = (int) (anchorView.getWidth() * 1.5);
        final int popupItemHeight = (int) (anchorView.getHeight() * 1.2);

        GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setShape(GradientDrawable.RECTANGLE);
        normalDrawable.setColor(primaryColor);

        GradientDrawable pressedDrawable = new GradientDrawable();
        pressedDrawable.setShape(GradientDrawable.RECTANGLE);
        pressedDrawable.setColor(CompatUtils.darkenColor(primaryColor));

        LayoutInflater layoutInflater = activity.getLayoutInflater();
        LinearLayout layout = (LinearLayout) layoutInflater.inflate(R.layout.popup_keypad_view, null);

        layout.setBackgroundColor(secondaryColor);

        final List<View> buttonList = new ArrayList<>();
        for (ButtonAction buttonAction : buttonActions) {
            View button = null;
            if (buttonAction.getPopupKeypadAppearance().hasText()) {
                button = layoutInflater.inflate(R.layout.popup_keypad_button, null);
                TextView buttonView = (TextView) button;
                buttonView.setText(buttonAction.getPopupKeypadAppearance().getButtonText());

                StateListDrawable selector = new StateListDrawable();
                selector.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
                selector.addState(new int[]{android.R.attr.state_focused}, normalDrawable);
                // States are matched in the order added and the first match wins. The empty set
                // matches everything, so it must come last or the pressed look would never show.
                selector.addState(new int[]{}, normalDrawable);

                buttonView.setTextColor(buttonFont);
                button.setBackground(selector);

                if (buttonAction.getPopupKeypadAppearance().hasImage()) {
                    // Computed on the first icon button as 16 dp in pixels, so density 2.0 gives
                    // 32 px. Because the field is static, every later popup reuses that value.
                    if (iconPadding == 0) {
                        iconPadding = (int) (activity.getResources().getDisplayMetrics().density * 16f);
                    }
                    Drawable buttonIcon = DrawableLoader.load(activity.getResources(), buttonAction.getPopupKeypadAppearance().getButtonImage(), null);
                    // mutate gives this drawable its own state, so tinting it with the text color
                    // does not recolor other drawables loaded from the same resource.
                    buttonIcon.mutate().setColorFilter(new PorterDuffColorFilter(buttonFont, PorterDuff.Mode.SRC_ATOP));
                    switch (buttonAction.getPopupKeypadAppearance().getDrawablePosition()) {
                        // Padding goes only on the icon's side; the other three sides are set to
                        // 0.
                        case LEFT:
                            button.setPadding(iconPadding, 0, 0, 0);
                            buttonView.setCompoundDrawablesWithIntrinsicBounds(buttonIcon, null, null, null);
                            break;

                        case TOP:
                            button.setPadding(0, iconPadding, 0, 0);
                            buttonView.setCompoundDrawablesWithIntrinsicBounds(null, buttonIcon, null, null);
                            break;

                        case RIGHT:
                            button.setPadding(0, 0, iconPadding, 0);
                            buttonView.setCompoundDrawablesWithIntrinsicBounds(null, null, buttonIcon, null);
                            break;

                        case BOTTOM:
                            button.setPadding(0, 0, 0, iconPadding);
                            buttonView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, buttonIcon);
                            break;
                    }
                }
            } else if (buttonAction.getPopupKeypadAppearance().hasImage()) {
                button = layoutInflater.inflate(R.layout.popup_keypad_image_button, null);
                ImageView buttonView = (ImageView) button;
                buttonView.setImageResource(buttonAction.getPopupKeypadAppearance().getButtonImage());

                StateListDrawable selector = new StateListDrawable();
                selector.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
                selector.addState(new int[]{android.R.attr.state_focused}, normalDrawable);
                selector.addState(new int[]{}, normalDrawable);

                // Image-only buttons are tinted with the text color, matching the icons on text
                // buttons.
                buttonView.setColorFilter(buttonFont);
                button.setBackground(selector);
            }

            button.setOnClickListener(new ModeClickListener(dialogListener, popupWindow));
            button.setLayoutParams(new LinearLayout.LayoutParams(popupItemWidth, popupItemHeight));
            // Each view is tagged with the ButtonAction it was built from.
            button.setTag(buttonAction);

            layout.addView(button);
            buttonList.add(button);
        }

        // The width is all the buttons plus 20 px on each side: three 150 px buttons give 490.
        int dialogWidth = popupItemWidth * buttonActions.length + 20 * 2;
        // The row is centered on the anchor and then clamped at the right and left. The left clamp
        // runs last, so a popup wider than the screen starts at 0. An anchor center of 300 with
        // width 490 gives x = 55.
        int x = anchorRect.centerX() - dialogWidth / 2;
        if (x + dialogWidth > screenWidth) {
            x = screenWidth - dialogWidth;
        }

        if (x < 0) {
            x = 0;
        }

        // The popup sits above the anchor with a 10 px allowance. Near the top of the screen y is
        // clamped to 0, so the popup may cover the anchor.
        final int dialogHeight = popupItemHeight + 10;
        int y = location[1] - dialogHeight;
        if (y < 0) {
            y = 0;
        }

        popupWindow.setContentView(layout);

        // With NO_GRAVITY, x and y are screen coordinates, and the anchor only supplies the window
        // to attach to.
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, x, y);
        popupWindow.update();

        return new ButtonPopup(popupWindow, buttonList.toArray(new View[0]));
    }

    public final PopupWindow popupWindow;
    public final View[] buttonViews;

    /**
     * Leaves both fields null, so this instance has no window and no buttons.
     */
    public ButtonPopup() {
        this.popupWindow = null;
        this.buttonViews = null;
    }

    public ButtonPopup(PopupWindow popupWindow, View[] buttonViews) {
        this.popupWindow = popupWindow;
        this.buttonViews = buttonViews;
    }

    /**
     * Icon padding in pixels; 0 means it has not been computed yet.
     */
    public static int iconPadding = 0;
}
