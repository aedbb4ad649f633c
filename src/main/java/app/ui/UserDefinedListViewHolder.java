/*
 * Holds one row on the screen that lists user-defined lists. The list field is set from outside
 * and supplies the data for both menu actions. Edit launches the list editor through the
 * activity's second result launcher, with the list attached. Delete asks for confirmation in an
 * alert dialog whose message names the list. The confirm and cancel buttons get
 * DeleteUserDefinedListListener instances built with 1 and 0; that value decides whether the list
 * is removed.
 */
package app.ui;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.UserDefinedList;
import com.aldelio.notecal.ui.activity.UserDefinedListEditorPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedListListPreferenceActivity;

import app.util.CommonUtils;

public final class UserDefinedListViewHolder extends B0.ViewHolderBridge implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {

    /**
     * Not final, because RecyclerView reuses holders for different lists. It must be set before a
     * menu choice is made, since both actions read it.
     */
    public UserDefinedList list;

    public final ImageView iconView;

    public final TextView nameText;

    public final ImageView menuButton;

    public final UserDefinedListListPreferenceActivity activity;

    public UserDefinedListViewHolder(UserDefinedListListPreferenceActivity activity, View view, int viewType) {
        super(view);
        this.activity = activity;
        // Any other view type leaves every view null and registers no click listener.
        if (viewType == 0) {
            this.iconView = view.findViewById(R.id.img_icon);
            this.nameText = view.findViewById(R.id.txt_name);
            this.menuButton = view.findViewById(R.id.btn_menu);
            this.menuButton.setOnClickListener(this);
        } else {
            this.iconView = null;
            this.nameText = null;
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
        Intent intent;
        switch (item.getItemId()) {
        case R.id.action_edit:
            intent = new Intent(
                this.activity,
                UserDefinedListEditorPreferenceActivity.class
            );
            // The current list travels to the editor as an extra under the editor's own key.
            intent.putExtra(UserDefinedListEditorPreferenceActivity.EXTRA_USER_DEFINED_LIST, this.list);
            this.activity.secondResultLauncher.launch(intent);
            break;
        case R.id.action_delete:
            h.AlertDialogBuilderBridge builder = new h.AlertDialogBuilderBridge(this.activity);
            builder.e(R.string.title_delete);
            // Writes the delete message, with the list's name filled in, straight into the
            // builder's field.
            builder.a.f = CommonUtils.getFormattedString(R.string.msg_delete, this.list.getName());
            // The instance built with 1 removes and saves; the one built with 0 only dismisses.
            builder.d(R.string.dialog_ok, new DeleteUserDefinedListListener(this, 1));
            builder.c(R.string.dialog_cancel, new DeleteUserDefinedListListener(this, 0));
            builder.f();
            break;
        }

        // Returns false even after the choice is handled.
        return false;
    }
}
