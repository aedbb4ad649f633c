/*
 * Shows custom toasts made of an optional icon and a message on a tinted shared background. Each
 * show method picks an icon and one of four fixed colors, then hands off to showToast. showToast
 * inflates the toast layout, tints the background and shows the toast. The background drawable and
 * the colors are built once, when the class is first used.
 */
package app.keypad2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import content.ContextDrawables;
import app.util.CommonUtils;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.R;

public abstract class Toasts {

    static {
        // The background is loaded from the application instance, not from the caller's context.
        CalcNoteApplication instance = CalcNoteApplication.getInstance();
        background = ContextDrawables.getDrawable(instance, R.drawable.shape_toast_background);

        int red = 213;
        int green = 0;
        int blue = 0;
        // Fixed colors: error rgb(213,0,0), info rgb(63,81,181), warning rgb(255,169,0), success
        // rgb(56,142,60).
        colorError = Color.rgb(red, green, blue);

        int blue2 = 181;
        int green2 = 81;
        int red2 = 63;
        colorInfo = Color.rgb(red2, green2, blue2);

        int green3 = 169;
        int red3 = 255;
        colorWarning = Color.rgb(red3, green3, 0);

        int red4 = 56;
        int blue3 = 60;
        colorSuccess = Color.rgb(red4, 142, blue3);
    }

    /**
     * The resource variants look up the message text by id and use the short duration.
     */
    public static void showSuccessRes(FragmentActivity context, int resourceId) {
        String message = CommonUtils.getString(resourceId);
        Drawable icon = ContextDrawables.getDrawable(context, R.drawable.ic_done_white_24dp);

        showToast(context, message, icon, colorSuccess, Toast.LENGTH_SHORT);
    }

    public static void showErrorRes(Context context, int resourceId) {
        String message = CommonUtils.getString(resourceId);

        showErrorToast(Toast.LENGTH_SHORT, context, message);
    }

    public static void showErrorToast(int duration, Context context, String message) {
        Drawable icon = ContextDrawables.getDrawable(context, R.drawable.ic_error_white_24dp);

        showToast(context, message, icon, colorError, duration);
    }

    public static void showInfoToast(int duration, Context context, String message) {
        Drawable icon = ContextDrawables.getDrawable(context, R.drawable.ic_info_white_24dp);

        showToast(context, message, icon, colorInfo, duration);
    }

    public static void showWarningRes(Context context, int resourceId) {
        String message = CommonUtils.getString(resourceId);
        Drawable icon = ContextDrawables.getDrawable(context, R.drawable.ic_warning_white_24dp);

        showToast(context, message, icon, colorWarning, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String message, Drawable icon, int backgroundColor, int duration) {
        // A finishing activity is replaced by the application context, which is then used both for
        // the toast and for inflating its layout.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            context = context.getApplicationContext();
        }

        Toast toast = new Toast(context);

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        LinearLayout parent = new LinearLayout(context);

        // The parent supplies layout parameters for inflation; attachToRoot is false, so the view
        // is not added to it.
        View layout = layoutInflater.inflate(R.layout.toast, parent, false);

        ImageView imageView = (ImageView) layout.findViewById(R.id.toastIcon);
        TextView textView = (TextView) layout.findViewById(R.id.toastMessage);

        Drawable background = Toasts.background.mutate();
        // The multiply filter combines the chosen color with the shape's own colors.
        background.setColorFilter(backgroundColor, PorterDuff.Mode.MULTIPLY);
        background.invalidateSelf();

        layout.setBackground(background);

        // A null icon hides the image view, leaving only the message.
        if (icon != null) {
            imageView.setImageDrawable(icon);
        } else {
            imageView.setVisibility(View.GONE);
        }
        textView.setText(message);

        toast.setDuration(duration);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Shared toast background, tinted on each call to showToast.
     */
    public static final Drawable background;
    public static final int colorInfo;
    public static final int colorWarning;
    public static final int colorError;
    public static final int colorSuccess;
}
