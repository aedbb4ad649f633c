/*
 * Applies the result of the results-dialog item editor to the list activity's adapter, then saves
 * the whole item list through ResultsDialogManager. Mode 0 appends the returned user-defined item
 * at the end. Any other mode replaces the item whose id matches. Unlike the keypad handler, no id
 * is assigned here. The list must hold only ResultsDialogDefinition entries, because every element
 * is cast during the search.
 */
package app.ui;

import android.app.Activity;
import android.text.TextUtils;

import com.aldelio.notecal.model.ResultUserDefinedDefinition;
import com.aldelio.notecal.model.ResultsDialogDefinition;
import com.aldelio.notecal.model.ResultsDialogManager;
import com.aldelio.notecal.ui.activity.ResultsDialogItemEditPreferenceActivity;
import com.aldelio.notecal.ui.activity.ResultsDialogItemListPreferenceActivity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import java.util.List;

public final class ResultsDialogEditResultHandler implements ActivityResultCallback
{
	public final ResultsDialogItemListPreferenceActivity activity;
	// 0: an item was added, otherwise: an item was edited
	public final int mode;

	public ResultsDialogEditResultHandler(ResultsDialogItemListPreferenceActivity activity, int i)
	{
		this.mode = i;
		this.activity = activity;
	}

	public final void handleResult(ActivityResult activityResult)
	{
		int i = this.mode;
		ResultsDialogItemListPreferenceActivity resultsDialogItemListPreferenceActivity = this.activity;
		switch (i) {
		case 0:
			// Any code other than RESULT_OK leaves the list and storage untouched.
			if (activityResult.getResultCode() == Activity.RESULT_OK) {
				// The item arrives under the same extra key that the list's edit action uses to
				// send it.
				ResultUserDefinedDefinition resultUserDefinedDefinition = (ResultUserDefinedDefinition) activityResult.getData().getParcelableExtra(ResultsDialogItemEditPreferenceActivity.USER_DEFINED_RESULT_KEY);
				ListItemAdapter listItemAdapter = resultsDialogItemListPreferenceActivity.adapter;
				((List) listItemAdapter.items).add(resultUserDefinedDefinition);
				// After the add the new item sits at size - 1, and that is the index notified.
				listItemAdapter.notifyItemInserted(((List) listItemAdapter.items).size() - 1);
				// The adapter's own list is saved, so storage order matches list order.
				ResultsDialogManager.save((List<ResultsDialogDefinition>) ((List) resultsDialogItemListPreferenceActivity.adapter.items));
				return;
			}
			return;
		default:
			if (activityResult.getResultCode() != Activity.RESULT_OK) {
				return;
			}
			ResultsDialogDefinition resultsDialogDefinition = (ResultUserDefinedDefinition) activityResult.getData().getParcelableExtra(ResultsDialogItemEditPreferenceActivity.USER_DEFINED_RESULT_KEY);
			ListItemAdapter listItemAdapter2 = resultsDialogItemListPreferenceActivity.adapter;
			for (int i2 = 0; i2 < ((List) listItemAdapter2.items).size(); i2++) {
				// Each element is cast without a type check, and only the first entry with an
				// equal id is replaced.
				if (TextUtils.equals(((ResultsDialogDefinition) ((List) listItemAdapter2.items).get(i2)).getId(), resultsDialogDefinition.getId())) {
					((List) listItemAdapter2.items).set(i2, resultsDialogDefinition);
					listItemAdapter2.notifyDataSetChanged();
					break;
				}
			}
			// The save runs even when no id matched.
			ResultsDialogManager.save((List<ResultsDialogDefinition>) ((List) resultsDialogItemListPreferenceActivity.adapter.items));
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
