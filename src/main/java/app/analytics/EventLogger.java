/*
 * Writes each event as a UTF-8 file in a per-request session folder and then trims that folder to
 * a configured file limit. It also provides static helpers to read, write and delete files, and
 * lists pending report files from three directories. logEvent names each file from a shared
 * counter, writes it, then lists, sorts and deletes files in the same folder. In listPendingFiles,
 * the files in extraReportsDir always come after the files from the other two directories.
 */
package app.analytics;

import app.compare.FileComparator;
import app.config.ConfigProvider;
import app.files.DirectoryProvider;
import app.files.EventFileFilter;
import app.report.ReportEvent;
import app.serialization.EventSerializer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Writes serialized events to files and lists the pending report files.
 */
public final class EventLogger {

  public static final EventSerializer serializer = new EventSerializer();
  public static final Charset UTF8 = Charset.forName("UTF-8");

  /**
   * Shared comparator used for both sorts in listPendingFiles.
   */
  public static final FileComparator fileNameComparator = new FileComparator(3);

  public static final EventFileFilter sizeComparator = new EventFileFilter(2);

  public static final int MAX_FILES = 15;

  public final DirectoryProvider dirs;

  public final LogStorage storage;
  /**
   * Counts events for each logger instance. getAndIncrement gives each call its own number, even
   * across threads. Because it starts at 0, numbering starts over when a new logger is created.
   */
  public final AtomicInteger eventCounter = new AtomicInteger(0);
  public final ConfigProvider config;

  public EventLogger(LogStorage storage, ConfigProvider config, DirectoryProvider dirs) {
    this.storage = storage;
    this.config = config;
    this.dirs = dirs;
  }

  public final void logEvent(ReportEvent event, String logRequest, boolean onDemand) {

    // The limit is read on every call, so a changed setting applies from the next event.
    int maxFiles = config.getSettings().limits.maxEventFiles;

    String eventString = EventSerializer.ENCODER.encode(event);

    // Padding to ten digits keeps all names the same length. For example, counter 42 gives
    // "event0000000042", or "event0000000042_" when onDemand is true.
    String base = String.format(Locale.US, "%010d", eventCounter.getAndIncrement());
    String endfix = onDemand ? "_" : "";


    String eventFileName = "event" + base + endfix;

    try {
      File eventFile = storage.getSessionFile(logRequest, eventFileName);
      writeFile(eventFile, eventString);
    } catch (IOException ex) {
    }

    LogStorage storage = this.storage;

    String writePath = logRequest;

    FileComparator fileComparator = new FileComparator(4);

    EventFileFilter filter = new EventFileFilter(3);

    // The folder is rebuilt from sessionsDir and the request path. mkdirs runs first because
    // listFiles returns null when the directory does not exist.
    File folder = new File((File) storage.sessionsDir, writePath);
    folder.mkdirs();

    List<File> sortedFiles = LogStorage.toList(folder.listFiles(filter));

    Collections.sort(sortedFiles, fileComparator);

    // Example: with 18 matching files and maxFiles 15, the first three files in sorted order are
    // deleted. With maxFiles 0, every file is deleted.
    int filesRemaining = sortedFiles.size();

    // Delete the oldest files until no more than maxFiles remain
    for (File file : sortedFiles) {
      if (filesRemaining <= maxFiles) {
        break;
      }

      LogStorage.deleteFile(file);
      --filesRemaining;
    }
  }


  /**
   * Deletes the files in list order. A file that cannot be removed is left in place and the loop
   * moves on to the next one.
   */
  public static void deleteFiles(List<File> files) {
    for (File f : files) {
      f.delete();
    }
  }

  /**
   * Reads the whole file into memory in 8 KB chunks and decodes it only at the end. A multi-byte
   * UTF-8 character split across two chunks is therefore still decoded correctly.
   */
  public static String readFile(File file) throws IOException {
    byte[] buffer = new byte[8192];

    try (ByteArrayOutputStream bos = new ByteArrayOutputStream()) {
      int read;
      try (FileInputStream fis = new FileInputStream(file)) {
        while ((read = fis.read(buffer)) > 0) {
          bos.write(buffer, 0, read);
        }
      }

      return new String(bos.toByteArray(), UTF8);
    }
  }

  /**
   * FileOutputStream replaces any existing content. try-with-resources flushes and closes the
   * writer, even when write throws.
   */
  public static void writeFile(File file, String data) throws IOException {
    try (OutputStreamWriter out =
                 new OutputStreamWriter(new FileOutputStream(file), UTF8)) {
      out.write(data);
    }
  }

  /**
   * Files from reportsDir and otherReportsDir are merged and sorted together. Files from
   * extraReportsDir are sorted separately and appended, so they never mix with the others. For
   * example, reports {b, a}, other {c} and extra {z, y} give a, b, c, y, z.
   */
  public final ArrayList<File> listPendingFiles() {
    ArrayList<File> pendingFiles = new ArrayList<File>();

    pendingFiles.addAll(LogStorage.toList(((File) storage.reportsDir).listFiles()));
    pendingFiles.addAll(LogStorage.toList(((File) storage.otherReportsDir).listFiles()));

    FileComparator fileNameComparator = EventLogger.fileNameComparator;

    Collections.sort(pendingFiles, fileNameComparator);

    List<File> extraFiles = LogStorage.toList(((File) storage.extraReportsDir).listFiles());
    Collections.sort(extraFiles, fileNameComparator);

    pendingFiles.addAll(extraFiles);
    return pendingFiles;
  }
}
