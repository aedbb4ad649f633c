/*
 * Wires an AlertDialog's buttons in onShow, once the dialog is showing and its buttons can be
 * fetched. The mode chooses the wiring, and owner's expected type depends on it.
 */
package app.keypad;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Button;

import com.aldelio.notecal.ui.fragment.ClickHandler;

public final class DialogShowListener2 implements DialogInterface.OnShowListener
{
	public final int mode;
	public final Object owner;

	public DialogShowListener2(Object owner, int mode)
	{
		this.mode = mode;
		this.owner = owner;
	}

	@Override
	public final void onShow(DialogInterface di)
	{
		switch (mode)
		{
			case 0: {
				androidx.appcompat.app.AlertDialog alertDialog = (androidx.appcompat.app.AlertDialog) di;
				Button okButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
				// Setting the button's own listener replaces the dialog's default handling, so the
				// dialog stays open unless the ClickHandler closes it.
				okButton.setOnClickListener(new ClickHandler(this, 1));
				Button cancelButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
				// Cancel cannot take keyboard focus.
				cancelButton.setFocusable(false);

				return;
			}

			case 1: {
				androidx.appcompat.app.AlertDialog alertDialog = (androidx.appcompat.app.AlertDialog) di;
				Button okButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
				okButton.setOnClickListener(new MultiClickListener(2, this, di));
				return;
			}
		}
		// Any mode other than 0 and 1 expects owner to be a ValueInputDialogFragment.
		androidx.appcompat.app.AlertDialog alertDialog = (androidx.appcompat.app.AlertDialog) di;
		Button okButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
		okButton.setOnClickListener(new ClickHandler(this, 4));
		Button cancelButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
		cancelButton.setFocusable(false);

		// OK starts enabled only when the value field already holds text.
		okButton.setEnabled(!TextUtils.isEmpty(((ValueInputDialogFragment) owner).valueInput.getText()));
	}
}
