/*
 * Receives the result of loading notes for one of two screens chosen by mode: mode 0 hands the
 * list to a FileHistoryActivity's pager adapter, and any other mode rebuilds a
 * FileManagerActivity's adapter state and then refreshes its views and menu. onSuccess casts the
 * value to a List and routes it to onNotesLoaded. onError only records a WarningException wrapping
 * the cause and leaves the screen as it was. The owner must be the activity type that matches the
 * mode, or the casts throw ClassCastException.
 */
package app.ui;

import com.aldelio.notecal.firebase.WarningException;
import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.ui.activity.FileHistoryActivity;
import com.aldelio.notecal.ui.activity.FileManagerActivity;
import com.aldelio.notecal.ui.activity.HistoryPagerAdapter;

import base.BaseActivity;
import app.graphics.ViewHelper;
import support.FormatKey;

import java.util.List;

public final class FileListCallback implements A5.SingleObserverBridge {

    public final int mode;
    public final BaseActivity owner;

    public FileListCallback(BaseActivity owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    public final void onNotesLoaded(List list) {
        switch (mode) {
            case 0: {
                final HistoryPagerAdapter adapter = ((FileHistoryActivity) owner).adapter;
                adapter.items = list;
                adapter.notifyDataSetChanged();
                return;
            }
            default: {
                final FileManagerActivity activity = (FileManagerActivity) owner;
                // Clearing first keeps a reload from stacking entries from the previous list;
                // afterwards released holds one FormatKey per note, in list order, each paired
                // with Boolean.FALSE.
                activity.adapter.released.clear();
                for (final CalculationNote cn : (List<CalculationNote>) list) {
                    final FormatKey vm = new FormatKey(Boolean.FALSE, cn);
                    activity.adapter.released.add(vm);
                }
                activity.adapter.data.notes = list;
                activity.adapter.d();
                activity.refreshViews();
                // Tells Android the options menu is stale, so it is prepared again against the
                // newly loaded notes.
                activity.invalidateOptionsMenu();
                return;
            }
        }
    }

    @Override
    public final void b(C5.DisposableBridge disposable) {
    }

    @Override
    public final void onError(Throwable e) {
        switch (mode) {
            case 0:
                ViewHelper.recordException2(new WarningException("Failed to initialize a file histories", e));
                return;
            default:
                ViewHelper.recordException2(new WarningException("Failed to initialize a file manger", e));
                return;
        }
    }

    @Override
    public final void onSuccess(Object o) {
        switch (mode) {
            case 0:
                onNotesLoaded((List) o);
                return;
            default:
                onNotesLoaded((List) o);
                return;
        }
    }

}
