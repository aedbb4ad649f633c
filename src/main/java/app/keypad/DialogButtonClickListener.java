/*
 * Dialog button handler whose behavior is fixed by a mode number given at construction, and the
 * type of the extra object depends on that mode. Mode 0 stores a review flag when a checkbox is
 * ticked and closes the review dialog. Mode 1 vibrates when enabled and closes a keypad dialog.
 * Every other mode copies the share dialog's text to the clipboard.
 */
package app.keypad;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.widget.CheckBox;

import androidx.fragment.app.DialogFragment;

import app.haptic.Haptics;
import app.keypad2.Toasts;
import app.startup.AppPreferences;
import app.startup.SettingKey;
import app.util.CommonUtils;
import com.aldelio.notecal.R;
import com.aldelio.notecal.ui.fragment.ShareDialog;

public final class DialogButtonClickListener implements DialogInterface.OnClickListener
{
	public final int mode;
	public final DialogFragment dialog;
	/**
	 * Holds a CheckBox in mode 0, a Haptics in mode 1, and otherwise the String passed to
	 * buildShareText; any other type throws ClassCastException in onClick.
	 */
	public final Object extra;

	public DialogButtonClickListener(DialogFragment dialog, Object extra, int i)
	{
		this.mode = i;
		this.dialog = dialog;
		this.extra = extra;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which)
	{
		switch(mode)
		{
			case 0: {
				CheckBox checkBox = (CheckBox) extra;
				if (checkBox.isChecked())
					AppPreferences.INSTANCE.setBoolean(SettingKey.IS_WROTE_REVIEW, true);

				((ReviewPromptDialog) dialog).dismissAllowingStateLoss();
				// Each handled mode returns here, so the clipboard path below runs only for modes
				// other than 0 and 1.
				return;
			}

			case 1: {
				if (AppPreferences.INSTANCE.getBoolean(SettingKey.VIBRATE_ON_TOUCH))
					((Haptics) extra).vibrate();

				((NumericPadDialogFragment) dialog).dismissAllowingStateLoss();
				return;
			}
		}
		ShareDialog shareDialog = (ShareDialog) dialog;
		ShareDialog.saveOptions(shareDialog);

		ClipData.Item item1 = new ClipData.Item(ShareDialog.buildShareText(shareDialog, (String) extra));
		// The label only describes the clip; the MIME type marks it as plain text.
		ClipDescription description = new ClipDescription("text_data", new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN});
		ClipData clipData = new ClipData(description, item1);

		((ClipboardManager) shareDialog.getActivity().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(clipData);
		// Android 13 and later show their own notice when the clipboard changes
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
			Toasts.showInfoToast(0, shareDialog.getActivity(), CommonUtils.getFormattedString(R.string.msg_copied_to_clipboard, CommonUtils.getString2(R.string.label_done)));
	}
}
