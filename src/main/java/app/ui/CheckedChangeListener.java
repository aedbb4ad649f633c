/*
 * Reacts to a toggled switch in one of several list screens, picking the behavior by the mode
 * given at construction. Mode 0 marks a file-list entry as checked and has the file manager
 * recolor its bottom navigation. Mode 1 and the default toggle a results-dialog definition or a
 * toolbar menu entry, then save the owning activity's whole item list. Mode 2 toggles a side-menu
 * action item and saves the adapter's shortcuts. Each mode casts the owner adapter to the type it
 * expects, so pairing an owner with the wrong mode ends in a ClassCastException.
 */
package app.ui;

import android.widget.CompoundButton;

import com.aldelio.notecal.model.ResultsDialogDefinition;
import com.aldelio.notecal.model.ResultsDialogManager;
import com.aldelio.notecal.ui.activity.FileManagerActivity;
import com.aldelio.notecal.ui.activity.FileManagerAdapter;
import com.aldelio.notecal.ui.activity.ResultsDialogItemListPreferenceActivity;
import com.aldelio.notecal.ui.activity.ToolbarPreferenceActivity;

import adapter.ActionItem;
import app.compat.CompatUtils;
import app.menu.MenuItemEntry;
import support.FormatKey;

import java.util.List;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final Object value;

    public final androidx.recyclerview.widget.RecyclerView.Adapter owner;

    public final int mode;

    public CheckedChangeListener(androidx.recyclerview.widget.RecyclerView.Adapter owner, Object value, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (this.mode) {
        case 0:
            ((FormatKey) this.value).checked = isChecked;
            FileManagerActivity fileManagerActivity = ((FileManagerAdapter) owner).fileManagerActivity;
            int[][] checkedStates = FileManagerActivity.CHECKED_STATES;
            fileManagerActivity.updateBottomNavigationColors();
            return;
        case 1:
            // A null value writes nothing, so the toggle is not saved.
            if (this.value != null) {
                ((ResultsDialogDefinition) this.value).setEnabled(isChecked);
                // The list is read back from the activity's adapter, so the whole current list is
                // saved, not only the toggled item.
                ResultsDialogManager.save((List) ((ResultsDialogItemListPreferenceActivity) ((ListItemAdapter) owner).activity).adapter.items);
                return;
            }
            return;
        case 2:
            ((ActionItem) this.value).enabled = isChecked;
            CompatUtils.saveSideMenuItems(((ShortcutVisibilityAdapter) owner).shortcuts);
            return;
        default:
            // Every mode other than 0, 1 and 2 lands here.
            if (this.value != null) {
                ((MenuItemEntry) this.value).visible = isChecked;
                CompatUtils.saveToolbarItems((List) ((ToolbarPreferenceActivity) ((ListItemAdapter) owner).activity).adapter.items);
                return;
            }
            return;
        }
    }
}
