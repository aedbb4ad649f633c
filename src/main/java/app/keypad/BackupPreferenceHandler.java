/*
 * Handles the backup preferences. A click either opens a document picker (kind 1) or shows a URL
 * agreement dialog, and c(...) restores a picked file into the notes database. Restore reads the
 * whole stream and then branches on content: a JSON array goes to NoteDataTask, while text that
 * parses as neither a JSON object nor an array becomes one saved-file note through NoteSaveTask.
 * Each task is subscribed with a RestoreResultCallback that reports the outcome as a toast. d(...)
 * reads the cloud backup config from DriveSyncClient, running JobManager.migrate() first while
 * PLUGIN_MIGRATED is unset.
 */
package app.keypad;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.preference.Preference;

import app.drive.DriveSyncClient;
import app.keypad2.Toasts;
import app.logging.Logger;
import app.startup.AppPreferences;
import app.startup.SettingKey;
import app.util.CommonUtils;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.CloudBackupConfig;
import com.aldelio.notecal.plugin.backup.JobManager;
import com.aldelio.notecal.ui.fragment.PreferenceBackupFragment;

import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONObject;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.exceptions.Exceptions;

import org.apache.commons.io.FilenameUtils;

/**
 * One instance serves one preference. It also supplies c(...) and d(...) for the two bridge
 * interfaces it implements.
 */
public final class BackupPreferenceHandler implements e.ActivityResultCallbackBridge, Preference.OnPreferenceClickListener, A5.MaybeOnSubscribeBridge {
    /**
     * 1 opens the document picker; any other value shows the URL agreement dialog.
     */
    public final int kind;
    /**
     * Supplies the activity for toasts, the lifecycle for each subscription and the launcher for
     * the picker; RestoreResultCallback reaches it through this field.
     */
    public final PreferenceBackupFragment fragment;

