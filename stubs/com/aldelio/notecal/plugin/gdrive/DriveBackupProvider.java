// Stand-in for the content provider of the cloud backup plug-in (package com.aldelio.notecal.plugin.gdrive),
// another program: it keeps the notes the app sends in memory instead of on a cloud drive.
package com.aldelio.notecal.plugin.gdrive;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The authority, paths and columns that app.drive.DriveSyncClient uses. config answers one row
 * (enabled, account, error) for the signed-in account; files holds one row per external id with
 * the app's values and the provider's own modified_time and device_id.
 */
public class DriveBackupProvider extends ContentProvider {

    public static final String AUTHORITY = "com.example.notecal.plugin.gdrive.provider";

    private static final String[] FILE_COLUMNS = {"modified_time", "device_id", "app_external_id", "app_note_type",
            "app_creation_time", "app_modified_time", "app_title", "app_formulas", "app_delete_flag"};

    private final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

    /** The account the plug-in is signed in with; null when signed out. */
    public String account;

    public String error;

    /** Rows by external id, in the order they were first sent. */
    public final Map<String, ContentValues> files = new LinkedHashMap<>();

    @Override
    public boolean onCreate() {
        matcher.addURI(AUTHORITY, "config", 1);
        matcher.addURI(AUTHORITY, "files", 2);
        matcher.addURI(AUTHORITY, "files/*", 3);
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        if (matcher.match(uri) == 1) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"enabled", "account", "error"});
            cursor.addRow(new Object[]{account != null ? 1 : 0, account, error});
            return cursor;
        }
        // "device_id = ? and modified_time > ?"; the device "ANY" matches every device
        MatrixCursor cursor = new MatrixCursor(FILE_COLUMNS);
        for (ContentValues row : files.values()) {
            if (("ANY".equals(args[0]) || args[0].equals(row.getAsString("device_id")))
                    && row.getAsLong("modified_time") > Long.parseLong(args[1])) {
                Object[] values = new Object[FILE_COLUMNS.length];
                for (int i = 0; i < values.length; i++) {
                    values[i] = row.get(FILE_COLUMNS[i]);
                }
                cursor.addRow(values);
            }
        }
        return cursor;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        String externalId = values.getAsString("app_external_id");
        store(externalId, values);
        return Uri.withAppendedPath(uri, externalId);
    }

    /** files/ID takes the values sent for that note, and starts its row if there is none yet. */
    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] args) {
        if (matcher.match(uri) != 3) {
            return 0;
        }
        store(uri.getLastPathSegment(), values);
        return 1;
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] args) {
        return matcher.match(uri) == 3 && files.remove(uri.getLastPathSegment()) != null ? 1 : 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    private void store(String externalId, ContentValues values) {
        ContentValues row = files.containsKey(externalId) ? files.get(externalId) : new ContentValues();
        row.putAll(values);
        row.put("app_external_id", externalId);
        row.put("device_id", values.getAsString("app_device_id"));
        row.put("modified_time", System.currentTimeMillis());
        if (!row.containsKey("app_delete_flag")) {
            row.put("app_delete_flag", 0);
        }
        files.put(externalId, row);
    }
}
