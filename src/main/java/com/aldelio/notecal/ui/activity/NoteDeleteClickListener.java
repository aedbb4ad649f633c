/*
 * Handles the confirming button of a note deletion dialog, with the integer type choosing the
 * flow. Type 0 deletes the open note; any other type deletes a batch chosen in the file manager.
 * Both flows delete database rows and then record, per note, a changelog revision holding the
 * patch from its stored formulas to empty text, trimming older revisions afterwards. Type 0 then
 * resets the editor with the payload text. Other types delete all ids in one statement, pass each
 * deleted note to JobManager.delete, and reload the file manager's notes.
 */
package com.aldelio.notecal.ui.activity;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.aldelio.notecal.firebase.WarningException;
import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.plugin.backup.JobManager;

import note.db.CalculationNoteDao;
import note.db.ChangelogDao;
import database.DatabaseHelper;
import app.graphics.ViewHelper;
import app.util.CommonUtils;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

public final class NoteDeleteClickListener implements DialogInterface.OnClickListener {
    public final int type;
    /**
     * For type 0 this is the calculator activity; for other types it is a listener whose target is
     * the file manager.
     */
    public final Object source;
    /**
     * The new editor text for type 0; for other types, the list of notes chosen for deletion.
     */
    public final Serializable payload;

    public NoteDeleteClickListener(Object obj, Serializable serializable, int i) {
        this.type = i;
        this.source = obj;
        this.payload = serializable;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.type;
        Object obj = this.source;
        Serializable serializable = this.payload;
        switch (i2) {
            case 0:
                DatabaseHelper databaseHelper = DatabaseHelper.instance;
                CalculationNoteDao calculationNoteDao = new CalculationNoteDao(databaseHelper);
                CalcNoteActivity calcNoteActivity = (CalcNoteActivity) obj;
                // The note is read back before deleting, so its stored formulas rather than the
                // editor's feed the revision. When no row exists nothing is deleted or recorded,
                // but the editor is still reset.
                CalculationNote findById = calculationNoteDao.findById(calcNoteActivity.currentNote.getId());
                if (findById != null) {
                    calculationNoteDao.deleteNote(calcNoteActivity.currentNote.getId());
                    try {
                        // A diff from the stored text to "" records the deletion. A null patch
                        // skips the changelog, and an IOException is logged without stopping the
                        // editor reset.
                        byte[] encodeDiffPatch = CommonUtils.encodeDiffPatch(CommonUtils.diffFormulas(findById.getFormulas(), ""));
                        if (encodeDiffPatch != null) {
                            ChangelogDao changelogDao = new ChangelogDao(databaseHelper);
                            changelogDao.appendRevision(((CalcNoteActivity) obj).currentNote, true, encodeDiffPatch);
                            changelogDao.trimRevisions(((CalcNoteActivity) obj).currentNote.getExternalId());
                        }
                    } catch (IOException e) {
                        ViewHelper.logException(e);
                    }
                }
                calcNoteActivity.clearEditor(true);
                calcNoteActivity.editFormulas.setText((String) serializable);
                calcNoteActivity.closeDrawer();
                calcNoteActivity.loadAppConfig();
                return;
            default:
                ArrayList arrayList = new ArrayList();
                ArrayList arrayList2 = (ArrayList) serializable;
                int size = arrayList2.size();
                // Only the ids are taken from the payload; the notes are read again from the
                // database, so revisions use the stored formulas.
                for (int i3 = 0; i3 < size; i3++) {
                    arrayList.add(((CalculationNote) arrayList2.get(i3)).getId());
                }
                CalculationNoteDao calculationNoteDao2 = new CalculationNoteDao(DatabaseHelper.instance);
                ArrayList findByIds = calculationNoteDao2.findByIds(arrayList);
                // An empty selection skips the delete, so no statement with an empty in() list is
                // built.
                if (!arrayList.isEmpty()) {
                    ArrayList findByIds2 = calculationNoteDao2.findByIds(arrayList);
                    StringBuilder sb = new StringBuilder("delete from calculation_note where _id in(");
                    int size2 = arrayList.size();
                    // Adds one comma-separated placeholder per id: three ids give "delete from
                    // calculation_note where _id in(?,?,?)". Bind indexes then start at 1.
                    for (int i4 = 0; i4 < size2; i4++) {
                        if (i4 != 0) {
                            sb.append(",");
                        }
                        sb.append("?");
                    }
                    sb.append(")");
                    SQLiteStatement compileStatement = calculationNoteDao2.helper.getWritableDatabase().compileStatement(sb.toString());
                    for (int i5 = 0; i5 < size2; i5++) {
                        compileStatement.bindLong(i5 + 1, ((Long) arrayList.get(i5)).longValue());
                    }
                    try {
                        compileStatement.executeUpdateDelete();
                    } finally {
                        CommonUtils.releaseStatement(compileStatement);
                        ArrayList arrayList3 = findByIds2;
                        int size3 = arrayList3.size();
                        for (int i6 = 0; i6 < size3; i6++) {
                            JobManager.delete((CalculationNote) arrayList3.get(i6));
                        }
                    }
                }
                try {
                    ArrayList arrayList4 = findByIds;
                    int size4 = arrayList4.size();
                    for (int i7 = 0; i7 < size4; i7++) {
                        CalculationNote calculationNote = (CalculationNote) arrayList4.get(i7);
                        // A note without an external id gets no revision. Instead a warning names
                        // the payload's external id for the same row id: "NULL" when it is null,
                        // or "Not exists" when no payload note matches.
                        if (TextUtils.isEmpty(calculationNote.getExternalId())) {
                            String str = "Not exists";
                            int size5 = arrayList2.size();
                            int i8 = 0;
                            while (true) {
                                if (i8 >= size5) {
                                    break;
                                }
                                CalculationNote calculationNote2 = (CalculationNote) arrayList2.get(i8);
                                if (calculationNote2.getId().equals(calculationNote.getId())) {
                                    String str2 = "NULL";
                                    if (calculationNote2.getExternalId() != null) {
                                        str = calculationNote2.getExternalId();
                                    } else {
                                        str = str2;
                                    }
                                    break;
                                } else {
                                    i8++;
                                }
                            }
                            ViewHelper.logException(new WarningException("CalculationNote has no externalId. externalIdFromParameter=" + str));
                        } else {
                            byte[] encodeDiffPatch2 = CommonUtils.encodeDiffPatch(CommonUtils.diffFormulas(calculationNote.getFormulas(), ""));
                            if (encodeDiffPatch2 != null) {
                                ChangelogDao changelogDao2 = new ChangelogDao(DatabaseHelper.instance);
                                changelogDao2.appendRevision(calculationNote, true, encodeDiffPatch2);
                                changelogDao2.trimRevisions(calculationNote.getExternalId());
                            }
                        }
                    }
                } catch (IOException e2) {
                    ViewHelper.logException(e2);
                }
                // Reloading the target's notes refreshes the file list after the deletion.
                FileManagerActivity fileManagerActivity = (FileManagerActivity) ((CalcNoteActionListener) obj).target;
                int[][] iArr = FileManagerActivity.CHECKED_STATES;
                fileManagerActivity.subscribeNotes();
                return;
        }
    }
}
