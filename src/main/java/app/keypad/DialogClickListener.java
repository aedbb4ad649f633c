/*
 * Handles clicks from several dialogs with one listener class, choosing the behaviour from the
 * fixed selector `which` given at construction instead of from the pressed button. Each branch
 * casts `target` to the type it expects, so the selector and the target must match or the cast
 * fails. Most branches just dismiss a dialog; the others record that a review was written and open
 * the store page, copy the current theme's colours into per-colour preferences, or clear the
 * layout settings.
 */
package app.keypad;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.aldelio.notecal.model.Theme;
import com.aldelio.notecal.ui.fragment.BulkRenameDialog;
import com.aldelio.notecal.ui.fragment.SelectActionCommandDialog;
import com.aldelio.notecal.ui.fragment.SelectSummarizerDialog;
import com.aldelio.notecal.ui.fragment.SelectThemeDialog;
import com.aldelio.notecal.ui.fragment.SelectUserDefinedListDialog;
import com.aldelio.notecal.ui.fragment.SelectVariableDialog;
import com.aldelio.notecal.ui.fragment.UserDefinedFunctionSettingsDialog;

import app.startup.AppPreferences;
import app.startup.SettingKey;
import app.keypad2.Toasts;

public final class DialogClickListener implements DialogInterface.OnClickListener {
   /**
    * Cases 0 to 8 are handled by name, and any other value falls to the default branch, which
    * treats `target` as a UserDefinedFunctionSettingsDialog.
    */
   public final int which;
   /**
    * Held as Object because its type depends on `which`; it is cast again in every branch that
    * uses it.
    */
   public final Object target;

   public DialogClickListener(Object target, int which) {
      this.which = which;
      this.target = target;
   }

