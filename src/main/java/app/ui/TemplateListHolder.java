/*
 * Binds one row of the user-defined template list and handles its overflow menu. View type 0 finds
 * the icon, name and menu button views, while other types leave them null. Pressing the menu
 * button shows a popup. One item launches the editor with template.copy() through
 * openTemplateLauncher, and another launches it with the template itself through
 * editTemplateLauncher. The third opens a confirmation dialog whose buttons are handled by
 * TemplateDialogListener.
 */
package app.ui;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.aldelio.notecal.model.UserDefinedTemplate;
import com.aldelio.notecal.ui.activity.UserDefinedTemplateEditorPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedTemplateListPreferenceActivity;

import app.util.CommonUtils;
import app.view.DialogBuilder;

public final class TemplateListHolder extends B0.ViewHolderBridge implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {
    public final UserDefinedTemplateListPreferenceActivity activity;
    public final ImageView iconView;
    public final TextView nameView;
    public final ImageView menuButton;
    /**
     * Read by all three menu actions, so it must be bound before the menu button is pressed.
     */
    public UserDefinedTemplate template;

    public TemplateListHolder(UserDefinedTemplateListPreferenceActivity activity, View view, int viewType) {
        super(view);
        this.activity = activity;
        // Only type 0 registers a click listener, so rows of other types never open the popup.
        switch(viewType) {
            case 0:
                this.iconView = view.findViewById(2131296690);
                this.nameView = view.findViewById(2131296693);
                this.menuButton = view.findViewById(2131296691);
                this.menuButton.setOnClickListener(this);
                break;
            default:
                this.iconView = null;
                this.nameView = null;
                this.menuButton = null;
        }

    }

    @Override
    public final void onClick(View view) {
        if (view == this.menuButton) {
            PopupMenu popup = new PopupMenu(view.getContext(), view);
            popup.inflate(2131623948);
            popup.setOnMenuItemClickListener(this);
            popup.show();
        }

    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == 2131296316) {
            Intent intent = new Intent(this.activity, UserDefinedTemplateEditorPreferenceActivity.class);
            // Unlike the edit launch below, this sends template.copy() and uses
            // openTemplateLauncher.
            intent.putExtra(UserDefinedTemplateEditorPreferenceActivity.EXTRA_USER_DEFINED_TEMPLATE, this.template.copy());
            this.activity.openTemplateLauncher.launch(intent);
        } else if (itemId == 2131296317) {
            // Ask for confirmation before deleting the template
            DialogBuilder builder = new DialogBuilder(this.activity);
            builder.e(2131820697);
            String message = CommonUtils.getFormattedString(2131820685, this.template.getName());
            builder.a.f = message;
            // The button given TemplateDialogListener choice 1 removes the template and saves the
            // list, while choice 0 below only dismisses the dialog.
            builder.d(2131820603, new TemplateDialogListener(this, 1));
            builder.c(2131820599, new TemplateDialogListener(this, 0));
            builder.f();
        } else if (itemId == 2131296321) {
            Intent intent = new Intent(this.activity, UserDefinedTemplateEditorPreferenceActivity.class);
            intent.putExtra(UserDefinedTemplateEditorPreferenceActivity.EXTRA_USER_DEFINED_TEMPLATE, this.template);
            this.activity.editTemplateLauncher.launch(intent);
        }

        // Returns false for every item, including the ones it handled.
        return false;
    }
}
