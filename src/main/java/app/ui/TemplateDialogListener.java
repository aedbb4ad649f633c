/*
 * Handles the two buttons of the template deletion dialog built by TemplateListHolder. Choice 0
 * only dismisses the dialog. Any other choice removes the holder's template from the adapter's
 * list, matching it by id, and then saves the list.
 */
package app.ui;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.aldelio.notecal.model.UserDefinedTemplate;
import com.aldelio.notecal.model.UserDefinedTemplateManager;

import java.util.List;

public final class TemplateDialogListener implements DialogInterface.OnClickListener {
    public final int choice;
    public final TemplateListHolder holder;

    public TemplateDialogListener(TemplateListHolder holder, int choice) {
        this.choice = choice;
        this.holder = holder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch(this.choice) {
            case 0:
                dialog.dismiss();
                break;
            default:
                ListItemAdapter adapter = this.holder.activity.templateAdapter;
                UserDefinedTemplate target = this.holder.template;

                // Walks the list until the first entry whose id equals the target's;
                // TextUtils.equals also counts two null ids as equal.
                for(int i = 0; i < ((List)adapter.items).size(); ++i) {
                    UserDefinedTemplate t = (UserDefinedTemplate)((List)adapter.items).get(i);
                    if (TextUtils.equals(t.getId(), target.getId())) {
                        ((List)adapter.items).remove(i);
                        // The index is passed to h and then to g together with the list's new
                        // size, after the removal.
                        adapter.h(i);
                        adapter.g(i, ((List)adapter.items).size());
                        break;
                    }
                }

                // Saves the whole list even when no id matched and nothing was removed.
                UserDefinedTemplateManager.save((List)this.holder.activity.templateAdapter.items);
        }

    }
}
