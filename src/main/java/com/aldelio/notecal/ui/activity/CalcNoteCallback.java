/*
 * Serves several result and tutorial callbacks for the note activity, with the type number
 * choosing what each method does. As a result observer, onSuccess handles a loaded note for type
 * 0, a background drawable for type 1 and the side menu list for type 2; any other type treats the
 * value as a Boolean and passes it to updateTitleDirty. onError logs and sometimes shows a toast
 * depending on type. As a tap target listener, onCompleted puts sample formulas in the editor. The
 * same number means different work in each method, so an instance only makes sense for the
 * callback it was created for.
 */
package com.aldelio.notecal.ui.activity;

import android.graphics.drawable.Drawable;


import com.aldelio.notecal.R;
import com.aldelio.notecal.firebase.WarningException;
import com.aldelio.notecal.model.CalculationNote;

import java.lang.ref.WeakReference;
import java.util.List;

import observer.ResultObserver;
import disposal.SubscriptionHandle;
import showcase.TapTargetDismissListener;
import showcase.ShowcaseTarget;
import app.keypad2.Toasts;
import app.graphics.ViewHelper;
import adapter.SideMenuAdapter;

public final class CalcNoteCallback implements ResultObserver, TapTargetDismissListener {

    /**
     * Read by every switch in this class; values 0 to 3 have their own branches in some methods,
     * and anything else takes the default branch.
     */
    public final int type;
    public final CalcNoteActivity activity;

    public CalcNoteCallback(CalcNoteActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onCompleted(final ShowcaseTarget showcaseTarget) {
        // Each finished tutorial step replaces the editor text with that step's sample.
        this.applyPresetFormulas();
    }

    @Override
    public void onProgress(final SubscriptionHandle subscription) {
    }

    // Sample formulas shown while the tutorial steps through the editor
    public void applyPresetFormulas() {
        final int type = this.type;
        final CalcNoteActivity activity = this.activity;
        // Each case adds to the previous sample: type 0 has one formula, type 1 adds a text line
        // and a second formula, type 2 adds a fourth line, and any higher type changes the second
        // line to three terms.
        switch (type) {
            case 0:
                activity.editFormulas.setText("80 + 70");
                return;
            case 1:
                activity.editFormulas.setText("This is comment!!\n80 + 70\n20 + 30");
                return;
            case 2:
                activity.editFormulas.setText("This is comment!!\n80 + 70\n20 + 30\n$2 - $3");
                return;
            default:
                activity.editFormulas.setText("This is comment!!\n80 + 70 + 100\n20 + 30\n$2 - $3");
                return;
        }
    }

    @Override
    public void onFinished(final ShowcaseTarget showcaseTarget) {
    }

    /**
     * The Boolean is unboxed, so it must not be null. For type 3, true appends "*" to the toolbar
     * title, so a note titled "Budget" shows "Budget*". Stored files use getTitle and other notes
     * use getDraftTitle. Only the false case calls markUpdatePending.
     */
    public void updateTitleDirty(final Boolean b) {
        final int type = this.type;
        final CalcNoteActivity activity = this.activity;
        switch (type) {
            case 3: {
                final String suffix;
                if (b) {
                    suffix = "*";
                } else {
                    suffix = "";
                }
                final CalculationNote currentNote = activity.currentNote;
                if (currentNote != null) {
                    if (currentNote.isFile()) {
                        activity.toolbar.setTitle(activity.currentNote.getTitle() + suffix);
                    } else {
                        activity.toolbar.setTitle(activity.currentNote.getDraftTitle() + suffix);
                    }
                }
                if (!b) {
                    activity.editorController.markUpdatePending();
                }
                return;
            }
            // Every type other than 3 ignores the flag and clears the editor, then reloads the app
            // settings.
            default: {
                activity.clearEditor(true);
                activity.loadAppConfig();
                return;
            }
        }
    }

    @Override
    public void onError(final Throwable t) {
        final int type = this.type;
        final CalcNoteActivity activity = this.activity;
        // Type 0 logs and shows a toast, types 1 and 2 only log, type 3 swallows the error, and
        // every higher type logs and shows the append failure toast.
        switch (type) {
            case 0:
                ViewHelper.recordException2(new WarningException("Failed to open note", t));
                Toasts.showErrorRes(activity, R.string.message_failed_to_read_a_note);
                return;
            case 1:
                ViewHelper.recordException2(new WarningException("Failed to read an background image", t));
                return;
            case 2:
                ViewHelper.recordException2(new WarningException("Failed to initialize a drawer menu", t));
                return;
            case 3:
                break;
            default:
                ViewHelper.recordException2(new WarningException("Failed to append a new note", t));
                Toasts.showErrorRes(activity, R.string.message_failed_to_append_a_note);
                break;
        }
    }

    @Override
    public void onSuccess(final Object b) {
        final int type = this.type;
        final CalcNoteActivity activity = this.activity;
        switch (type) {
            case 0: {
                final CalculationNote note = (CalculationNote) b;
                // The editor is cleared and the note applied before the new text is set, so the
                // change check compares the text with the loaded note; the cursor and scroll are
                // restored only after the text, so the saved positions refer to the loaded
                // content.
                activity.clearEditor(false);
                activity.applyNote(note, true);
                // The undo manager is paused only around setText and resumed right after, so the
                // note's text replaces the editor contents while it is paused.
                activity.editorController.undoManager.setPausing(true);
                activity.editFormulas.setText(note.getFormulas());
                activity.editorController.undoManager.setPausing(false);
                activity.editorController.markUpdatePending();
                activity.refreshTitle();
                activity.refreshSideMenu();
                activity.editFormulas.setSelection(note.getCursorPosition().getSelection());
                activity.scrollView.setScrollY(note.getCursorPosition().getScrollY());
                activity.loadAppConfig();
                return;
            }
            case 1: {
                final Drawable drawable = (Drawable) b;
                activity.rootView.setBackground(drawable);
                return;
            }
            case 2: {
                final List list = (List) b;
                // A new adapter is built on every call and stored on the activity before use. The
                // current note's id becomes selectedId, so that entry is marked when the list
                // arrives.
                final SideMenuAdapter adapter = activity.sideMenuAdapter = new SideMenuAdapter(activity);
                final CalculationNote currentNote = activity.currentNote;
                if (currentNote != null) {
                    adapter.selectedId = currentNote.getId();
                }
                final SideMenuAdapter sideMenuAdapter = activity.sideMenuAdapter;
                // Clearing before addAllItems makes the list match the received items exactly,
                // with no leftovers from an earlier load.
                sideMenuAdapter.clear();
                sideMenuAdapter.addAllItems(list);
                // A WeakReference lets the adapter reach the activity without keeping it from
                // being garbage collected.
                activity.sideMenuAdapter.activityRef = new WeakReference<>(activity);
                activity.listDrawerMenu.setAdapter(activity.sideMenuAdapter);
                activity.listDrawerMenu.setOnItemClickListener(activity);
                return;
            }
            default:
                // Any type without its own case expects a Boolean here; another value type fails
                // the cast.
                this.updateTitleDirty((Boolean) b);
                return;
        }
    }
}
