/*
 * Handles both buttons of the delete confirmation for a user-defined action: mode 0 only dismisses
 * the dialog, while every other mode removes the matching action from the activity's adapter list
 * and saves what remains.
 */
package app.ui;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.aldelio.notecal.model.UserDefinedAction;
import com.aldelio.notecal.model.UserDefinedActionManager;

import java.util.List;

public final class ActionDeleteClickListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final UserDefinedActionViewHolder owner;

    public ActionDeleteClickListener(UserDefinedActionViewHolder owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                dialog.dismiss();
                return;
            default:
                final ListItemAdapter adapter = owner.activity.adapter;
                final List items = (List) adapter.items;

                // Matches on id rather than position and stops at the first hit; deleting B from
                // [A, B, C] removes index 1, then calls h(1) and g(1, 2) with the new size.
                for (int i = 0; i < items.size(); i++) {
                    if (TextUtils.equals(((UserDefinedAction) items.get(i)).getId(), owner.action.getId())) {
                        items.remove(i);
                        adapter.h(i);
                        adapter.g(i, items.size());
                        break;
                    }
                }

                // Runs even when no id matched, so the unchanged list is written again.
                UserDefinedActionManager.save((List<UserDefinedAction>) owner.activity.adapter.items);
                return;
        }
    }

}
