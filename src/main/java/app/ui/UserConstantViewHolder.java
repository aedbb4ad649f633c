/*
 * View holder for one row of the user constant list. For item rows it finds the name, icon and
 * menu button views, opens a popup menu from the button, and either opens the editor for the row's
 * constant or asks to confirm deletion. The constant field is set from outside and must be
 * non-null before a menu item is chosen.
 */
package app.ui;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import app.util.CommonUtils;
import app.view.AlertDialogBuilder;

import com.aldelio.notecal.model.UserDefinedConstant;
import com.aldelio.notecal.ui.activity.UserDefinedConstantEditorPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedConstantListPreferenceActivity;

public final class UserConstantViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {

    public final UserDefinedConstantListPreferenceActivity activity;
    public final TextView     nameView;
    public final ImageView    iconView;
    public final ImageView    menuButton;
    /**
     * Not final, so the holder can be rebound to a different constant.
     */
    public       UserDefinedConstant constant;

    public UserConstantViewHolder(UserDefinedConstantListPreferenceActivity activity, View view, int typeHeader) {
        super(view);
        this.activity = activity;
        // Type 0 is an item row, which finds its views and wires up the button. Any other type
        // leaves all three views null, so the check in onClick can never match.
        switch (typeHeader) {
            case 0: {
                this.iconView   = (ImageView) view.findViewById(2131296690);
                this.nameView   = (TextView) view.findViewById(2131296693);
                this.menuButton = (ImageView) view.findViewById(2131296691);
                this.menuButton.setOnClickListener(this);
                break;
            }
            default: {
                this.iconView   = null;
                this.nameView   = null;
                this.menuButton = null;
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only clicks on the menu button are handled.
        if (v == this.menuButton) {
            PopupMenu popupMenu = new PopupMenu(v.getContext(), v);
            popupMenu.inflate(2131623945);
            popupMenu.setOnMenuItemClickListener(this);
            popupMenu.show();
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case 2131296321: {
                Intent intent = new Intent(this.activity, UserDefinedConstantEditorPreferenceActivity.class);
                // The constant is passed as an intent extra. The result is handled through the
                // activity's editConstantLauncher.
                intent.putExtra(UserDefinedConstantEditorPreferenceActivity.EXTRA_CONSTANT, this.constant);
                this.activity.editConstantLauncher.launch(intent);
                break;
            }
            case 2131296317: {
                AlertDialogBuilder builder = new AlertDialogBuilder(this.activity);
                builder.setTitle(2131820697);
                // The confirmation message includes the constant's name.
                String message = CommonUtils.getFormattedString(2131820685, this.constant.getName());
                builder.params.message = message;
                // The positive button gets 1 and the negative button gets 0. The delete listener
                // chooses its action from that value.
                builder.setPositiveButton(2131820603, new UserDefinedConstantDeleteClickListener(this, 1));
                builder.setNegativeButton(2131820599, new UserDefinedConstantDeleteClickListener(this, 0));
                builder.show();
                break;
            }
        }
        // Returns false for every item, including the ones handled above.
        return false;
    }
}
