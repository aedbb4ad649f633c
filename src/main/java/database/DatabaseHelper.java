package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.aldelio.notecal.CalcNoteApplication;

/**
 * The note database: the calculation_note table (the saved notes) and the changelog table (each
 * note's revisions, stored as compressed diffs). One helper serves the whole app.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {

    /** The file name the backup agent copies as well. */
    public static final String DATABASE_NAME = "com.aldelio.notecal.db";

    public static final int DATABASE_VERSION = 1;

    public static final DatabaseHelper INSTANCE = new DatabaseHelper(CalcNoteApplication.getInstance());

    /** The same helper as INSTANCE. */
    public static final DatabaseHelper instance = INSTANCE;

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE calculation_note ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "type INTEGER NOT NULL DEFAULT 0, "
                + "title TEXT, "
                + "formulas TEXT, "
                + "external_id TEXT, "
                + "cursor_position TEXT, "
                + "backedup INTEGER NOT NULL DEFAULT 0, "
                + "creation_time INTEGER, "
                + "modification_time INTEGER)");
        db.execSQL("CREATE TABLE changelog ("
                + "external_id TEXT NOT NULL, "
                + "revision INTEGER NOT NULL, "
                + "type INTEGER, "
                + "title TEXT, "
                + "deleted INTEGER NOT NULL DEFAULT 0, "
                + "compressed_diff BLOB, "
                + "creation_time INTEGER, "
                + "PRIMARY KEY (external_id, revision))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
