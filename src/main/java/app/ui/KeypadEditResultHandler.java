/*
 * Applies the result of the keypad editor to the keypad list activity's adapter, then saves the
 * adapter's keypad definitions through KeypadManager. Mode 0 takes a newly built keypad, gives it
 * a random id, and either appends it or, for a portrait keypad on a tablet, inserts it in front of
 * the landscape header entry. Any other mode replaces the list entry whose id matches the returned
 * definition. Results other than RESULT_OK change nothing in either mode.
 */
package app.ui;

import android.app.Activity;
import android.text.TextUtils;

import com.aldelio.notecal.model.ButtonKeypadDefinition;
import com.aldelio.notecal.model.KeypadDefinition;
import com.aldelio.notecal.model.KeypadManager;
import com.aldelio.notecal.model.KeypadOrientation;
import com.aldelio.notecal.ui.activity.KeypadEditorPreferenceActivity;
import com.aldelio.notecal.ui.activity.KeypadListPreferenceActivity;

import display.DisplayUtils;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import java.util.List;
import java.util.UUID;

public final class KeypadEditResultHandler implements ActivityResultCallback
{
	// 0: a keypad was added, otherwise: a keypad was edited
	public final int mode;
	public final KeypadListPreferenceActivity activity;

	public KeypadEditResultHandler(KeypadListPreferenceActivity keypadListPreferenceActivity, int i)
	{
		this.mode = i;
		this.activity = keypadListPreferenceActivity;
	}

	public final void handleResult(ActivityResult activityResult)
	{
		switch (this.mode) {
		case 0:
			// A cancelled editor leaves both the list and storage
			// untouched.
			if (activityResult.getResultCode() == Activity.RESULT_OK) {
				int i = 0;
				ButtonKeypadDefinition buttonKeypadDefinition = (ButtonKeypadDefinition) activityResult.getData().getParcelableExtra(KeypadEditorPreferenceActivity.EXTRA_KEYPAD_DEFINITION);
				// The random id marks the keypad as new. The edit path and delete later find
				// entries by this id.
				buttonKeypadDefinition.setId(UUID.randomUUID().toString());
				ListItemAdapter listItemAdapter = this.activity.adapter;
				KeypadOrientation keypadOrientation = buttonKeypadDefinition.getKeypadOrientation();
				KeypadOrientation keypadOrientation2 = KeypadOrientation.PORTRAIT;
				Object obj2 = listItemAdapter.items;
				// A landscape keypad, or any keypad on a phone, is appended at the end and the
				// last index is notified.
				if (keypadOrientation != keypadOrientation2 || !DisplayUtils.getDeviceInfo((KeypadListPreferenceActivity) listItemAdapter.activity).isTablet()) {
					((List) obj2).add(buttonKeypadDefinition);
					listItemAdapter.notifyItemInserted(((List) obj2).size() - 1);
				} else {
					// On tablets a portrait keypad goes right before the landscape section header
					while (true) {
						List list = (List) obj2;
						if (i >= list.size()) {
							break;
						}
						// The list mixes KeypadOrientation entries with definitions. Example: for
						// [PORTRAIT, A, LANDSCAPE, B] the match is at index 2, so the new keypad
						// goes in at 2 and LANDSCAPE moves to 3.
						if ((list.get(i) instanceof KeypadOrientation) && ((KeypadOrientation) list.get(i)) == KeypadOrientation.LANDSCAPE) {
							((List) obj2).add(i, buttonKeypadDefinition);
							listItemAdapter.notifyItemInserted(i);
							break;
						}
						i++;
					}
				}
				KeypadListPreferenceActivity keypadListPreferenceActivity = this.activity;
				// The save runs after the list change, so storage receives the definitions in
				// their new order.
				KeypadManager.save(keypadListPreferenceActivity.adapter.getKeypadDefinitions());
				return;
			}
			return;
		default:
			if (activityResult.getResultCode() != Activity.RESULT_OK) {
				return;
			}
			KeypadDefinition keypadDefinition = (ButtonKeypadDefinition) activityResult.getData().getParcelableExtra(KeypadEditorPreferenceActivity.EXTRA_KEYPAD_DEFINITION);
			ListItemAdapter listItemAdapter2 = this.activity.adapter;
			// Linear search that skips non-definition entries. Only the first entry with an equal
			// id is replaced.
			for (int i2 = 0; i2 < ((List) listItemAdapter2.items).size(); i2++) {
				if ((((List) listItemAdapter2.items).get(i2) instanceof KeypadDefinition) && TextUtils.equals(((KeypadDefinition) ((List) listItemAdapter2.items).get(i2)).getId(), keypadDefinition.getId())) {
					((List) listItemAdapter2.items).set(i2, keypadDefinition);
					// Redraws every row, not just the one that was replaced.
					listItemAdapter2.notifyDataSetChanged();
					break;
				}
			}
			KeypadListPreferenceActivity keypadListPreferenceActivity2 = this.activity;
			KeypadManager.save(keypadListPreferenceActivity2.adapter.getKeypadDefinitions());
			return;
		}
	}

	@Override
	public final void onActivityResult(Object obj)
	{
		// Entry point for the activity result API. The object is cast to ActivityResult and handed
		// to handleResult.
		handleResult((ActivityResult) obj);
	}
}
