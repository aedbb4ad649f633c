/*
 * Reads and writes rows of the calculation_note table through the helper's SQLite databases,
 * turning each row into a CalculationNote and back. Inserts give a note a fresh random external id
 * and stamp its creation and modification times. Updates restamp the modification time. The
 * insert, update, delete and save-marking paths then hand the note to JobManager. Readers fill
 * notes from the same column set, and empty titles and formulas are stored as NULL and come back
 * as null. sync merges an incoming note by external id, keeping whichever copy has the later
 * modification time.
 */
package note.db;

import app.util.CommonUtils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.model.CalculationNote.CalculationNoteType;
import com.aldelio.notecal.model.CursorPosition;
import com.aldelio.notecal.model.FileSortCondition;
import com.aldelio.notecal.plugin.backup.JobManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.UUID;

import database.DatabaseHelper;

public final class CalculationNoteDao {

  /**
   * Source of readable and writable databases; each method opens its own statement or cursor and
   * releases it before returning.
   */
  public final SQLiteOpenHelper helper;

  public CalculationNoteDao(DatabaseHelper helper) {
    this.helper = helper;
  }

  /**
   * Stores a new note and fills in the generated fields on the passed object: a random UUID as
   * external id, the row id returned by executeInsert, and one timestamp used for both creation
   * and modification time. The external id is set on the note before the insert runs, so if the
   * insert throws, the note keeps the new external id but gets no row id. JobManager is told only
   * after the insert returns.
   */
  public void insert(CalculationNote note) {
    SQLiteStatement statement = helper.getWritableDatabase().compileStatement(
        "INSERT INTO calculation_note (type, title, formulas, external_id, cursor_position, creation_time, modification_time) VALUES (?, ?, ?, ?, ?, ?, ?)");
    
    try {
      statement.bindLong(1, note.getType().getId());
      
      // TextUtils.isEmpty is true for both null and "", so an empty title is written as NULL and
      // the readers below hand back null rather than "".
      if(TextUtils.isEmpty(note.getTitle())) {
        statement.bindNull(2); 
      }
      else {
        statement.bindString(2, note.getTitle()); 
      }
      
      if(TextUtils.isEmpty(note.getFormulas())) {
        statement.bindNull(3);
      }
      else {
        statement.bindString(3, note.getFormulas());
      }
      
      String externalId = UUID.randomUUID().toString();
      statement.bindString(4, externalId); 
      note.setExternalId(externalId);
      // Cursor position is persisted as its string form and the readers rebuild it with
      // CursorPosition.fromString, so the two conversions must stay inverse.
      statement.bindString(5, note.getCursorPosition().toString());
      
      // A single reading of the clock fills both time columns, so a new note starts with
      // creation_time equal to modification_time.
      long now = System.currentTimeMillis();
      statement.bindLong(6, now);
      statement.bindLong(7, now);
      
      long id = statement.executeInsert();
      note.setId(id);
      note.setCreationTime(now);
      note.setModificationTime(now);
      
      JobManager.insert(note);
    }
    finally {
      CommonUtils.releaseStatement(statement);
    }
  }

  /**
   * Writes a row with every column supplied by the caller, including _id and backedup, which the
   * other insert paths leave unset. No note object is touched and JobManager is not called.
   * Formulas is bound as a plain string with no empty-to-NULL step, so "" is stored as "".
   */
  public void insert(int id, int type, String title, String formulas, String externalId, CursorPosition cursorPosition, int backedUp, long creationTime, long modificationTime) {
    SQLiteStatement statement = helper.getWritableDatabase().compileStatement(
        "INSERT INTO calculation_note (_id, type, title, formulas, external_id, cursor_position, backedup, creation_time, modification_time) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)");
    
    try {
      statement.bindLong(1, id);
      statement.bindLong(2, type);
      if(TextUtils.isEmpty(title)) {
        statement.bindNull(3); 
      }
      else {
        statement.bindString(3, title); 
      }
      statement.bindString(4, formulas); 
      if(TextUtils.isEmpty(externalId)) {
        statement.bindNull(5);
      }
      else {
        statement.bindString(5, externalId);  
      }
      statement.bindString(6, cursorPosition.toString());
      // backedup is written only on this path; findUnbackedUp reads it back, treating 0 as not yet
      // backed up.
      statement.bindLong(7, backedUp);
      statement.bindLong(8, creationTime);
      statement.bindLong(9, modificationTime);
      
      statement.executeInsert();
    }
    finally {
      CommonUtils.releaseStatement(statement);
    }
  }

