/*
 * Reads and writes calculation notes and backup settings through a content provider addressed by
 * the three URI constants, using the application's ContentResolver for every call. Each write
 * builds one ContentValues row from a note and tags it with this device's id, and
 * getNotesModifiedSince turns provider rows back into notes. Callers reach the note methods
 * through the lazily created shared instance, while getCloudBackupConfig is static and needs no
 * instance.
 */
package app.drive;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Settings;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.model.CloudBackupConfig;

import java.util.ArrayList;

public final class DriveSyncClient {

  /**
   * Public and non-final, so code outside getInstance can also set or clear it; getInstance
   * creates a client only while it is null.
   */
  public static DriveSyncClient instance = null;

  private static final String CONFIG_URI = "content://com.example.notecal.plugin.gdrive.provider/config";

  private static final String FILE_URI = "content://com.example.notecal.plugin.gdrive.provider/files";

  /**
   * The trailing slash lets callers append a note's external id to address one row, e.g.
   * ".../files/" + "abc" for the note whose id is abc.
   */
  private static final String FILE_SPECIFIC_URI = "content://com.example.notecal.plugin.gdrive.provider/files/";

  /**
   * Reads only the first row of the config query and maps a nonzero enabled column to true.
   * Returns null when the provider gives no cursor or an empty one, and the finally block closes
   * the cursor whether or not a row was found.
   */
  public static CloudBackupConfig getCloudBackupConfig() {
    Uri uri = Uri.parse(CONFIG_URI);
    ContentResolver resolver = CalcNoteApplication.getInstance().getContentResolver();
    Cursor cursor = resolver.query(uri, null, null, null, null);
    if (cursor != null) {
      try {
        if (cursor.moveToFirst()) {
          int enabledIndex = cursor.getColumnIndex("enabled");
          int accountIndex = cursor.getColumnIndex("account");
          int lastErrorIndex = cursor.getColumnIndex("error");
          return new CloudBackupConfig(cursor.getInt(enabledIndex) != 0, cursor.getString(accountIndex), cursor.getString(lastErrorIndex));
        }
      } finally {
        cursor.close();
      }
    }

    return null;
  }

  /**
   * Synchronized so two threads calling at once cannot both see null and each build a separate
   * client.
   */
  public static synchronized DriveSyncClient getInstance() {
    if (instance == null) {
      instance = new DriveSyncClient();
    }
    return instance;
  }

  /**
   * Computed once per instance from the platform's ANDROID_ID plus a fixed suffix; every written
   * row carries it, and it filters reads when allDevices is false.
   */
  public final String deviceId = Settings.Secure.getString(CalcNoteApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID) + "Pro";


  /**
   * Posts a new row to the collection URI rather than to a per-id URI. Files use their title and
   * other notes their draft title, so the single app_title column holds whichever one applies.
   */
  public void insertRemoteNote(CalculationNote note) {
    Uri uri = Uri.parse(FILE_URI);
    ContentValues cv = new ContentValues();
    cv.put("app_external_id", note.getExternalId());
    cv.put("app_note_type", note.getType().name());
    cv.put("app_creation_time", note.getCreationTime());
    cv.put("app_modified_time", note.getModificationTime());
    cv.put("app_device_id", this.deviceId);

    if (note.isFile()) {
      cv.put("app_title", note.getTitle());
    } else {
      cv.put("app_title", note.getDraftTitle());
    }

    cv.put("app_formulas", note.getFormulas());

    CalcNoteApplication.getInstance().getContentResolver().insert(uri, cv);
  }

  /**
   * Addresses the row by external id and, unlike replaceRemoteNote, writes app_delete_flag as 1,
   * which getNotesModifiedSince reads back as a deleted note that carries only its id.
   */
  public void updateRemoteNote(CalculationNote note) {
    Uri uri = Uri.parse(FILE_SPECIFIC_URI + note.getExternalId());
    ContentValues cv = new ContentValues();
    cv.put("app_external_id", note.getExternalId());
    cv.put("app_note_type", note.getType().name());
    cv.put("app_creation_time", note.getCreationTime());
    cv.put("app_modified_time", note.getModificationTime());
    cv.put("app_device_id", this.deviceId);
    cv.put("app_delete_flag", 1);

    if (note.isFile()) {
      cv.put("app_title", note.getTitle());
    } else {
      cv.put("app_title", note.getDraftTitle());
    }

    cv.put("app_formulas", note.getFormulas());

    CalcNoteApplication.getInstance().getContentResolver().update(uri, cv, null, null);
  }

