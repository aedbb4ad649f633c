/*
 * Holds one row in the user-defined list editor. Rows of view type 0 look up their title,
 * description and menu button; any other type keeps those fields null. Tapping the menu button
 * opens a popup. Its edit choice opens a value-input dialog filled with the row's shown text and
 * position. Its delete choice removes the item from the adapter's list, notifies the adapter and
 * refreshes the editor's empty view.
 */
package app.ui;

import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.UserDefinedList;
import com.aldelio.notecal.ui.activity.UserDefinedListEditorPreferenceActivity;

import app.keypad.ValueInputDialogFragment;

public final class UserDefinedListItemViewHolder extends B0.ViewHolderBridge implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {

    public final TextView titleText;

    public final TextView descriptionText;

    public final ImageView menuButton;

    public final UserDefinedListEditorPreferenceActivity activity;

    public UserDefinedListItemViewHolder(UserDefinedListEditorPreferenceActivity activity, View view, int viewType) {
        super(view);
        this.activity = activity;
        if (viewType == 0) {
            this.titleText = view.findViewById(R.id.txt_title);
            this.descriptionText = view.findViewById(R.id.txt_description);
            this.menuButton = view.findViewById(R.id.btn_menu);
            this.menuButton.setOnClickListener(this);
        } else {
            this.titleText = null;
            this.descriptionText = null;
            this.menuButton = null;
        }
    }

    @Override
    public void onClick(View view) {
        if (view == this.menuButton) {
            PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
            popupMenu.inflate(R.menu.user_defined_list_item_menu);
            popupMenu.setOnMenuItemClickListener(this);
            popupMenu.show();
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
        case R.id.action_edit: {
            String value = "";
            // Falls back to empty strings when a view has no text, so the dialog never receives
            // null.
            if (this.titleText.getText() != null) {
                value = this.titleText.getText().toString();
            }

            String description = "";
            if (this.descriptionText.getText() != null) {
                description = this.descriptionText.getText().toString();
            }

            // The position is read when the choice is made, so it reflects any rows removed
            // earlier.
            ValueInputDialogFragment.showDialog(this.activity.F.a(), value, description, getAdapterPosition());
            break;
        }
        case R.id.action_delete: {
            UserDefinedListAdapter adapter = this.activity.adapter;
            int position = getAdapterPosition();
            // getAdapterPosition returns a negative value when the row has no current position,
            // and positions at or past the item count belong to the footer. Both cases are
            // skipped.
            if (position >= 0) {
                UserDefinedList list = adapter.list;
                if (position < list.getItems().size()) {
                    list.removeItem(position);
                    adapter.notifyItemRemoved(position);
                    // Refreshes the rows from the removed index onward. For example, removing
                    // index 2 of 5 leaves 4 items, so positions 2 to 5 are refreshed.
                    adapter.notifyItemRangeChanged(position, list.getItems().size());
                }
            }
            String key = UserDefinedListEditorPreferenceActivity.EXTRA_USER_DEFINED_LIST;
            // The empty view is updated even when nothing was removed.
            adapter.activity.updateEmptyView();
            break;
        }
        }

        // Returning false reports the choice to PopupMenu as not handled.
        return false;
    }
}