  /**
   * Same steps as insert(CalculationNote), but on a database handed in by the caller rather than
   * one from helper. That is why it is static: it can run on a database the caller already has
   * open, for example inside the caller's own transaction.
   */
  public static void insertUsing(SQLiteDatabase database, CalculationNote note) {
    SQLiteStatement statement = database.compileStatement(
        "INSERT INTO calculation_note (type, title, formulas, external_id, cursor_position, creation_time, modification_time) VALUES (?, ?, ?, ?, ?, ?, ?)");
    
    try {
      statement.bindLong(1, note.getType().getId());
      
      if(TextUtils.isEmpty(note.getTitle())) {
        statement.bindNull(2); 
      }
      else {
        statement.bindString(2, note.getTitle()); 
      }
      
      if(TextUtils.isEmpty(note.getFormulas())) {
        statement.bindNull(3);
      }
      else {
        statement.bindString(3, note.getFormulas());
      }
      
      note.setExternalId(UUID.randomUUID().toString());
      statement.bindString(4, note.getExternalId()); 
      statement.bindString(5, note.getCursorPosition().toString());
      
      long now = System.currentTimeMillis();
      statement.bindLong(6, now);
      statement.bindLong(7, now);
      
      long id = statement.executeInsert();
      note.setId(id);
      note.setCreationTime(now);
      note.setModificationTime(now);
      
      JobManager.insert(note);
    }
    finally {
      CommonUtils.releaseStatement(statement);
    }
  }

  /**
   * Loads one note by row id, or returns null when no row matches. _id is not selected because the
   * caller already has it; every other column is mapped onto a new CalculationNote the same way as
   * in the list readers.
   */
  public CalculationNote findById(long id) {
    Cursor c =
        helper.getReadableDatabase().rawQuery(
            "SELECT type, title, formulas, external_id, cursor_position, creation_time, modification_time FROM calculation_note WHERE _id = ?",
            new String[] {String.valueOf(id)});

    try {
      if(c.moveToFirst()) {
        CalculationNoteType type =
            CalculationNote.CalculationNoteType.fromID(c.getInt(0));
        
        String title = c.isNull(1) ? null : c.getString(1);

        String formulas = c.isNull(2) ? null : c.getString(2);
        
        String externalId = c.isNull(3) ? null : c.getString(3);
        
        // cursor_position is read without a NULL check; every insert path in this class binds a
        // string there.
        String cursorPosition = c.getString(4);
        
        long creationTime = c.getLong(5);
        
        long modificationTime = c.getLong(6);
        
        CalculationNote result =
            new CalculationNote(type, formulas);
        result.setId(id);
        result.setTitle(title);
        result.setExternalId(externalId);
        result.setCursorPosition(CursorPosition.fromString(cursorPosition));
        result.setCreationTime(creationTime);
        result.setModificationTime(modificationTime);
        
        return result;
      }
      
      return null;
    }
    finally {
      CommonUtils.closeCursorQuietly(c);
    }
  }

  /**
   * Returns the first row with this external id, or null. The passed externalId is copied onto the
   * result rather than selected. sync relies on the null result to choose between insert and
   * update.
   */
  public CalculationNote findByExternalId(String externalId) {
    Cursor c =
        helper.getReadableDatabase().rawQuery(
            "SELECT _id, type, title, formulas, cursor_position, creation_time, modification_time FROM calculation_note WHERE external_id = ?",
            new String[] {externalId});

    try {
      if(c.moveToFirst()) {
        long id = c.getLong(0);
        
        CalculationNoteType type =
            CalculationNote.CalculationNoteType.fromID(c.getInt(1));
        
        String title = c.isNull(2) ? null : c.getString(2);

        String formulas = c.isNull(3) ? null : c.getString(3);
        
        String cursorPosition = c.getString(4);
        
        long creationTime = c.getLong(5);
        
        long modificationTime = c.getLong(6);
        
        CalculationNote result =
            new CalculationNote(type, formulas);
        result.setId(id);
        result.setTitle(title);
        result.setExternalId(externalId);
        result.setCursorPosition(CursorPosition.fromString(cursorPosition));
        result.setCreationTime(creationTime);
        result.setModificationTime(modificationTime);
        
        return result;
      }
      
      return null;
    }
    finally {
      CommonUtils.closeCursorQuietly(c);
    }
  }
  
