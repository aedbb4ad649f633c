/*
 * Receives the editor's result on the screen that lists user-defined lists. Mode 0 adds a newly
 * created list, and the other mode replaces an existing one. Either way, only a RESULT_OK result
 * is read. The list comes back as a parcelable extra, and after the adapter's items change, every
 * list is saved through UserDefinedListManager.
 */
package app.ui;

import android.app.Activity;
import android.text.TextUtils;

import com.aldelio.notecal.model.UserDefinedList;
import com.aldelio.notecal.model.UserDefinedListManager;
import com.aldelio.notecal.ui.activity.UserDefinedListEditorPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedListListPreferenceActivity;

import java.util.List;
import java.util.UUID;

public final class UserDefinedListResultHandler implements e.ActivityResultCallbackBridge {

    public final UserDefinedListListPreferenceActivity activity;

    public final int mode;

    public UserDefinedListResultHandler(UserDefinedListListPreferenceActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    public void handleResult(e.ActivityResultBridge result) {
        switch (this.mode) {
        case 0:
            // Only RESULT_OK is handled. Otherwise nothing changes and nothing is saved.
            if (result.m == Activity.RESULT_OK) {
                
                String key = UserDefinedListEditorPreferenceActivity.EXTRA_USER_DEFINED_LIST;
                // The editor must return the list under this key. If the extra is missing, list is
                // null and the next line throws.
                UserDefinedList list = (UserDefinedList) result.n.getParcelableExtra(key);
                // A fresh random UUID replaces any id the editor returned, so each added list gets
                // its own id.
                list.setId(UUID.randomUUID().toString());
                ListItemAdapter adapter = this.activity.adapter;
                List items = (List) adapter.items;
                items.add(list);
                // Called with the new last index; for example, adding a fourth list passes 3.
                adapter.e(items.size() - 1);
                
                UserDefinedListManager.save((List) this.activity.adapter.items);
            }
            return;
        default:
            if (result.m == Activity.RESULT_OK) {
                String key = UserDefinedListEditorPreferenceActivity.EXTRA_USER_DEFINED_LIST;
                UserDefinedList list = (UserDefinedList) result.n.getParcelableExtra(key);
                ListItemAdapter adapter = this.activity.adapter;

                // Matches by id and replaces the first hit in place, so the list keeps its
                // position.
                for (int i = 0; i < ((List) adapter.items).size(); i++) {
                    UserDefinedList existList = (UserDefinedList) ((List) adapter.items).get(i);
                    if (TextUtils.equals(existList.getId(), list.getId())) {
                        ((List) adapter.items).set(i, list);
                        adapter.d();
                        break;
                    }
                }

                // When no id matches, nothing is replaced, but the list is still saved.
                UserDefinedListManager.save((List) this.activity.adapter.items);
            }
            return;
        }
    }

    @Override
    public void c(Object activityResult) {
        // Both branches take the same path; handleResult does the branching on mode itself.
        switch (this.mode) {
        case 0:
            handleResult((e.ActivityResultBridge) activityResult);
            break;
        default:
            handleResult((e.ActivityResultBridge) activityResult);
        }
    }
}
