/*
 * Handles both buttons of the delete confirmation for a user-defined constant: mode 0 only
 * dismisses the dialog, while every other mode removes the constant whose id matches the holder's
 * from the activity's adapter list and saves the rest through UserDefinedConstantManager.
 */
package app.ui;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.aldelio.notecal.model.UserDefinedConstant;
import com.aldelio.notecal.model.UserDefinedConstantManager;

import java.util.List;

public final class UserDefinedConstantDeleteClickListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final UserConstantViewHolder owner;

    public UserDefinedConstantDeleteClickListener(UserConstantViewHolder owner, int mode) {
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

                // Only the first id match is removed; deleting B from [A, B, C] removes index 1,
                // then calls h(1) and g(1, 2) with the new size.
                for (int i = 0; i < items.size(); i++) {
                    if (TextUtils.equals(((UserDefinedConstant) items.get(i)).getId(), owner.constant.getId())) {
                        items.remove(i);
                        adapter.h(i);
                        adapter.g(i, items.size());
                        break;
                    }
                }

                // Runs even when nothing matched, saving the list unchanged.
                UserDefinedConstantManager.save((List<UserDefinedConstant>) owner.activity.adapter.items);
                return;
        }
    }

}
