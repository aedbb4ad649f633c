/*
 * Handles a button in the dialog that deletes a user-defined list. An instance built with 0 only
 * dismisses the dialog. Any other value removes the matching list from the list screen's adapter
 * and saves the lists that remain.
 */
package app.ui;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.aldelio.notecal.model.UserDefinedList;
import com.aldelio.notecal.model.UserDefinedListManager;

import java.util.List;

public final class DeleteUserDefinedListListener implements DialogInterface.OnClickListener {

    public final UserDefinedListViewHolder holder;

    public final int which;

    public DeleteUserDefinedListListener(UserDefinedListViewHolder holder, int which) {
        this.which = which;
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (this.which) {
        case 0:
            dialog.dismiss();
            return;
        default:
            UserDefinedListViewHolder viewholder = this.holder;
            ListItemAdapter adapter = viewholder.activity.adapter;
            UserDefinedList list = viewholder.list;

            // Matches by id, not by object identity, and stops at the first hit, so at most one
            // entry is removed. TextUtils.equals treats two null ids as equal.
            for (int i = 0; i < ((List) adapter.items).size(); i++) {
                UserDefinedList obj = (UserDefinedList) ((List) adapter.items).get(i);
                if (TextUtils.equals(obj.getId(), list.getId())) {
                    ((List) adapter.items).remove(i);
                    adapter.h(i);
                    adapter.g(i, ((List) adapter.items).size());
                    break;
                }
            }

            // Saves even when no id matched, which writes the list unchanged.
            UserDefinedListManager.save((List) this.holder.activity.adapter.items);
            return;
        }
    }
}