   @Override
   public final void onClick(DialogInterface dialogInterface, int button) {
        // The `button` argument is ignored, so positive, negative and neutral buttons all act the
        // same.
        switch (which) {
        case 0:
            ((BulkRenameDialog) target).dismissAllowingStateLoss();
            return;
        case 1:
            // The flag is written before the launch, so it stays true even when no activity can
            // open the intent.
            AppPreferences.INSTANCE.setBoolean(SettingKey.IS_WROTE_REVIEW, true);
            Intent intent = new Intent("android.intent.action.VIEW").setData(
                    Uri.parse("market://details?id=" + ((ReviewPromptDialog) target).getActivity().getPackageName()));
            try {
                ((ReviewPromptDialog) target).startActivity(intent);
            } catch (ActivityNotFoundException exception) {
                // When no app can handle the store intent, a warning toast is shown instead of
                // letting the exception escape.
                Toasts.showWarningRes(((ReviewPromptDialog) target).getActivity(), 2131821772);
            }
            return;
        case 2:
            // Each colour of the selected theme is copied into its own preference key, overwriting
            // any value stored there before.
            Theme theme = (Theme) AppPreferences.INSTANCE.getValue(SettingKey.CURRENT_THEME);
            AppPreferences.INSTANCE.setInt(SettingKey.BUTTON_TEXT_COLOR, theme.getButtonTextColor());
            AppPreferences.INSTANCE.setInt(SettingKey.PRIMARY_BUTTON_BACKGROUND_COLOR, theme.getPrimaryButtonBackgroundColor());
            AppPreferences.INSTANCE.setInt(SettingKey.SECONDARY_BUTTON_BACKGROUND_COLOR, theme.getSecondaryButtonBackgroundColor());
            AppPreferences.INSTANCE.setInt(SettingKey.BUTTON_BORDER_COLOR, theme.getButtonBorderColor());
            AppPreferences.INSTANCE.setInt(SettingKey.EDITOR_BACKGROUND_COLOR, theme.getEditorBackgroundColor());
            AppPreferences.INSTANCE.setInt(SettingKey.EDITOR_TEXT_COLOR, theme.getEditorTextColor());
            AppPreferences.INSTANCE.setInt(SettingKey.EDITOR_NEGATIVE_TEXT_COLOR, theme.getEditorNegativeTextColor());
            AppPreferences.INSTANCE.setInt(SettingKey.LINE_NO_BACKGROUND_COLOR, theme.getLineNoBackgroundColor());
            AppPreferences.INSTANCE.setInt(SettingKey.LINE_NO_TEXT_COLOR, theme.getLineNoTextColor());
            AppPreferences.INSTANCE.setInt(SettingKey.EDITOR_RULED_LINE_COLOR, theme.getEditorRuledLineColor());
            AppPreferences.INSTANCE.setInt(SettingKey.SWIPE_EFFECT_COLOR, theme.getSwipeEffectColor());
            AppPreferences.INSTANCE.setInt(SettingKey.FRAME_BACKGROUND_COLOR, theme.getFrameBackgroundColor());
            AppPreferences.INSTANCE.setInt(SettingKey.KEYBOARD_MENU_COLOR, theme.getKeyboardMenuColor());
            AppPreferences.INSTANCE.setInt(SettingKey.ACTIONBAR_BACKGROUND_COLOR, theme.getActionbarBackgroundColor());
            AppPreferences.INSTANCE.setInt(SettingKey.ACTIONBAR_TEXT_COLOR, theme.getActionbarTextColor());
            AppPreferences.INSTANCE.setInt(SettingKey.SIDE_MENU_HEADER_BACKGROUND_COLOR, theme.getSideMenuHeaderBackgroundColor());
            AppPreferences.INSTANCE.setInt(SettingKey.SIDE_MENU_HEADER_TEXT_COLOR, theme.getSideMenuHeaderTextColor());
            AppPreferences.INSTANCE.setInt(SettingKey.SIDE_MENU_BACKGROUND_COLOR, theme.getSideMenuBackgroundColor());
            AppPreferences.INSTANCE.setInt(SettingKey.SIDE_MENU_TEXT_COLOR, theme.getSideMenuTextColor());
            AppPreferences.INSTANCE.setInt(SettingKey.EDITOR_SYNTAX_COLOR_FUNCTION, theme.getFunctionColor());
            AppPreferences.INSTANCE.setInt(SettingKey.EDITOR_SYNTAX_COLOR_VARIABLE, theme.getVariableColor());
            AppPreferences.INSTANCE.setInt(SettingKey.EDITOR_SYNTAX_COLOR_OPERATOR, theme.getOperatorColor());
            AppPreferences.INSTANCE.setInt(SettingKey.EDITOR_SYNTAX_COLOR_COMMENT, theme.getCommentColor());
            AppPreferences.INSTANCE.setInt(SettingKey.EDITOR_SYNTAX_COLOR_LETTER, theme.getLetterColor());
            // Menu size is not part of Theme, so it is reset to its key's default value.
            AppPreferences.INSTANCE.setValue(SettingKey.KEYBOARD_MENU_SIZE, SettingKey.KEYBOARD_MENU_SIZE.getDefault());
            return;
        case 3:
            // After the layout keys are removed, a confirmation toast is shown through the
            // fragment's activity.
            AppPreferences.INSTANCE.removeLayoutKeys();
            Toasts.showInfoToast(0, ((ResetLongClickListener) target).fragment.getActivity(), "The device-dependent settings reset successfully.");
            return;
        case 4:
            ((SelectActionCommandDialog) target).dismissAllowingStateLoss();
            return;
        case 5:
            ((SelectSummarizerDialog) target).dismissAllowingStateLoss();
            return;
        case 6:
            ((SelectThemeDialog) target).dismissAllowingStateLoss();
            return;
        case 7:
            ((SelectUserDefinedListDialog) target).dismissAllowingStateLoss();
            return;
        case 8:
            ((SelectVariableDialog) target).dismissAllowingStateLoss();
            return;
        default:
            ((UserDefinedFunctionSettingsDialog) target).dismissAllowingStateLoss();
            return;
        }
   }
}
