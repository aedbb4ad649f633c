package app.data;

import com.aldelio.notecal.model.CalculationNote;

import java.io.IOException;

import app.util.CommonUtils;
import database.DatabaseHelper;
import note.db.ChangelogDao;

/**
 * Starts a note's history: stores the whole note as a revision (the diff from an empty note to
 * its formulas), like a save does for each change.
 */
public final class ChangelogWriter {
    public final DatabaseHelper helper;
    public final int kind;

    public ChangelogWriter(DatabaseHelper helper, int kind) {
        this.helper = helper;
        this.kind = kind;
    }

    public void write(CalculationNote note) throws IOException {
        byte[] diff = CommonUtils.encodeDiffPatch(CommonUtils.diffFormulas("", note.getFormulas()));
        if (diff != null) {
            ChangelogDao dao = new ChangelogDao(helper);
            dao.appendRevision(note, false, diff);
            dao.trimRevisions(note.getExternalId());
        }
    }
}
