/*
 * Puts a pending editor state back into the calculator activity. It moves the session's pending
 * text into the formula field, places the cursor, unpauses the undo manager, refreshes the view
 * and restores the page index.
 */
package com.aldelio.notecal.ui.activity;

import app.ui.ServiceController;
import app.util.CommonUtils;

public final class EditorRestoreTask {
    public final ServiceController session;
    public final CalcNoteActivity activity;
    public final int cursorPosition;
    public final int pageIndex;

    public EditorRestoreTask(ServiceController serviceController, CalcNoteActivity calcNoteActivity, int i, int i2) {
        this.session = serviceController;
        this.activity = calcNoteActivity;
        this.cursorPosition = i;
        this.pageIndex = i2;
    }

    public final void restoreState() {
        CalcNoteActivity calcNoteActivity = this.activity;
        calcNoteActivity.editFormulas.setText(this.session.pendingText);
        // The pending text is cleared right after use, so the session hands it over only once.
        this.session.pendingText = null;
        CommonUtils.setCursor(calcNoteActivity.editFormulas, this.cursorPosition);
        calcNoteActivity.editorController.undoManager.setPausing(false);
        calcNoteActivity.editorController.refreshView();
        calcNoteActivity.editorController.pageIndex = this.pageIndex;
    }
}