  /**
   * Same per-id update as updateRemoteNote but without the delete flag, so only the row's content
   * fields are rewritten.
   */
  public void replaceRemoteNote(CalculationNote note) {
    Uri uri = Uri.parse(FILE_SPECIFIC_URI + note.getExternalId());

    ContentValues cv = new ContentValues();
    cv.put("app_external_id", note.getExternalId());
    cv.put("app_note_type", note.getType().name());
    cv.put("app_creation_time", note.getCreationTime());
    cv.put("app_modified_time", note.getModificationTime());
    cv.put("app_device_id", this.deviceId);

    if (note.isFile()) {
      cv.put("app_title", note.getTitle());
    } else {
      cv.put("app_title", note.getDraftTitle());
    }

    cv.put("app_formulas", note.getFormulas());

    CalcNoteApplication.getInstance().getContentResolver().update(uri, cv, null, null);
  }

  /**
   * Turns every row the provider returns for the filter into a note, in cursor order; a missing
   * cursor or zero rows gives an empty list, never null.
   */
  public ArrayList<CalculationNote> getNotesModifiedSince(Long timeInMillis, boolean allDevices) {
    String modifiedTime = String.valueOf(timeInMillis);
    Uri fileUri = Uri.parse(FILE_URI);
    ArrayList<CalculationNote> result = new ArrayList<>();
    // With allDevices set, the literal "ANY" is sent in place of this device's id.
    String devId = allDevices ? "ANY" : this.deviceId;

    // The time comparison is strict: with timeInMillis 1000, a row whose modified_time is 1000 is
    // skipped and one at 1001 is returned.
    Cursor cursor = CalcNoteApplication.getInstance().getContentResolver().query(
      fileUri,
      null,
      "device_id = ? and modified_time > ?",
      new String[]{devId, modifiedTime},
      null);

    if (cursor != null) {
      try {
        if (cursor.moveToFirst()) {
          // modified_time is the provider's own timestamp, kept apart from app_modified_time,
          // which is the note's time inside the app; the first goes to
          // setModifiedTimeInGoogleDrive, the second to setModificationTime.
          int modifiedTimeIndex = cursor.getColumnIndex("modified_time");
          int idIndex = cursor.getColumnIndex("app_external_id");
          int typeIndex = cursor.getColumnIndex("app_note_type");
          int creationTimeIndex = cursor.getColumnIndex("app_creation_time");
          int modifiedAppTimeIndex = cursor.getColumnIndex("app_modified_time");
          int titleIndex = cursor.getColumnIndex("app_title");
          int formulasIndex = cursor.getColumnIndex("app_formulas");
          int deleteFlagIndex = cursor.getColumnIndex("app_delete_flag");
          // A do-while is used because moveToFirst has already placed the cursor on the first row,
          // which must be read before advancing.
          do {
            Long modifiedDriveTime = cursor.getLong(modifiedTimeIndex);
            CalculationNote note = new CalculationNote();
            String ext_id = cursor.getString(idIndex);
            String type = cursor.getString(typeIndex);
            Long creationTime = cursor.getLong(creationTimeIndex);
            Long modificationTime = cursor.getLong(modifiedAppTimeIndex);
            String title = cursor.getString(titleIndex);
            String formulas = cursor.getString(formulasIndex);
            // Only the exact value 1 counts as deleted; 0 or any other value yields a full note.
            boolean deleted = cursor.getInt(deleteFlagIndex) == 1;
            note.setExternalId(ext_id);
            // Deleted notes only carry their external id
            if (!deleted) {
              // valueOf throws IllegalArgumentException when the stored name matches no constant,
              // which aborts the whole read, though the finally block still closes the cursor.
              note.setType(CalculationNote.CalculationNoteType.valueOf(type));
              note.setCreationTime(creationTime);
              note.setModificationTime(modificationTime);
              note.setTitle(title);
              note.setFormulas(formulas);
            }
            // Set for deleted rows too, so each returned note carries the provider time whether or
            // not it was deleted.
            note.setModifiedTimeInGoogleDrive(modifiedDriveTime);
            result.add(note);
          } while (cursor.moveToNext());
        }
      } finally {
        cursor.close();
      }
    }
    return result;
  }
}
