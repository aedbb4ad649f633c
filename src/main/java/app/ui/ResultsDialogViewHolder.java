/*
 * Holds one row of the results-dialog item list. View type 0 binds the item views and wires the
 * menu button. Any other type leaves every view field null. The menu offers delete and edit for
 * the bound definition. Delete removes the matching item from the adapter's list, adjusts row
 * notifications and saves. Edit sends the definition to the item editor through the activity's
 * create launcher.
 */
package app.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.aldelio.notecal.model.ResultsDialogDefinition;
import com.aldelio.notecal.model.ResultsDialogManager;
import com.aldelio.notecal.ui.activity.ResultsDialogItemEditPreferenceActivity;
import com.aldelio.notecal.ui.activity.ResultsDialogItemListPreferenceActivity;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import java.util.List;

public final class ResultsDialogViewHolder extends ViewHolder implements View.OnClickListener, PopupMenu.OnMenuItemClickListener
{
	public final ResultsDialogItemListPreferenceActivity activity;
	public final CheckBox enabledCheckBox;
	public final ImageView iconView;
	/**
	 * Not final. It is set when the row is bound and must be present before the menu button is
	 * used.
	 */
	public ResultsDialogDefinition definition;
	public final TextView nameView;
	public final ImageView menuButton;

	public ResultsDialogViewHolder(ResultsDialogItemListPreferenceActivity resultsDialogItemListPreferenceActivity, View view, int i)
	{
		super(view);
		this.activity = resultsDialogItemListPreferenceActivity;
		// Type 0 is an item row. Other types get null fields and no click listener, so they never
		// reach onClick.
		if (i == 0) {
			this.iconView = (ImageView) view.findViewById(2131296690);
			this.nameView = (TextView) view.findViewById(2131296693);
			ImageView imageView = (ImageView) view.findViewById(2131296691);
			this.menuButton = imageView;
			this.enabledCheckBox = (CheckBox) view.findViewById(2131296688);
			imageView.setOnClickListener(this);
		} else {
			this.menuButton = null;
			this.enabledCheckBox = null;
			this.iconView = null;
			this.nameView = null;
		}
	}

	@Override
	public final void onClick(View view)
	{
		if (view == this.menuButton) {
			PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
			popupMenu.inflate(2131623943);
			popupMenu.setOnMenuItemClickListener(this);
			popupMenu.show();
		}
	}

	@Override
	public final boolean onMenuItemClick(MenuItem menuItem)
	{
		ResultsDialogItemListPreferenceActivity resultsDialogItemListPreferenceActivity = this.activity;
		if (menuItem.getItemId() == 2131296317) {
			ListItemAdapter listItemAdapter = resultsDialogItemListPreferenceActivity.adapter;
			ResultsDialogDefinition resultsDialogDefinition = this.definition;
			int i = 0;
			while (true) {
				if (i >= ((List) listItemAdapter.items).size()) {
					break;
				}
				// Found by id, and only the first match is removed.
				if (TextUtils.equals(((ResultsDialogDefinition) ((List) listItemAdapter.items).get(i)).getId(), resultsDialogDefinition.getId())) {
					((List) listItemAdapter.items).remove(i);
					listItemAdapter.notifyItemRemoved(i);
					// Going from 10 items to 9 also drops the spacer row that follows the tenth.
					if (((List) listItemAdapter.items).size() == 9) {
						listItemAdapter.notifyItemRemoved(9);
					}
					// Rebinds from the removed index to the end so that later rows refresh.
					listItemAdapter.notifyItemRangeChanged(i, ((List) listItemAdapter.items).size());
					break;
				}
				i++;
			}
			// The adapter's list is saved whether or not a match was found.
			ResultsDialogManager.save((List<ResultsDialogDefinition>) ((List) resultsDialogItemListPreferenceActivity.adapter.items));
		} else if (menuItem.getItemId() == 2131296321) {
			Intent intent = new Intent(resultsDialogItemListPreferenceActivity, ResultsDialogItemEditPreferenceActivity.class);
			// The bound definition itself is put in the intent under the key the edit result
			// handler reads.
			intent.putExtra(ResultsDialogItemEditPreferenceActivity.USER_DEFINED_RESULT_KEY, this.definition);
			resultsDialogItemListPreferenceActivity.resultCreateLauncher.launch(intent);
		}
		// False reports the menu click as not consumed.
		return false;
	}
}