  /**
   * Fetches notes for a list of Long row ids with one IN query. For three ids the SQL ends in
   * "in(?,?,?)" and the args are their decimal strings. Results follow the database's row order,
   * not the order of ids, and ids with no row are simply absent.
   */
  public ArrayList findByIds(ArrayList ids) {
    // With no ids the placeholder list would be empty, so an empty result is returned without
    // touching the database.
    if(ids.isEmpty()) {
      return new ArrayList();
    }
    
    StringBuilder builder = new StringBuilder(); 
    builder.append("select _id, type, title, formulas, external_id, cursor_position, creation_time, modification_time from calculation_note where _id in(");
    for(int i = 0, l = ids.size(); i < l; i++) {
      if(i != 0) {
        builder.append(",");
      }
      builder.append("?");
    }
    builder.append(")");
    
    ArrayList<String> args = new ArrayList<>();
    for(Long id : (ArrayList<Long>) ids) {
      args.add(String.valueOf(id));
    }
    
    Cursor c =
        helper.getReadableDatabase().rawQuery(
            builder.toString(),
            args.toArray(new String[0]));

    ArrayList result = new ArrayList();
    
    try {
      for(boolean hasData = c.moveToFirst(); hasData; hasData = c.moveToNext()) {
        long id = c.getLong(0);
        
        CalculationNoteType type =
            CalculationNote.CalculationNoteType.fromID(c.getInt(1));
        
        String title = c.isNull(2) ? null : c.getString(2);

        String formulas = c.isNull(3) ? null : c.getString(3);
        
        String externalId = c.isNull(4) ? null : c.getString(4);
        
        String cursorPosition = c.getString(5);
        
        long creationTime = c.getLong(6);
        
        long modificationTime = c.getLong(7);
        
        CalculationNote note =
            new CalculationNote(type, formulas);
        note.setId(id);
        note.setTitle(title);
        note.setExternalId(externalId);
        note.setCursorPosition(CursorPosition.fromString(cursorPosition));
        note.setCreationTime(creationTime);
        note.setModificationTime(modificationTime);
        
        result.add(note);
      }
    }
    finally {
      CommonUtils.closeCursorQuietly(c);
    }
    
    return result;
  }

  /**
   * Lists every note ordered first by type in descending numeric order, then by the terms
   * sortCondition.getSql() returns. Those terms are appended to the SQL text as-is rather than
   * bound.
   */
  public ArrayList listSorted(FileSortCondition sortCondition) {
    String sql = "SELECT _id, type, title, formulas, external_id, cursor_position, creation_time, modification_time FROM calculation_note ORDER BY type DESC, " + sortCondition.getSql();
    
    Cursor c =
        helper.getReadableDatabase().rawQuery(sql, null);

    ArrayList result = new ArrayList();
    
    try {
      for(boolean hasData = c.moveToFirst(); hasData; hasData = c.moveToNext()) {
        long id = c.getLong(0);
        
        CalculationNoteType type =
            CalculationNote.CalculationNoteType.fromID(c.getInt(1));
        
        String title = c.isNull(2) ? null : c.getString(2);

        String formulas = c.isNull(3) ? null : c.getString(3);
        
        String externalId = c.isNull(4) ? null : c.getString(4);
        
        String cursorPosition = c.getString(5);
        
        long creationTime = c.getLong(6);
        
        long modificationTime = c.getLong(7);
        
        CalculationNote note =
            new CalculationNote(type, formulas);
        note.setId(id);
        note.setTitle(title);
        note.setExternalId(externalId);
        note.setCursorPosition(CursorPosition.fromString(cursorPosition));
        note.setCreationTime(creationTime);
        note.setModificationTime(modificationTime);
        
        result.add(note);
      }
    }
    finally {
      CommonUtils.closeCursorQuietly(c);
    }
    
    return result;
  }

  /**
   * Rewrites type, title, formulas and cursor position of the row with the note's id and restamps
   * modification_time to now; external_id and creation_time are left alone. The affected-row count
   * is not checked, so the in-memory time and the JobManager update happen even when no row has
   * that id.
   */
  public void updateNote(CalculationNote note) {
    SQLiteStatement statement = helper.getWritableDatabase().compileStatement(
        "UPDATE calculation_note SET type=?, title=?, formulas=?, cursor_position=?, modification_time=? WHERE _id = ?");
    
    try {
      statement.bindLong(1, note.getType().getId());
      
      if(TextUtils.isEmpty(note.getTitle())) {
        statement.bindNull(2); 
      }
      else {
        statement.bindString(2, note.getTitle()); 
      }
      
      if(TextUtils.isEmpty(note.getFormulas())) {
        statement.bindNull(3);
      }
      else {
        statement.bindString(3, note.getFormulas());
      }
      
      statement.bindString(4, note.getCursorPosition().toString());
      
      long now = System.currentTimeMillis();
      
      statement.bindLong(5, now);
      
      statement.bindLong(6, note.getId());
      
      statement.executeUpdateDelete();
      
      note.setModificationTime(now);
      
      JobManager.update(note);
    }
    finally {
      CommonUtils.releaseStatement(statement);
    }
  }