    public BackupPreferenceHandler(PreferenceBackupFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    /**
     * Only Activity.RESULT_OK goes on. Any exception inside the try is logged and shown as the
     * restore-failure toast, such as an unreadable stream, a NUL in the path or a wrapped
     * subscription failure. The stream is closed in finally on every path, including the early
     * returns.
     */
    @Override
    public final void c(Object o) {
        e.ActivityResultBridge result = (e.ActivityResultBridge) o;
        PreferenceBackupFragment fragment = this.fragment;
        int resultCode = result.m;
        Intent data = result.n;
        // A cancelled or failed pick returns with no message.
        if (resultCode == Activity.RESULT_OK) {
            String title = null;
            InputStream stream = null;

            try {
                stream = fragment.getActivity().getContentResolver().openInputStream(data.getData());
                // Files larger than 506 KiB are rejected
                if (stream.available() > 506 * 1024) {
                    Toasts.showErrorRes(fragment.getActivity(), R.string.message_fail_restore);
                    return;
                }
                // The whole text is read once, because the JSON probes, the text import and the
                // array restore all use this same string.
                String content = CommonUtils.readStreamToString(stream);

                // The two probes only classify the content, and their parsed values are discarded.
                // Content that parses as either kind skips the text import and reaches the Gson
                // parse below.
                try {
                    new JSONObject(content);
                } catch (Exception notObject) {
                    try {
                        new JSONArray(content);
                    } catch (Exception notArray) {
                        // Not JSON: the content is imported as a plain text note
                        Uri uri = data.getData();
                        String path = uri.getPath();
                        String extension;
                        if (path == null) {
                            extension = null;
                        } else {
                            // If FilenameUtils.indexOfExtension returns -1, the extension is empty
                            // and accepted. A null path gives a null extension, which is also
                            // accepted.
                            int index = FilenameUtils.indexOfExtension(path);
                            // commons-io also returns -1 when the last dot lies before the last
                            // separator, so /a.b/notes counts as having no extension.
                            if (index == -1) {
                                extension = "";
                            } else {
                                extension = path.substring(index + 1);
                            }
                        }
                        // The comparison is case-sensitive. notes.txt and notes give txt and an
                        // empty extension and pass, while notes.TXT or notes.csv give TXT or csv
                        // and are rejected.
                        if (!TextUtils.isEmpty(extension) && !TextUtils.equals("txt", extension)) {
                            Toasts.showErrorRes(fragment.getActivity(), R.string.message_fail_restore);
                            return;
                        }

                        boolean driveDocument;
                        // A null authority throws inside this try and counts as not a Drive
                        // document.
                        try {
                            driveDocument = uri.getAuthority().startsWith("com.google.android.apps.docs.storage");
                        } catch (Exception ex) {
                            driveDocument = false;
                        }

                        if (driveDocument) {
                            // For these URIs the title comes from CommonUtils.readDocumentName
                            // instead of from the URI path.
                            title = CommonUtils.readDocumentName(fragment.getActivity(), uri);
                        } else {
                            // Title is the file name without its extension
                            String filePath = uri.getPath();
                            String fileName;
                            if (filePath == null) {
                                fileName = null;
                            } else {
                                int length = filePath.length();
                                // A NUL character aborts the import with IllegalArgumentException,
                                // which the outer catch turns into the failure toast.
                                for (int i = 0; i < length; i++) {
                                    if (filePath.charAt(i) == '\0') {
                                        throw new IllegalArgumentException("Null byte present in file/path name. There are no known legitimate use cases for such data, but several injection attacks may use it");
                                    }
                                }
                                // The name starts after the last slash or backslash:
                                // /Download/budget.txt gives budget.txt. A path with no separator
                                // gives -1 + 1 = 0 and keeps the whole string.
                                fileName = filePath.substring(Math.max(filePath.lastIndexOf('/'),
                                        filePath.lastIndexOf('\\')) + 1);
                            }
                            if (fileName != null) {
                                int length = fileName.length();
                                for (int i = 0; i < length; i++) {
                                    if (fileName.charAt(i) == '\0') {
                                        throw new IllegalArgumentException("Null byte present in file/path name. There are no known legitimate use cases for such data, but several injection attacks may use it");
                                    }
                                }
                                int index = FilenameUtils.indexOfExtension(fileName);
                                // budget.txt becomes budget. A path ending in a separator gives an
                                // empty name and an empty title, which NoteSaveTask replaces with
                                // its Untitled default.
                                title = index == -1 ? fileName : fileName.substring(0, index);
                            }
                        }

                        // Kind 1 on the callback below marks the text import, though
                        // RestoreResultCallback shows the same toasts for both kinds.
                        NoteSaveTask task = new NoteSaveTask(title, content);
                        A5.CompletableBridge completable = new J5.CompletableCreateBridge(task, 0).f(V5.SchedulersBridge.b).c(B5.AndroidSchedulersBridge.a());
                        k5.AutoDisposeConverter converter = J3.b_2.c(new m5.LifecycleScopeProvider(fragment.getLifecycle()));
                        RestoreResultCallback callback = new RestoreResultCallback(this, 1);
                        A5.CompletableSourceBridge scope = converter.scope;

                        // A NullPointerException propagates unchanged. Any other non-fatal
                        // throwable is passed to RxJavaPlugins.onError and then rethrown as the
                        // cause of a new NullPointerException, so either way it reaches the outer
                        // catch and the failure toast.
                        try {
                            completable.d(new k5.AutoDisposingCompletableObserver(callback, scope));
                        } catch (NullPointerException ex) {
                            throw ex;
                        } catch (Throwable ex) {
                            Exceptions.throwIfFatal(ex);
                            RxJavaPlugins.onError(ex);
                            NullPointerException npe = new NullPointerException("Actually not, but can't pass out an exception otherwise...");
                            npe.initCause(ex);
                            throw npe;
                        }
                        // The return keeps the text import from falling through to the JSON array
                        // restore.
                        return;
                    }
                }

                // Reached for content that is a JSON object or an array. getAsJsonArray throws
                // IllegalStateException on an object, so only a top-level array is restored and an
                // object ends in the failure toast.
                JsonArray json = JsonParser.parseString(content).getAsJsonArray();
                // NoteDataTask gets this handler and the parsed array, and kind 0 on the callback
                // labels the array restore.
                A5.CompletableBridge completable = new J5.CompletableCreateBridge(new NoteDataTask(2, this, json), 0).f(V5.SchedulersBridge.b).c(B5.AndroidSchedulersBridge.a());
                k5.AutoDisposeConverter converter = J3.b_2.c(new m5.LifecycleScopeProvider(fragment.getLifecycle()));
                RestoreResultCallback callback = new RestoreResultCallback(this, 0);
                A5.CompletableSourceBridge scope = converter.scope;

                // Error handling here matches the text-import subscription above.
                try {
                    completable.d(new k5.AutoDisposingCompletableObserver(callback, scope));
                } catch (NullPointerException ex) {
                    throw ex;
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    RxJavaPlugins.onError(ex);
                    NullPointerException npe = new NullPointerException("Actually not, but can't pass out an exception otherwise...");
                    npe.initCause(ex);
                    throw npe;
                }
            } catch (Exception ex) {
                Logger.recordException(ex);
                Toasts.showErrorRes(fragment.getActivity(), R.string.message_fail_restore);
            } finally {
                CommonUtils.closeSilently(stream);
            }
        }

    }

    /**
     * A null config goes to emitter.a(). Otherwise the config goes to emitter.c(...) after the
     * migration check. Any exception, including one from JobManager.migrate(), goes to
     * emitter.b(...), and the config is then not emitted.
     */
    @Override
    public final void d(J5.EmitterBridge emitter) {
        try {
            DriveSyncClient client = DriveSyncClient.getInstance();
            CloudBackupConfig config = client.getCloudBackupConfig();
            if (config == null) {
                emitter.a();
            } else {
                // The plug-in has an account: notes saved before it are uploaded once
                // (MigrateJob sets PLUGIN_MIGRATED).
                if (!AppPreferences.getBoolean(SettingKey.PLUGIN_MIGRATED)) {
                    JobManager.migrate();
                }
                emitter.c(config);
            }
        } catch (Exception ex) {
            emitter.b(ex);
        }

    }

    /**
     * Every branch returns true, so the click always counts as handled.
     */
    @Override
    public final boolean onPreferenceClick(Preference preference) {
        switch (this.kind) {
            case 1:
                // No MIME filtering is applied here, so any file can be picked.
                Intent intent = new Intent("android.intent.action.GET_CONTENT");
                intent.setType("*/*");
                PreferenceBackupFragment fragment = this.fragment;

                try {
                    fragment.backupLauncher.launch(intent);
                } catch (ActivityNotFoundException ex) {
                    Toasts.showWarningRes(fragment.getActivity(), R.string.message_no_activity);
                }

                return true;
            // Both dialog buttons get null listeners. The show listener is attached before show()
            // so it is already in place when the dialog appears.
            default:
                h.AlertDialogBuilderBridge builder = new h.AlertDialogBuilderBridge(this.fragment.getActivity());
                builder.e(R.string.title_for_url_agreement);
                builder.b(R.string.content_for_url_agreement);
                builder.d(R.string.dialog_ok, null);
                builder.c(R.string.dialog_cancel, null);
                Dialog dialog = builder.a();
                dialog.setOnShowListener(new DialogShowListener2(this, 1));
                dialog.show();
                return true;
        }
    }
}
