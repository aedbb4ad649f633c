/*
 * Handles a click on one numeric keypad key, with one instance per key and the index given at
 * construction choosing its action. Most indices insert a fixed string into the EditText through
 * WindowStyler.insertText, while index 7 deletes instead. Every branch then vibrates through the
 * shared Haptics when the vibrate-on-touch setting is on.
 */
package app.keypad;

import android.view.View;
import android.widget.EditText;

import app.haptic.Haptics;
import app.startup.AppPreferences;
import app.startup.SettingKey;
import helper.WindowStyler;

public final class KeypadClickListener implements View.OnClickListener
{
	public final Haptics haptics;
	public final EditText editText;
	/**
	 * Key map: 0 to 7, 1 to 8, 2 to 9, 3 to 0, 4 to "00", 5 to "+", 6 to "-", 7 deletes, 8 to "π",
	 * 9 through 13 to 1 through 5, and any other value inserts 6.
	 */
	public final int index;

	public KeypadClickListener(EditText editText, Haptics haptics, int index)
	{
		this.index = index;
		this.editText = editText;
		this.haptics = haptics;
	}


	@Override
	public final void onClick(View view)
	{
		switch(index)
		{
			case 0:
				WindowStyler.insertText(this.editText, new StringBuilder(), "7");

				// The setting is read on every click, so a change applies without recreating the
				// listener.
				if (AppPreferences.INSTANCE.getBoolean(SettingKey.VIBRATE_ON_TOUCH))
					this.haptics.vibrate();

				return;
			case 1:
				WindowStyler.insertText(this.editText, new StringBuilder(), "8");

				if (AppPreferences.INSTANCE.getBoolean(SettingKey.VIBRATE_ON_TOUCH))
					this.haptics.vibrate();

				return;
			case 2:
				WindowStyler.insertText(this.editText, new StringBuilder(), "9");

				if (AppPreferences.INSTANCE.getBoolean(SettingKey.VIBRATE_ON_TOUCH))
					this.haptics.vibrate();

				return;
			case 3:
				WindowStyler.insertText(this.editText, new StringBuilder(), "0");

				if (AppPreferences.INSTANCE.getBoolean(SettingKey.VIBRATE_ON_TOUCH))
					this.haptics.vibrate();

				return;
			case 4:
				// Both zeros go in as a single insertion from one key press.
				WindowStyler.insertText(this.editText, new StringBuilder(), "00");

				if (AppPreferences.INSTANCE.getBoolean(SettingKey.VIBRATE_ON_TOUCH))
					this.haptics.vibrate();

				return;
			case 5:
				WindowStyler.insertText(this.editText, new StringBuilder(), "+");

				if (AppPreferences.INSTANCE.getBoolean(SettingKey.VIBRATE_ON_TOUCH))
					this.haptics.vibrate();

				return;
			case 6:
				WindowStyler.insertText(this.editText, new StringBuilder(), "-");

				if (AppPreferences.INSTANCE.getBoolean(SettingKey.VIBRATE_ON_TOUCH))
					this.haptics.vibrate();

				return;
			case 7:
				// With no selection this removes the character before the caret; a caret at 5
				// deletes 4 to 5. A selection from 6 back to 2 deletes 2 to 6 in either direction.
				// A caret at 0 gives -1.
				int selectionStart = this.editText.getSelectionStart();
				int selectionEnd = this.editText.getSelectionEnd();
				int max = Math.min(selectionStart, selectionEnd);
				int min = selectionStart == selectionEnd ? max - 1 : max;
				int end = Math.max(selectionStart, selectionEnd);


				// Clamping turns that -1 into 0, so a caret at the start deletes nothing instead
				// of passing a negative start to delete.
				this.editText.getText().delete(min < 0 ? 0 : min, end);

				if (AppPreferences.INSTANCE.getBoolean(SettingKey.VIBRATE_ON_TOUCH))
					this.haptics.vibrate();
				return;
			case 8:
				WindowStyler.insertText(this.editText, new StringBuilder(), "π");

				if (AppPreferences.INSTANCE.getBoolean(SettingKey.VIBRATE_ON_TOUCH))
					this.haptics.vibrate();
				return;
			case 9:
				WindowStyler.insertText(this.editText, new StringBuilder(), "1");

				if (AppPreferences.INSTANCE.getBoolean(SettingKey.VIBRATE_ON_TOUCH))
					this.haptics.vibrate();
				return;
			case 10:
				WindowStyler.insertText(this.editText, new StringBuilder(), "2");

				if (AppPreferences.INSTANCE.getBoolean(SettingKey.VIBRATE_ON_TOUCH))
					this.haptics.vibrate();
				return;
			case 11:
				WindowStyler.insertText(this.editText, new StringBuilder(), "3");

				if (AppPreferences.INSTANCE.getBoolean(SettingKey.VIBRATE_ON_TOUCH))
					this.haptics.vibrate();
				return;
			case 12:
				WindowStyler.insertText(this.editText, new StringBuilder(), "4");

				if (AppPreferences.INSTANCE.getBoolean(SettingKey.VIBRATE_ON_TOUCH))
					this.haptics.vibrate();
				return;
			case 13:
				WindowStyler.insertText(this.editText, new StringBuilder(), "5");

				if (AppPreferences.INSTANCE.getBoolean(SettingKey.VIBRATE_ON_TOUCH))
					this.haptics.vibrate();
				return;
			// Also reached by index 14 and any unmapped index.
			default:
				WindowStyler.insertText(this.editText, new StringBuilder(), "6");

				if (AppPreferences.INSTANCE.getBoolean(SettingKey.VIBRATE_ON_TOUCH))
					this.haptics.vibrate();
		}
	}
}