  /**
   * Merges a note received from elsewhere, matching on external id. Without a local row, it
   * inserts one that keeps the incoming creation and modification times and a default cursor
   * position, then sets the new row id on the note. With a local row, it overwrites type, title,
   * formulas and modification time only when the incoming time is strictly later: with 1000
   * stored, an incoming 1500 updates the row, while 1000 or less leaves it untouched. Cursor
   * position of an existing row is never changed, and JobManager is not called on either path.
   */
  public void sync(CalculationNote note) {
    CalculationNote currentNote = findByExternalId(note.getExternalId());
    SQLiteDatabase db = helper.getWritableDatabase();
    
    if(currentNote == null) {
      String sql = "INSERT INTO calculation_note (type, title, formulas, external_id, cursor_position, creation_time, modification_time) VALUES (?, ?, ?, ?, ?, ?, ?)";
      
      SQLiteStatement statement = db.compileStatement(sql);
      
      try {
        statement.bindLong(1, note.getType().getId());
        
        if(TextUtils.isEmpty(note.getTitle())) {
          statement.bindNull(2); 
        }
        else {
          statement.bindString(2, note.getTitle()); 
        }
        
        if(TextUtils.isEmpty(note.getFormulas())) {
          statement.bindNull(3);
        }
        else {
          statement.bindString(3, note.getFormulas());
        }
        
        statement.bindString(4, note.getExternalId());
        
        // A note inserted by sync gets CursorPosition.DEFAULT rather than a position of its own.
        statement.bindString(5, CursorPosition.DEFAULT.toString());
        
        statement.bindLong(6, note.getCreationTime());
        
        statement.bindLong(7, note.getModificationTime());
        
        long noteId = statement.executeInsert();
        
        note.setId(noteId);
      }
      finally {
        CommonUtils.releaseStatement(statement);
      }
    }
    else {
      if(note.getModificationTime() > currentNote.getModificationTime()) {
        SQLiteStatement statement = db.compileStatement(
            "UPDATE calculation_note SET type=?, title=?, formulas=?, modification_time=? WHERE external_id = ?");
        
        try {
          statement.bindLong(1, note.getType().getId());
          
          if(TextUtils.isEmpty(note.getTitle())) {
            statement.bindNull(2); 
          }
          else {
            statement.bindString(2, note.getTitle()); 
          }
          
          if(TextUtils.isEmpty(note.getFormulas())) {
            statement.bindNull(3);
          }
          else {
            statement.bindString(3, note.getFormulas());
          }
          
          statement.bindLong(4, note.getModificationTime());
          
          statement.bindString(5, note.getExternalId());
          
          statement.executeUpdateDelete();
        }
        finally {
          CommonUtils.releaseStatement(statement);
        }
      }
    }
  }

  /**
   * Returns notes that still need backing up: rows with no external id or with backedup equal to
   * 0. In SQL, NULL = 0 is not true, so a row with an external id and a NULL backedup is left out.
   */
  public ArrayList findUnbackedUp() {
    String sql = "SELECT _id, type, title, formulas, external_id, cursor_position, creation_time, modification_time FROM calculation_note WHERE external_id IS NULL OR backedup = 0";
    
    Cursor c =
        helper.getReadableDatabase().rawQuery(sql, null);

    ArrayList result = new ArrayList();
    
    try {
      for(boolean hasData = c.moveToFirst(); hasData; hasData = c.moveToNext()) {
        long id = c.getLong(0);
        
        CalculationNoteType type =
            CalculationNote.CalculationNoteType.fromID(c.getInt(1));
        
        String title = c.isNull(2) ? null : c.getString(2);

        String formulas = c.isNull(3) ? null : c.getString(3);
        
        String externalId = c.isNull(4) ? null : c.getString(4);
        
        String cursorPosition = c.getString(5);
        
        long creationTime = c.getLong(6);
        
        long modificationTime = c.getLong(7);
        
        CalculationNote note =
            new CalculationNote(type, formulas);
        note.setId(id);
        note.setTitle(title);
        note.setExternalId(externalId);
        note.setCursorPosition(CursorPosition.fromString(cursorPosition));
        note.setCreationTime(creationTime);
        note.setModificationTime(modificationTime);
        
        result.add(note);
      }
    }
    finally {
      CommonUtils.closeCursorQuietly(c);
    }
    
    return result;
  }

