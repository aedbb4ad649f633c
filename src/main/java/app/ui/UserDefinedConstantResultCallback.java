/*
 * Applies the result returned by the user-defined constant editor to the list screen's adapter and
 * persists it. Mode 0 appends the returned constant under a fresh random UUID, and any other mode
 * replaces the entry with the same id in place. c hands each result to handleResult. When the
 * result's m field is not RESULT_OK, nothing changes and nothing is saved.
 */
package app.ui;

import android.app.Activity;
import android.text.TextUtils;

import com.aldelio.notecal.model.UserDefinedConstant;
import com.aldelio.notecal.model.UserDefinedConstantManager;
import com.aldelio.notecal.ui.activity.UserDefinedConstantEditorPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedConstantListPreferenceActivity;

import e.ActivityResultBridge;
import e.ActivityResultCallbackBridge;

import java.util.List;
import java.util.UUID;

public final class UserDefinedConstantResultCallback implements ActivityResultCallbackBridge {

    public final int mode;
    public final UserDefinedConstantListPreferenceActivity activity;

    public UserDefinedConstantResultCallback(UserDefinedConstantListPreferenceActivity owner, int mode) {
        this.mode = mode;
        this.activity = owner;
    }

    public final void handleResult(ActivityResultBridge result) {
        switch (mode) {
            case 0:
                // 追加
                if (result.m == Activity.RESULT_OK) {
                    // A successful result must carry this extra; without it the constant is null
                    // and setId throws NullPointerException.
                    final UserDefinedConstant constant = (UserDefinedConstant) result.n.getParcelableExtra(UserDefinedConstantEditorPreferenceActivity.EXTRA_CONSTANT);
                    // The fresh id is what the edit branch later matches on.
                    constant.setId(UUID.randomUUID().toString());
                    final ListItemAdapter adapter = activity.adapter;
                    final List items = (List) adapter.items;
                    items.add(constant);
                    // The appended constant sits at the last index, so after the list grows from
                    // two to three items e receives 2.
                    adapter.e(items.size() - 1);
                    UserDefinedConstantManager.save((List<UserDefinedConstant>) activity.adapter.items);
                }
                break;

            default:
                // 編集
                if (result.m == Activity.RESULT_OK) {
                    final UserDefinedConstant constant = (UserDefinedConstant) result.n.getParcelableExtra(UserDefinedConstantEditorPreferenceActivity.EXTRA_CONSTANT);
                    final ListItemAdapter adapter = activity.adapter;
                    final List items = (List) adapter.items;

                    // Matching is by id, so the editor must return the constant with its id
                    // intact; with no match the list stays as it was but is still saved.
                    for (int i = 0; i < items.size(); i++) {
                        if (TextUtils.equals(((UserDefinedConstant) items.get(i)).getId(), constant.getId())) {
                            items.set(i, constant);
                            adapter.d();
                            break;
                        }
                    }

                    UserDefinedConstantManager.save((List<UserDefinedConstant>) activity.adapter.items);
                }
                break;
        }

    }

    @Override
    public final void c(Object o) {
        switch (mode) {
            case 0:
                handleResult((ActivityResultBridge) o);
                return;
            default:
                handleResult((ActivityResultBridge) o);
                return;
        }
    }

}
