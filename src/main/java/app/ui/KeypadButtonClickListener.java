/*
 * Forwards a click, received through the overridden a, to the keypad editor's
 * onPreferenceButtonClick with the clicked view; all three branches of the switch on what make
 * that same call.
 */
package app.ui;

import android.view.View;

import com.aldelio.notecal.ui.activity.KeypadEditorPreferenceActivity;

import h1.DebouncingClickListenerBridge;

public final class KeypadButtonClickListener extends DebouncingClickListenerBridge {

	public final int what;
	
	public final KeypadEditorPreferenceActivity activity;
	
	public KeypadButtonClickListener(KeypadEditorPreferenceActivity activity, int what) {
		this.what = what;
		this.activity = activity;
	}
	
	@Override
	public final void a(View v) {
		
		switch(this.what) {
			case 0: {
				this.activity.onPreferenceButtonClick(v);
				break;
			}
			case 1: {
				this.activity.onPreferenceButtonClick(v);
				break;	
			}
			default: {
				this.activity.onPreferenceButtonClick(v);
			}
		}
	}
}