  /**
   * Finds notes whose title or formulas contain the keyword as a substring. A null, empty or
   * whitespace-only keyword returns an empty list without querying, but a keyword that passes is
   * bound untrimmed. The same keyword fills both placeholders, and SQLite's LIKE ignores ASCII
   * letter case, so "ab" also matches "xABy". Because of ESCAPE '$', a '$' in the keyword makes
   * the next character literal.
   */
  public ArrayList search(String keyword) {
    if(TextUtils.isEmpty(keyword)) {
      return new ArrayList<>();
    }
      
    if(TextUtils.isEmpty(keyword.trim())) {
      return new ArrayList<>();
    }
    
    String sql = "SELECT _id, type, title, formulas, external_id, cursor_position, creation_time, modification_time FROM calculation_note WHERE title LIKE '%' || ? || '%' ESCAPE '$' OR formulas LIKE '%' || ? || '%' ESCAPE '$'";
    
    Cursor c =
        helper.getReadableDatabase().rawQuery(sql, new String[] {keyword, keyword});

    ArrayList result = new ArrayList();
    
    try {
      for(boolean hasData = c.moveToFirst(); hasData; hasData = c.moveToNext()) {
        long id = c.getLong(0);
        
        CalculationNoteType type =
            CalculationNote.CalculationNoteType.fromID(c.getInt(1));
        
        String title = c.isNull(2) ? null : c.getString(2);

        String formulas = c.isNull(3) ? null : c.getString(3);
        
        String externalId = c.isNull(4) ? null : c.getString(4);
        
        String cursorPosition = c.getString(5);
        
        long creationTime = c.getLong(6);
        
        long modificationTime = c.getLong(7);
        
        CalculationNote note =
            new CalculationNote(type, formulas);
        note.setId(id);
        note.setTitle(title);
        note.setExternalId(externalId);
        note.setCursorPosition(CursorPosition.fromString(cursorPosition));
        note.setCreationTime(creationTime);
        note.setModificationTime(modificationTime);
        
        result.add(note);
      }
    }
    finally {
      CommonUtils.closeCursorQuietly(c);
    }
    
    return result;
  }

  /**
   * Deletes a note by row id; an unknown id returns before any delete. The note is loaded first so
   * that JobManager.delete receives the full object, and its modification time is set to now only
   * in memory, since the row is gone. JobManager.delete sits in the finally block, so it runs
   * after the statement is released whether or not the delete executed.
   */
  public void deleteNote(long id) {
    CalculationNote note = findById(id);
    if(note == null) {
      return;
    }
    
    note.setModificationTime(System.currentTimeMillis());
    
    SQLiteDatabase db = helper.getWritableDatabase();
    String sql = "DELETE FROM calculation_note WHERE _id = ?";
    SQLiteStatement statement = db.compileStatement(sql);
    
    try {
      statement.bindLong(1, id);
      
      statement.executeUpdateDelete();
    }
    finally {
      CommonUtils.releaseStatement(statement);
      
      JobManager.delete(note);
    }
  }

  /**
   * Turns each listed note into a saved file within one transaction. Each row gets type 1, the
   * note's title and a shared timestamp, and the in-memory note gets SAVED_FILE and the same time,
   * so all notes in one call end with identical modification times. JobManager.update runs for
   * each note after setTransactionSuccessful but before endTransaction commits. If any row update
   * throws, no rows are committed, but notes already processed keep their changed type and time in
   * memory.
   */
  public void markSavedFiles(ArrayList notes) {
    SQLiteDatabase db = helper.getWritableDatabase();
    long now = System.currentTimeMillis();
    
    db.beginTransaction();
    try {
      for(CalculationNote note : (ArrayList<CalculationNote>) notes) {
        // The literal 1 written to type here and the SAVED_FILE set on the note below have to
        // correspond, or the in-memory note will disagree with its row.
        String sql = "UPDATE calculation_note SET type=1, title=?, modification_time=? WHERE _id = ?";
        SQLiteStatement statement = db.compileStatement(sql);
        
        try {
          statement.bindString(1, note.getTitle());
          statement.bindLong(2, now);
          statement.bindLong(3, note.getId());
          
          statement.executeUpdateDelete();
          
          note.setType(CalculationNoteType.SAVED_FILE);
          note.setModificationTime(now);
        }
        finally {
          CommonUtils.releaseStatement(statement);
        }
      }
      db.setTransactionSuccessful();
      
      Iterator it = notes.iterator();
      while(it.hasNext()) {
        CalculationNote note = (CalculationNote) it.next();
        
        JobManager.update(note);
      }
    }
    finally {
      db.endTransaction();
    }
  }
}
