/*
 * Inserts one note of type SAVED_FILE holding the given text through CalculationNoteDao, using the
 * supplied title or a generated one. After the insert it calls emitter.a(), and any exception from
 * building or inserting the note goes to emitter.b(...) instead.
 */
package app.keypad;

import android.text.TextUtils;

import database.DatabaseHelper;
import note.db.CalculationNoteDao;

import com.aldelio.notecal.model.CalculationNote;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class NoteSaveTask implements A5.CompletableOnSubscribeBridge {
    public final String title;
    public final String formulas;

    public NoteSaveTask(String title, String formulas) {
        this.title = title;
        this.formulas = formulas;
    }

    @Override
    public final void j(J5.EmitterBridge emitter) {
        String title = this.title;

        try {
            CalculationNoteDao dao = new CalculationNoteDao(DatabaseHelper.instance);
            CalculationNote note = new CalculationNote();
            note.setType(CalculationNote.CalculationNoteType.SAVED_FILE);
            // The fallback is "Untitled " plus the current local time as yyyyMMdd-HHmmss. It is
            // built on every run, even when a title is given, and is used for a null or empty
            // title.
            String defaultTitle = "Untitled " + new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date());
            if (TextUtils.isEmpty(title)) {
                note.setTitle(defaultTitle);
            } else {
                note.setTitle(title);
            }

            note.setFormulas(this.formulas);
            dao.insert(note);
            emitter.a();
        } catch (Exception ex) {
            emitter.b(ex);
        }

    }
}
