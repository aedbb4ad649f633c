/*
 * Stores and reads the changelog table, where each row is one numbered revision of a note, keyed
 * by its external id and carrying a type, title, deleted flag and compressed diff blob.
 * appendRevision numbers a new revision from the highest stored one, and trimRevisions keeps the
 * newest ten per id. The readers rebuild Changelog objects, either all revisions in order or the
 * newest deleted revision for each id.
 */
package note.db;

import app.util.CommonUtils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.model.Changelog;

import java.util.ArrayList;
import java.util.HashMap;

import database.DatabaseHelper;

public final class ChangelogDao {

  public final SQLiteOpenHelper helper;

  public ChangelogDao(DatabaseHelper helper) {
    this.helper = helper;
  }

  /**
   * Inserts a revision using the caller's revision number as given, so nothing here keeps
   * revisions unique or consecutive. Only a null title becomes NULL; "" is stored as is, unlike in
   * appendRevision.
   */
  public void insertChangelog(String externalId, int revision, int type, String title, boolean deleted, byte[] compressedDiff, long creationTime) {
    SQLiteStatement statement = helper.getWritableDatabase().compileStatement(
        "INSERT INTO changelog (external_id, revision, type, title, deleted, compressed_diff, creation_time) VALUES (?, ?, ?, ?, ?, ?, ?)");
    
    try {
      statement.bindString(1, externalId);
      
      statement.bindLong(2, revision);
      
      statement.bindLong(3, type);
      
      if(title == null) {
        statement.bindNull(4);
      }
      else {
        statement.bindString(4, title);
      }
      
      statement.bindLong(5, deleted ? 1 : 0);
      
      statement.bindBlob(6, compressedDiff);
      
      statement.bindLong(7, creationTime);
      
      statement.executeInsert();
    }
    finally {
      CommonUtils.releaseStatement(statement);
    }
  }

  /**
   * Adds a note's next revision in one statement, with the SELECT computing max(revision)+1 over
   * the note's existing rows. An aggregate over no rows still yields one row, holding NULL, which
   * ifnull turns into 0, so a note's first revision is 1. With revisions 1 to 3 stored, the new
   * row is 4. The external id is bound twice: once as the inserted value and once for the WHERE
   * filter.
   */
  public void appendRevision(CalculationNote note, boolean deleted, byte[] compressedDiff) {
    SQLiteStatement statement = helper.getWritableDatabase().compileStatement(
        "INSERT INTO changelog (external_id, revision, type, title, deleted, compressed_diff, creation_time) " +
        "SELECT ?, ifnull(max(revision), 0) + 1, ?, ?, ?, ?, ? FROM changelog WHERE external_id = ?"
    );
    
    try {
      statement.bindString(1, note.getExternalId());
      
      statement.bindLong(2, note.getType().getId());
      
      if(TextUtils.isEmpty(note.getTitle())) {
        statement.bindNull(3); 
      }
      else {
        statement.bindString(3, note.getTitle()); 
      }
      
      statement.bindLong(4, deleted ? 1 : 0);
      
      statement.bindBlob(5, compressedDiff);
      
      statement.bindLong(6, System.currentTimeMillis());
      
      statement.bindString(7, note.getExternalId());
      
      statement.executeInsert();
    }
    finally {
      CommonUtils.releaseStatement(statement);
    }
  }

  /**
   * Keeps only the ten highest revisions for an id. With 13 rows numbered 1 to 13, the lowest of
   * the top ten is 4, so revisions 1, 2 and 3 are deleted. With ten rows or fewer, the transaction
   * ends without being marked successful and nothing changes. The statements are released only
   * after endTransaction.
   */
  public void trimRevisions(String externalId) {
    SQLiteDatabase db = helper.getWritableDatabase();
    db.beginTransaction();
    
    SQLiteStatement cntStmt = db.compileStatement("SELECT COUNT(external_id) FROM changelog WHERE external_id = ?");
    SQLiteStatement minRevStmt = db.compileStatement(
        "SELECT MIN(revision) FROM (SELECT revision FROM changelog WHERE external_id = ? ORDER BY revision DESC LIMIT ?)");
    SQLiteStatement deleteStmt = db.compileStatement("DELETE FROM changelog WHERE external_id = ? AND revision < ?");
    
    try {
      // get count
      cntStmt.bindString(1, externalId);
      long cnt = cntStmt.simpleQueryForLong();
      
      if(cnt > 10) {
        // min revision
        minRevStmt.bindString(1, externalId);
        minRevStmt.bindLong(2, 10);
        long minRev = minRevStmt.simpleQueryForLong();
        
        // delete
        deleteStmt.bindString(1, externalId);
        deleteStmt.bindLong(2, minRev);
        deleteStmt.executeUpdateDelete();
        
        db.setTransactionSuccessful();
      }
    }
    finally {
      db.endTransaction();
      
      CommonUtils.releaseStatement(cntStmt);
      CommonUtils.releaseStatement(minRevStmt);
      CommonUtils.releaseStatement(deleteStmt);
    }
  }

  /**
   * Returns all revisions of one note in ascending order. String.valueOf turns a null id into the
   * text "null", so a null argument searches for that string instead of failing.
   */
  public ArrayList listRevisions(String externalId) {
    Cursor c =
        helper.getReadableDatabase().rawQuery(
            "SELECT external_id, revision, type, title, deleted, compressed_diff, creation_time FROM changelog WHERE external_id = ? ORDER BY revision",
            new String[] {String.valueOf(externalId)});

    ArrayList result = new ArrayList();
    
    try {
      for(boolean hasData = c.moveToFirst(); hasData; hasData = c.moveToNext()) {
        // Both insert methods store deleted as 0 or 1, and only 1 reads back as true.
        Changelog changelog =
            new Changelog(
                c.getString(0),
                c.getInt(1),
                CalculationNote.CalculationNoteType.fromID(c.getInt(2)),
                c.getString(3),
                c.getInt(4) == 1,
                c.getBlob(5),
                c.getLong(6));
        
        result.add(changelog);
      }
    }
    finally {
      CommonUtils.closeCursorQuietly(c);
    }
    
    return result;
  }

  /**
   * Maps each external id that has any deleted revision to its highest-numbered deleted revision;
   * ids with no deleted rows are absent from the map.
   */
  public HashMap findDeletedLatest() {
    Cursor c =
        helper.getReadableDatabase().rawQuery(
            "SELECT external_id, revision, type, title, deleted, compressed_diff, creation_time FROM changelog WHERE deleted = 1 ORDER BY external_id, revision DESC",
            null);

    HashMap result = new HashMap();
    
    try {
      for(boolean hasData = c.moveToFirst(); hasData; hasData = c.moveToNext()) {
        Changelog changelog =
            new Changelog(
                c.getString(0),
                c.getInt(1),
                CalculationNote.CalculationNoteType.fromID(c.getInt(2)),
                c.getString(3),
                c.getInt(4) == 1,
                c.getBlob(5),
                c.getLong(6));
        
        // Rows come newest first, so only the first row of each id is kept.
        if (!result.containsKey(changelog.getExternalId())) {
          result.put(changelog.getExternalId(), changelog);
        }
      }
    }
    finally {
      CommonUtils.closeCursorQuietly(c);
    }
    
    return result;
  }
}
