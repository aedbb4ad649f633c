/*
 * Handles a keypad's enabled checkbox. It updates the definition, counts the enabled keypads of
 * the same orientation in the list, saves all definitions, and then syncs related preferences. The
 * new count is compared with the count the activity holds for that orientation. A change between
 * zero and nonzero shows a notice dialog, any difference removes both stored keypad height
 * settings, and the orientation's use-keypad flag follows whether the count is above zero.
 */
package app.ui;

import android.app.Activity;
import android.widget.CompoundButton;

import com.aldelio.notecal.model.KeypadDefinition;
import com.aldelio.notecal.model.KeypadManager;
import com.aldelio.notecal.model.KeypadOrientation;
import com.aldelio.notecal.ui.activity.KeypadListPreferenceActivity;

import app.startup.AppPreferences;
import app.startup.SettingKey;
import androidx.appcompat.app.AppCompatActivity;
import app.view.AlertDialogBuilder;

import java.util.List;

public final class KeypadEnabledListener implements CompoundButton.OnCheckedChangeListener
{
	public final Activity activity;
	public final KeypadDefinition keypad;
	public final ListItemAdapter owner;

	public KeypadEnabledListener(ListItemAdapter listItemAdapter, KeypadDefinition keypadDefinition, Activity activity)
	{
		this.owner = listItemAdapter;
		this.keypad = keypadDefinition;
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton compoundButton, boolean z)
	{
		this.keypad.setEnabled(z);
		KeypadOrientation keypadOrientation = this.keypad.getKeypadOrientation();
		// Count the enabled keypads of the same orientation
		int i = 0;
		// The count runs after setEnabled, so it already includes this checkbox change.
		for (Object obj : (List) ((KeypadListPreferenceActivity) this.owner.activity).adapter.items) {
			if ((obj instanceof KeypadDefinition) && ((KeypadDefinition) obj).isEnabled() && ((KeypadDefinition) obj).getKeypadOrientation() == keypadOrientation) {
				i++;
			}
		}
		AppCompatActivity activityDelegateHolder = this.owner.activity;
		KeypadManager.save(((KeypadListPreferenceActivity) activityDelegateHolder).adapter.getKeypadDefinitions());
		// The count to compare against comes from the activity's field for that orientation, not
		// from the state before this click.
		int i2 = keypadOrientation == KeypadOrientation.PORTRAIT ? ((KeypadListPreferenceActivity) activityDelegateHolder).portraitKeypadCount : ((KeypadListPreferenceActivity) activityDelegateHolder).landscapeKeypadCount;
		// Example: a stored count of 0 with 1 now enabled, or a stored 2 with 0 now enabled, shows
		// the dialog. Going from 1 to 2 does not.
		if ((i2 == 0 && i == 1) || (i2 >= 1 && i == 0)) {
			AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this.activity);
			alertDialogBuilder.setMessage(2131820691);
			alertDialogBuilder.setPositiveButton(2131820608, new DialogButtonClickListener(this, 1));
			alertDialogBuilder.show();
		}
		if (i != i2) {
			SettingKey settingKey = SettingKey.KEYPAD_HEIGHT_ANDROID11_HIGHER;
			AppPreferences.removeKey(settingKey);
			AppPreferences.removeKey(SettingKey.KEYPAD_HEIGHT);
		}
		if (keypadOrientation == KeypadOrientation.PORTRAIT) {
			SettingKey settingKey2 = SettingKey.USE_KEYPAD;
			// True exactly when at least one portrait keypad is enabled. Landscape sets its own
			// key below.
			AppPreferences.setBoolean(settingKey2, i > 0);
			return;
		}
		SettingKey settingKey3 = SettingKey.USE_KEYPAD_LANDSCAPE;
		AppPreferences.setBoolean(settingKey3, i > 0);
	}
}
