package workimpl;

/** The files SQLite keeps next to a database file, moved along with it. */
public final class WorkDatabasePaths {
    public static final String[] SUFFIXES = {"-journal", "-shm", "-wal"};

    private WorkDatabasePaths() {
    }
}
