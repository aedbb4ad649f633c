/*
 * Holds one keypad row of the keypad list and runs its overflow menu. The menu button opens a
 * popup whose menu resource depends on the keypad kind: converter keypads, built-in keypads and
 * other keypads each get their own. Menu actions duplicate, delete or edit the bound keypad.
 * Delete changes the shared adapter list and saves it at once. Duplicate and edit hand the keypad
 * to an editor screen.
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

import com.aldelio.notecal.model.CurrencyConverterKeypadDefinition;
import com.aldelio.notecal.model.KeypadDefinition;
import com.aldelio.notecal.model.KeypadManager;
import com.aldelio.notecal.model.KeypadOrientation;
import com.aldelio.notecal.model.UnitConverterKeypadDefinition;
import com.aldelio.notecal.ui.activity.CurrencyKeypadEditorPreferenceActivity;
import com.aldelio.notecal.ui.activity.KeypadEditorPreferenceActivity;
import com.aldelio.notecal.ui.activity.KeypadListPreferenceActivity;
import com.aldelio.notecal.ui.activity.UnitKeypadEditorPreferenceActivity;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import java.util.List;

public final class KeypadViewHolder extends ViewHolder implements View.OnClickListener, PopupMenu.OnMenuItemClickListener
{
	public final KeypadListPreferenceActivity activity;
	public final CheckBox enabledCheckBox;
	public final ImageView iconView;
	/**
	 * Not final. It is set when the row is bound and must be set before the menu button is
	 * pressed, since both handlers read it.
	 */
	public KeypadDefinition keypad;
	public final TextView nameView;
	public final ImageView menuButton;

	public KeypadViewHolder(KeypadListPreferenceActivity keypadListPreferenceActivity, View view)
	{
		super(view);
		this.activity = keypadListPreferenceActivity;
		this.iconView = (ImageView) view.findViewById(2131296690);
		this.nameView = (TextView) view.findViewById(2131296693);
		ImageView imageView = (ImageView) view.findViewById(2131296691);
		this.menuButton = imageView;
		// Only the menu button gets this listener, which is why onClick checks for that view.
		imageView.setOnClickListener(this);
		this.enabledCheckBox = (CheckBox) view.findViewById(2131296688);
	}

	@Override
	public final void onClick(View view)
	{
		if (view == this.menuButton) {
			PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
			KeypadDefinition keypadDefinition = this.keypad;
			// The converter checks come before isBuiltin, so a converter keypad always gets the
			// converter menu.
			if ((keypadDefinition instanceof CurrencyConverterKeypadDefinition) || (keypadDefinition instanceof UnitConverterKeypadDefinition)) {
				popupMenu.inflate(2131623937);
			} else if (keypadDefinition.isBuiltin()) {
				popupMenu.inflate(2131623938);
			} else {
				popupMenu.inflate(2131623939);
			}
			popupMenu.setOnMenuItemClickListener(this);
			popupMenu.show();
		}
	}

	@Override
	public final boolean onMenuItemClick(MenuItem menuItem)
	{
		int itemId = menuItem.getItemId();
		KeypadListPreferenceActivity keypadListPreferenceActivity = this.activity;
		switch (itemId) {
		// Duplicate sends a copy through the add launcher, the same path the add buttons use. The
		// orientation extra follows the keypad, 1 for portrait and 2 otherwise.
		case 2131296316:
			Intent intent = new Intent(keypadListPreferenceActivity, KeypadEditorPreferenceActivity.class);
			intent.putExtra(KeypadEditorPreferenceActivity.EXTRA_KEYPAD_DEFINITION, this.keypad.copy());
			if (this.keypad.getKeypadOrientation() == KeypadOrientation.PORTRAIT) {
				intent.putExtra(KeypadEditorPreferenceActivity.EXTRA_KEYPAD_ORIENTATION, 1);
			} else {
				intent.putExtra(KeypadEditorPreferenceActivity.EXTRA_KEYPAD_ORIENTATION, 2);
			}
			keypadListPreferenceActivity.addKeypadLauncher.launch(intent);
			break;
		case 2131296317:
			ListItemAdapter listItemAdapter = keypadListPreferenceActivity.adapter;
			KeypadDefinition keypadDefinition = this.keypad;
			int i = 0;
			while (true) {
				if (i >= ((List) listItemAdapter.items).size()) {
					break;
				}
				// Found by id, not by holder position. Non-definition entries such as orientation
				// headers are skipped.
				if ((((List) listItemAdapter.items).get(i) instanceof KeypadDefinition) && TextUtils.equals(((KeypadDefinition) ((List) listItemAdapter.items).get(i)).getId(), keypadDefinition.getId())) {
					((List) listItemAdapter.items).remove(i);
					listItemAdapter.notifyItemRemoved(i);
					// Rebinds rows from the removed index onward so that the rows after the gap
					// refresh.
					listItemAdapter.notifyItemRangeChanged(i, ((List) listItemAdapter.items).size());
					break;
				}
				i++;
			}
			KeypadListPreferenceActivity keypadListPreferenceActivity2 = this.activity;
			// Saves the adapter's definitions even if no id matched.
			KeypadManager.save(keypadListPreferenceActivity2.adapter.getKeypadDefinitions());
			break;
		case 2131296321:
			KeypadDefinition keypadDefinition2 = this.keypad;
			// Converter keypads open their own editor screens with startActivity, so no result
			// comes back here. Other keypads go through the edit launcher with the definition
			// itself.
			if (keypadDefinition2 instanceof CurrencyConverterKeypadDefinition) {
				keypadListPreferenceActivity.startActivity(new Intent(keypadListPreferenceActivity, CurrencyKeypadEditorPreferenceActivity.class));
				break;
			} else if (keypadDefinition2 instanceof UnitConverterKeypadDefinition) {
				keypadListPreferenceActivity.startActivity(new Intent(keypadListPreferenceActivity, UnitKeypadEditorPreferenceActivity.class));
			} else {
				Intent intent2 = new Intent(keypadListPreferenceActivity, KeypadEditorPreferenceActivity.class);
				intent2.putExtra(KeypadEditorPreferenceActivity.EXTRA_KEYPAD_DEFINITION, this.keypad);
				keypadListPreferenceActivity.editKeypadLauncher.launch(intent2);
				break;
			}
			break;
		}
		// False reports the click as not consumed in every case.
		return false;
	}
}
