/*
 * Applies the result returned by the user-defined action editor to the list screen's adapter and
 * persists it. Mode 0 appends the returned action under a fresh random UUID, and any other mode
 * replaces the entry whose id matches the returned one. c receives each result and hands it to
 * handleResult. When the result's m field is not RESULT_OK, nothing changes and nothing is saved.
 */
package app.ui;

import android.app.Activity;
import android.text.TextUtils;

import com.aldelio.notecal.model.UserDefinedAction;
import com.aldelio.notecal.model.UserDefinedActionManager;
import com.aldelio.notecal.ui.activity.UserDefinedActionEditorPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedActionListPreferenceActivity;

import e.ActivityResultBridge;
import e.ActivityResultCallbackBridge;

import java.util.List;
import java.util.UUID;

public final class UserDefinedActionResultCallback implements ActivityResultCallbackBridge {
    public UserDefinedActionResultCallback(UserDefinedActionListPreferenceActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    public final void handleResult(ActivityResultBridge result) {
        switch (mode) {
            case 0:
                // 追加
                if (result.m == Activity.RESULT_OK) {
                    // The editor must put this extra on a successful result; if it is missing the
                    // value is null and the setId call below throws NullPointerException.
                    final UserDefinedAction userDefinedAction = (UserDefinedAction) result.n.getParcelableExtra(UserDefinedActionEditorPreferenceActivity.EXTRA_USER_DEFINED_ACTION);
                    // A new id is assigned here, and the edit branch later finds this entry by
                    // that id.
                    userDefinedAction.setId(UUID.randomUUID().toString());
                    final ListItemAdapter adapter = activity.adapter;
                    final List items = (List) adapter.items;
                    items.add(userDefinedAction);
                    // The new item sits at the last index: with three items before the add, e
                    // receives 3.
                    adapter.e(items.size() - 1);
                    UserDefinedActionManager.save((List<UserDefinedAction>) activity.adapter.items);
                }
                break;
            default:
                // 編集
                if (result.m == Activity.RESULT_OK) {
                    final UserDefinedAction userDefinedAction = (UserDefinedAction) result.n.getParcelableExtra(UserDefinedActionEditorPreferenceActivity.EXTRA_USER_DEFINED_ACTION);
                    final ListItemAdapter adapter = activity.adapter;
                    final List items = (List) adapter.items;

                    // Relies on the editor returning the action with its id unchanged; if no id
                    // matches, nothing is replaced but the list is still saved.
                    for (int i = 0; i < items.size(); i++) {
                        if (TextUtils.equals(((UserDefinedAction) items.get(i)).getId(), userDefinedAction.getId())) {
                            items.set(i, userDefinedAction);
                            adapter.d();
                            break;
                        }
                    }

                    UserDefinedActionManager.save((List<UserDefinedAction>) activity.adapter.items);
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

    public final int mode;
    public final UserDefinedActionListPreferenceActivity activity;
}
