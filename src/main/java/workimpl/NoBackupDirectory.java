package workimpl;

import android.content.Context;

import java.io.File;

/** The app's no-backup files directory, where the work database lives from API 23 on. */
public enum NoBackupDirectory {
    INSTANCE;

    public File get(Context context) {
        return context.getNoBackupFilesDir();
    }
}
