/*
 * Handles the buttons of a delete-confirmation dialog for a user-defined function row. A which of
 * 0 only dismisses the dialog. Any other value removes the row's function from the adapter list,
 * notifies the adapter and saves the list.
 */
package app.ui;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.aldelio.notecal.model.UserDefinedFunction;
import com.aldelio.notecal.model.UserDefinedFunctionManager;

import java.util.List;

public final class UdfDeleteClickListener implements DialogInterface.OnClickListener {

    public final int               which;
    public final UserFunctionViewHolder owner;

    public UdfDeleteClickListener(UserFunctionViewHolder owner, int which) {
        this.which = which;
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (this.which) {
            case 0: {
                dialog.dismiss();
                break;
            }
            default: {
                UserFunctionViewHolder owner = this.owner;
                ListItemAdapter adapter = owner.activity.adapter;
                UserDefinedFunction udf = owner.function;
                // Functions are matched by id with TextUtils.equals, which also treats two null
                // ids as equal. Only the first match is removed, and the loop stops right away, so
                // index i stays valid.
                for (int i = 0; i < ((List<UserDefinedFunction>) adapter.items).size(); ++i) {
                    UserDefinedFunction candidate = ((List<UserDefinedFunction>) adapter.items).get(i);
                    if (TextUtils.equals(candidate.getId(), udf.getId())) {
                        ((List<UserDefinedFunction>) adapter.items).remove(i);
                        // After the removal notice, the range change makes the rows below the
                        // removed one rebind with their new positions.
                        adapter.notifyItemRemoved(i);
                        adapter.notifyItemRangeChanged(i, ((List<UserDefinedFunction>) adapter.items).size());
                        break;
                    }
                }
                // The list is saved even when no match was found, which writes it back unchanged.
                UserDefinedFunctionManager.save((List<UserDefinedFunction>) owner.activity.adapter.items);
                break;
            }
        }
    }
}
