/*
 * Binds one row of the user-defined action list and runs its overflow menu. Tapping the menu
 * button opens a popup: its delete entry asks for confirmation, and its edit entry launches the
 * editor with this row's action. Mode 0 looks up the row views; other modes leave them null, so no
 * click listener is attached and onClick never matches. The action field is set from outside and
 * must be non-null before the menu is used, since both menu paths read it.
 */
package app.ui;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util.CommonUtils;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.UserDefinedAction;
import com.aldelio.notecal.ui.activity.UserDefinedActionEditorPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedActionListPreferenceActivity;

public final class UserDefinedActionViewHolder extends B0.ViewHolderBridge implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {

    public final TextView titleView;
    public final ImageView iconView;
    public final ImageView menuButton;
    /**
     * Reassignable; whatever it holds when a menu item is chosen is the action that gets deleted
     * or edited.
     */
    public UserDefinedAction action;

    public final UserDefinedActionListPreferenceActivity activity;

    public UserDefinedActionViewHolder(@NonNull final UserDefinedActionListPreferenceActivity activity, @NonNull final View view, int mode) {
        super(view);
        this.activity = activity;

        if(mode == 0) {
            this.iconView = view.findViewById(R.id.icon);
            this.titleView = view.findViewById(R.id.title);
            this.menuButton = view.findViewById(R.id.menu_button);
            this.menuButton.setOnClickListener(this);
        } else {
            this.iconView = null;
            this.titleView = null;
            this.menuButton = null;
        }
    }

    @Override
    public final void onClick(@NonNull final View view) {
        if (view == this.menuButton) {
            final PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
            popupMenu.inflate(R.menu.context_menu);
            popupMenu.setOnMenuItemClickListener(this);
            popupMenu.show();
        }
    }

    @Override
    public final boolean onMenuItemClick(@NonNull final MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == R.id.menu_delete) {
            final h.AlertDialogBuilderBridge builder = new h.AlertDialogBuilderBridge(activity);
            builder.e(R.string.text_confirm_to_delete);
            builder.a.f = CommonUtils.getFormattedString(R.string.message_confirm_to_delete_user_defined_function, this.action.getName());
            // The yes listener uses mode 1, which removes this action by id and saves the list;
            // the no listener uses mode 0, which only dismisses the dialog.
            builder.d(R.string.text_yes, new ActionDeleteClickListener(this, 1));
            builder.c(R.string.text_no, new ActionDeleteClickListener(this, 0));
            builder.f();
        } else if (itemId == R.id.menu_edit) {
            final Intent intent = new Intent(activity, UserDefinedActionEditorPreferenceActivity.class);
            intent.putExtra(UserDefinedActionEditorPreferenceActivity.EXTRA_USER_DEFINED_ACTION, this.action);
            activity.secondLauncher.launch(intent);
        }
        // Returns false from both branches, reporting the click as not consumed.
        return false;
    }
}
