/*
 * Review prompt dialog. Its negative button passes the "not show again" checkbox to
 * DialogButtonClickListener mode 0, which stores the review flag when it is ticked. Any cancel or
 * dismiss also finishes the hosting activity.
 */
package app.keypad;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.fragment.app.DialogFragment;

import com.aldelio.notecal.R;

public class ReviewPromptDialog extends DialogFragment
{
	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState)
	{
		View inflate = getActivity().getLayoutInflater().inflate(R.layout.fixme_res_layout_0x7f0d0066, (ViewGroup) null, false);
		h.AlertDialogBuilderBridge alertDialogBuilder = new h.AlertDialogBuilderBridge(getActivity());
		alertDialogBuilder.a.r = inflate;

		CheckBox checkBox = inflate.findViewById(R.id.checkbox_is_not_show_again);

		alertDialogBuilder.d(R.string.label_im_good, new DialogClickListener(this, 1));
		alertDialogBuilder.c(R.string.label_never_show, new DialogButtonClickListener(this, checkBox, 0));

		// Back presses and outside taps cannot close it, so it leaves only through its buttons.
		this.setCancelable(false);

		return alertDialogBuilder.a();
	}

	@Override
	public final void onCancel(DialogInterface dialog)
	{
		super.onCancel(dialog);
		Activity activity = this.getActivity();
		// getActivity() is null once detached, so finish is skipped then.
		if (activity != null)
			activity.finish();

	}

	@Override
	public final void onDismiss(DialogInterface dialog)
	{
		super.onDismiss(dialog);
		Activity activity = this.getActivity();
		// Dismissal by either button also ends the activity, not only a cancel.
		if (activity != null)
			activity.finish();

	}
}
