/*
 * Receives the template editor's result for the template list screen, and c sends both modes to
 * handleResult. On RESULT_OK, mode 0 appends the returned template under a fresh random UUID. Any
 * other mode replaces the list entry with the same id, then the list is saved. In every case,
 * including cancellation, the adapter is then reloaded.
 */
package app.ui;

import android.app.Activity;
import android.text.TextUtils;

import com.aldelio.notecal.model.UserDefinedTemplate;
import com.aldelio.notecal.model.UserDefinedTemplateManager;
import com.aldelio.notecal.ui.activity.UserDefinedTemplateEditorPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedTemplateListPreferenceActivity;

import e.ActivityResultBridge;
import e.ActivityResultCallbackBridge;

import java.util.List;
import java.util.UUID;

public final class TemplateResultListener implements ActivityResultCallbackBridge {
    public final int mode;
    public final UserDefinedTemplateListPreferenceActivity activity;

    public TemplateResultListener(UserDefinedTemplateListPreferenceActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    public final void handleResult(ActivityResultBridge result) {
        switch(this.mode) {
            case 0:
                if (result.m == Activity.RESULT_OK) {
                    // The edited template comes back as a parcelable extra under the same key used
                    // to launch the editor.
                    UserDefinedTemplate t = result.n.getParcelableExtra(UserDefinedTemplateEditorPreferenceActivity.EXTRA_USER_DEFINED_TEMPLATE);
                    // A random UUID gives the appended entry an id that is new to the list.
                    t.setId(UUID.randomUUID().toString());
                    ListItemAdapter adapter = this.activity.templateAdapter;
                    List<UserDefinedTemplate> items = (List)adapter.items;
                    items.add(t);
                    // The index passed is that of the entry just added, which is the last one.
                    adapter.e(items.size() - 1);
                    UserDefinedTemplateManager.save((List)this.activity.templateAdapter.items);
                }

                // Runs whether or not the result was OK.
                this.activity.templateAdapter.reloadData();
                break;
            default:
                if (result.m == Activity.RESULT_OK) {
                    UserDefinedTemplate t = result.n.getParcelableExtra(UserDefinedTemplateEditorPreferenceActivity.EXTRA_USER_DEFINED_TEMPLATE);
                    ListItemAdapter adapter = this.activity.templateAdapter;
                    int idx = 0;

                    // Linear search by id that stops at the first match; if no entry matches, the
                    // list stays as it was but is still saved.
                    while(true) {
                        List<UserDefinedTemplate> items = (List)adapter.items;
                        if (idx >= items.size()) {
                            break;
                        }

                        if (TextUtils.equals(items.get(idx).getId(), t.getId())) {
                            items.set(idx, t);
                            adapter.d();
                            break;
                        }

                        ++idx;
                    }

                    UserDefinedTemplateManager.save((List)this.activity.templateAdapter.items);
                }

                this.activity.templateAdapter.reloadData();
        }

    }

    @Override
    public final void c(Object result) {
        switch(this.mode) {
            case 0:
                this.handleResult((ActivityResultBridge)result);
                break;
            default:
                this.handleResult((ActivityResultBridge)result);
        }

    }
}
