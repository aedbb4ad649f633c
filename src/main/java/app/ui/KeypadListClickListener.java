/*
 * Click handler for the keypad list's add controls, which open the keypad editor through the
 * activity's add launcher. Modes 1 and other non-zero values first toggle the floating buttons,
 * then start the editor with orientation extra 2 or 1. Mode 0 on a tablet only toggles the
 * floating buttons. On a phone it starts the editor with no orientation extra.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.aldelio.notecal.ui.activity.KeypadEditorPreferenceActivity;
import com.aldelio.notecal.ui.activity.KeypadListPreferenceActivity;

import display.DisplayUtils;

public final class KeypadListClickListener implements View.OnClickListener
{
	public final KeypadListPreferenceActivity activity;
	// 0: add button, 1: add landscape keypad, otherwise: add portrait keypad
	public final int mode;

	public KeypadListClickListener(KeypadListPreferenceActivity keypadListPreferenceActivity, int i)
	{
		this.mode = i;
		this.activity = keypadListPreferenceActivity;
	}

	@Override
	public final void onClick(View view)
	{
		switch (this.mode) {
		case 0:
			// On a tablet the main add button only reveals the orientation choices, and no editor
			// starts.
			if (DisplayUtils.getDeviceInfo(this.activity).isTablet()) {
				KeypadListPreferenceActivity.toggleFabVisibility(this.activity);
				return;
			}
			Intent intent = new Intent(this.activity, KeypadEditorPreferenceActivity.class);
			this.activity.addKeypadLauncher.launch(intent);
			return;
		case 1:
			KeypadListPreferenceActivity.toggleFabVisibility(this.activity);
			Intent intent2 = new Intent(this.activity, KeypadEditorPreferenceActivity.class);
			// Extra 2 goes with landscape and 1 with portrait, the same values the keypad row
			// sends when it duplicates a keypad.
			intent2.putExtra(KeypadEditorPreferenceActivity.EXTRA_KEYPAD_ORIENTATION, 2);
			this.activity.addKeypadLauncher.launch(intent2);
			return;
		default:
			KeypadListPreferenceActivity.toggleFabVisibility(this.activity);
			Intent intent3 = new Intent(this.activity, KeypadEditorPreferenceActivity.class);
			intent3.putExtra(KeypadEditorPreferenceActivity.EXTRA_KEYPAD_ORIENTATION, 1);
			this.activity.addKeypadLauncher.launch(intent3);
			return;
		}
	}
}
