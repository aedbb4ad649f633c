/*
 * Holds one row on the user-defined functions screen. Rows of view type 0 wire up a menu button
 * whose popup offers copy, edit and delete for the bound function. Copy and edit both open the
 * function editor through the same result launcher: copy passes the result of function.copy(), and
 * edit passes the function itself. Delete asks for confirmation in an alert dialog whose buttons
 * get UdfDeleteClickListener instances built with 1 and 0.
 */
package app.ui;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.UserDefinedFunction;
import com.aldelio.notecal.ui.activity.UserDefinedFunctionEditorPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedFunctionListPreferenceActivity;

import app.util.CommonUtils;

public final class UserFunctionViewHolder extends B0.ViewHolderBridge implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {

    public final ImageView iconView;

    public final TextView nameText;

    public final ImageView menuButton;

    public final UserDefinedFunctionListPreferenceActivity activity;

    /**
     * Set from outside to the row's current function. Every menu action reads it, so it must be
     * assigned before the popup is used.
     */
    public UserDefinedFunction function;

    public UserFunctionViewHolder(UserDefinedFunctionListPreferenceActivity activity, View view, int viewType) {
        super(view);
        this.activity = activity;
        // Any other view type leaves every view null and never wires the menu button.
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
            popupMenu.inflate(R.menu.user_defined_function_preference_menu);
            popupMenu.setOnMenuItemClickListener(this);
            popupMenu.show();

        }

    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
        case R.id.action_copy:
            Intent intent = new Intent(
                activity,
                UserDefinedFunctionEditorPreferenceActivity.class
            );
            // Sends the result of copy() instead of the listed function itself, unlike edit below.
            intent.putExtra(UserDefinedFunctionEditorPreferenceActivity.EXTRA_FUNCTION, this.function.copy());
            // Copy and edit share this launcher, so its result callback receives both cases.
            this.activity.resultLauncher.launch(intent);
            break;
        case R.id.action_edit: {
            Intent intent2 = new Intent(
                activity,
                UserDefinedFunctionEditorPreferenceActivity.class
            );
            intent2.putExtra(UserDefinedFunctionEditorPreferenceActivity.EXTRA_FUNCTION, this.function);
            this.activity.resultLauncher.launch(intent2);
            break;
        }
        case R.id.action_delete: {
            h.AlertDialogBuilderBridge builder = new h.AlertDialogBuilderBridge(this.activity);
            builder.e(R.string.title_delete);
            // The function's name is formatted into the delete message.
            builder.a.f = CommonUtils.getFormattedString(R.string.msg_delete, this.function.getName());
            // The instance built with 1 handles confirm, and the one built with 0 handles cancel.
            builder.d(R.string.dialog_ok, new UdfDeleteClickListener(this, 1));
            builder.c(R.string.dialog_cancel, new UdfDeleteClickListener(this, 0));
            builder.f();
            break;
        }

        }

        // Returns false for every choice, including ones that matched no case.
        return false;
    }
}
