/*
 * Dismisses the clicked dialog and, for any which value other than 0 given at construction, also
 * finishes the keypad editor activity reached through the handler.
 */
package app.ui;

import android.content.DialogInterface;

import com.aldelio.notecal.ui.activity.BackPressedHandler;
import com.aldelio.notecal.ui.activity.KeypadEditorPreferenceActivity;

public final class DialogDismissListener implements DialogInterface.OnClickListener {

	public final int which;
	
	public final BackPressedHandler activity;
	
	public DialogDismissListener(BackPressedHandler activity, int which) {
		this.which = which;
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		// Switches on the stored field, so the button index passed to onClick plays no part.
		switch(this.which) {
			case 0: {
				dialog.dismiss();
				break;
			}
			default: {
				dialog.dismiss();
				((KeypadEditorPreferenceActivity) this.activity.activity).finish();
			}
		}
	}
}
