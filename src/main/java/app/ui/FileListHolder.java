/*
 * Binds one row of the file manager list and handles that row's overflow menu. A click on the menu
 * button builds a popup whose content depends on draftMode and, for non-draft rows, on whether the
 * note's external id is in the activity's historyExternalIds. A chosen menu item first stores the
 * row's note as activity.editingNote, because the dialogs and FileRowAction read it from there.
 * Each item then opens a name dialog, starts FileHistoryActivity, or subscribes a FileRowAction
 * completable that is passed through f and c and tied to the activity's lifecycle.
 */
package app.ui;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.ui.activity.FileHistoryActivity;
import com.aldelio.notecal.ui.activity.FileManagerActivity;

import app.editor.EditorLayoutHelper;
import app.keypad.FilenameInputDialog;
import support.FormatKey;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.exceptions.Exceptions;

public final class FileListHolder extends B0.ViewHolderBridge implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {
    public final FileManagerActivity activity;
    /**
     * Its note is cast to CalculationNote in both handlers, so it must be bound to a row before
     * the menu button can be pressed.
     */
    public FormatKey item;
    public final CheckBox checkBox;
    /**
     * When true, the popup uses the draft menu and the history lookup is skipped.
     */
    public boolean draftMode = false;
    public final LinearLayout detailLayout;
    public final ImageView iconView;
    public final LinearLayout rowLayout;
    public final TextView subtitleView;

    public final TextView titleView;
    public final ImageView menuButton;

    /**
     * Looks up the row's child views by resource id, so the inflated layout must contain all six
     * ids.
     */
    public FileListHolder(FileManagerActivity activity, View view) {
        super(view);
        this.activity = activity;
        this.rowLayout = view.findViewById(2131296900);
        this.detailLayout = view.findViewById(2131296723);
        this.iconView = view.findViewById(2131296690);
        this.titleView = view.findViewById(2131296693);
        this.subtitleView = view.findViewById(2131296692);
        this.menuButton = view.findViewById(2131296691);
        // Only the menu button is wired to this holder; no other view in the row calls onClick
        // here.
        this.menuButton.setOnClickListener(this);
        this.checkBox = view.findViewById(2131296688);
    }

    @Override
    public final void onClick(View view) {
        if (view == this.menuButton) {
            PopupMenu popup = new PopupMenu(view.getContext(), view);
            // Draft rows get a different menu resource and no history-item adjustment.
            if (this.draftMode) {
                popup.inflate(2131623942);
            } else {
                popup.inflate(2131623941);
                MenuItem historyMenu = popup.getMenu().findItem(2131296328);
                // The history item is shown only when the note's external id is in the activity's
                // set, and the null checks cover a menu without that item.
                if (!this.activity.historyExternalIds.contains(((CalculationNote) this.item.note).getExternalId())) {
                    if (historyMenu != null) {
                        historyMenu.setVisible(false);
                    }
                } else if (historyMenu != null) {
                    historyMenu.setVisible(true);
                }
            }

            popup.setOnMenuItemClickListener(this);
            popup.show();
        }

    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        CalculationNote note = (CalculationNote) this.item.note;
        // Stored on the activity before branching, because FileRowAction reads
        // activity.editingNote when the completable is subscribed.
        this.activity.editingNote = note;

        String title;
        // File notes use their title and other notes their draft title, and the result becomes the
        // suggested name in both dialog branches.
        if (this.activity.editingNote.isFile()) {
            title = this.activity.editingNote.getTitle();
        } else {
            title = this.activity.editingNote.getDraftTitle();
        }

        int itemId = item.getItemId();
        if (itemId == 2131296320) {
            // Suggests "Copy of " plus the title, so a note titled Budget is offered "Copy of
            // Budget", and the menu item id goes along with it.
            FilenameInputDialog.show(this.activity.F.a(), "Copy of " + title, 2131296320);
        } else if (itemId == 2131296328) {
            Intent intent = new Intent(this.activity, FileHistoryActivity.class);
            intent.putExtra(FileHistoryActivity.EXTRA_EXTERNAL_ID, this.activity.editingNote.getExternalId());
            this.activity.startActivity(intent);
        } else if (itemId == 2131296335) {
            // FileRowAction with action 1 deletes every changelog row whose external_id equals the
            // edited note's external id.
            A5.CompletableBridge completable = new J5.CompletableCreateBridge(new FileRowAction(this, 1), 0).f(V5.SchedulersBridge.b).c(B5.AndroidSchedulersBridge.a());
            // The observer is bound to the scope taken from the activity lifecycle, so the
            // subscription is tied to that lifecycle.
            k5.AutoDisposeConverter scope = B0.LifecycleAutoDispose.s(this.activity.getLifecycle());
            EditorLayoutHelper callback = new EditorLayoutHelper(this, 1);
            A5.CompletableSourceBridge scopeSource = scope.scope;
            try {
                completable.d(new k5.AutoDisposingCompletableObserver(callback, scopeSource));
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable e) {
                // Other subscription failures are reported and passed out wrapped in a NullPointerException
                Exceptions.throwIfFatal(e);
                RxJavaPlugins.onError(e);
                NullPointerException wrapped = new NullPointerException("Actually not, but can't pass out an exception otherwise...");
                wrapped.initCause(e);
                throw wrapped;
            }
        } else if (itemId == 2131296339) {
            FilenameInputDialog.show(this.activity.F.a(), title, 2131296339);
        } else if (itemId == 2131296340) {
            // FileRowAction with action 0 passes the edited note to a ChangelogWriter built on
            // DatabaseHelper.instance.
            A5.CompletableBridge completable = new J5.CompletableCreateBridge(new FileRowAction(this, 0), 0).f(V5.SchedulersBridge.b).c(B5.AndroidSchedulersBridge.a());
            k5.AutoDisposeConverter scope = B0.LifecycleAutoDispose.s(this.activity.getLifecycle());
            EditorLayoutHelper callback = new EditorLayoutHelper(this, 0);
            A5.CompletableSourceBridge scopeSource = scope.scope;
            try {
                completable.d(new k5.AutoDisposingCompletableObserver(callback, scopeSource));
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable e) {
                // Other subscription failures are reported and passed out wrapped in a NullPointerException
                Exceptions.throwIfFatal(e);
                RxJavaPlugins.onError(e);
                NullPointerException wrapped = new NullPointerException("Actually not, but can't pass out an exception otherwise...");
                wrapped.initCause(e);
                throw wrapped;
            }
        }
        // Returns false for every item, including the ones it handled.
        return false;
    }
}
