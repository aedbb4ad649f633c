/*
 * Opens the soft keyboard for the find-file dialog's autocomplete input once the dialog has been
 * shown.
 */
package app.keypad;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

import com.aldelio.notecal.R;
import com.aldelio.notecal.ui.fragment.FindFileDialog;

public final class SoftInputShowListener implements DialogInterface.OnShowListener
{
	public final FindFileDialog dialog;
	public final androidx.appcompat.app.AlertDialog alertDialog;

	public SoftInputShowListener(FindFileDialog dialog, androidx.appcompat.app.AlertDialog alertDialog)
	{
		this.dialog = dialog;
		this.alertDialog = alertDialog;
	}

	@Override
	public final void onShow(DialogInterface dialog)
	{
		try
		{
			// Any failure, such as the fragment no longer having an activity, is swallowed, so the
			// dialog still shows but without the keyboard.
			InputMethodManager inputMethodManager = (InputMethodManager) this.dialog.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.showSoftInput(this.alertDialog.findViewById(R.id.autocomplete_input), 0);
		}
		catch (Exception e)
		{
			// ignore
		}
	}
}
