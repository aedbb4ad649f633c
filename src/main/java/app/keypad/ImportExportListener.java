/*
 * Exports the app's settings as a JSON file offered through the system share sheet, and imports
 * settings from a document the user picks. The preference-click method e chooses by action code:
 * code 1 opens a document picker through the fragment's importLauncher, and any other code writes
 * and shares the export. onActivityResult takes a picker result, reads the chosen document as text
 * and passes it to AppPreferences.importSettings. Missing apps and failed imports are reported
 * with toasts.
 */
package app.keypad;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;
import androidx.preference.Preference;

import com.aldelio.notecal.firebase.WarningException;
import com.aldelio.notecal.ui.fragment.PreferenceImportFragment;

import display.DisplayUtils;
import app.graphics.ViewHelper;
import com.google.gson.JsonObject;
import app.startup.AppPreferences;
import app.startup.SettingKey;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import app.keypad2.Toasts;
import app.util.CommonUtils;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class ImportExportListener implements ActivityResultCallback, androidx.preference.PreferenceClickListenerBridge {

    public final PreferenceImportFragment fragment;
    /**
     * 1 selects import; every other value selects export.
     */
    public final int action;

    public ImportExportListener(PreferenceImportFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final boolean e(Preference preference) {
        switch (this.action) {
            case 1: {
                // No type filter is applied, so any file can be picked and its content is left to
                // importSettings.
                final Intent intent = new Intent("android.intent.action.GET_CONTENT");
                intent.setType("*/*");
                try {
                    this.fragment.importLauncher.launch(intent);
                } catch (final ActivityNotFoundException e) {
                    Toasts.showWarningRes(this.fragment.getActivity(), 2131821772);
                }
                return true;
            }

            default: {
                final JsonObject jsonElement = new JsonObject();
                try {
                    SettingKey[] values;
                    // Every SettingKey that is not in AppPreferences.excludedKeys is written under
                    // the name from DisplayUtils.toJsonKey, with the JSON type matching the key's
                    // declared type.
                    for (int length = (values = SettingKey.values()).length, i = 0; i < length; ++i) {
                        final SettingKey key = values[i];
                        if (!AppPreferences.excludedKeys.contains(key)) {
                            final String k = DisplayUtils.toJsonKey(key.name());
                            if (key.getType() == String.class) {
                                jsonElement.addProperty(k, AppPreferences.getString(key));
                            } else if (key.getType() == Boolean.class) {
                                jsonElement.addProperty(k, AppPreferences.getBoolean(key));
                            } else if (key.getType() == Integer.class) {
                                jsonElement.addProperty(k, AppPreferences.getInt(key));
                            } else if (Enum.class.isAssignableFrom(key.getType())) {
                                jsonElement.addProperty(k, ((Enum)AppPreferences.getValue(key)).name());
                            } else {
                                // A key of any other type is reported and left out, and the loop
                                // moves on to the next key.
                                ViewHelper.recordException2(new WarningException("Detected unexpected. key=" + key.name()));
                            }
                        }
                    }
                }
                catch (Exception ignored) { }

                // The try wraps the whole loop, so an exception ends collection early and the
                // properties added up to that point are still written.
                final String s = jsonElement.toString();
                // The name carries the date as year, month and day digits, so two exports on the
                // same day share one file name.
                final String fileName = "CalcNoteSettings-" + new SimpleDateFormat("yyyyMMdd").format(new Date());
                // The export folder sits in the app's cache directory and is created on first use.
                final File outDir = new File(this.fragment.getActivity().getCacheDir(), "export");
                if (!outDir.exists()) {
                    outDir.mkdir();
                }
                final File file = CommonUtils.writeTextFile(new File(outDir, fileName), s);
                // When writeTextFile returns null, nothing is shared, yet the method still returns
                // true.
                if (file != null) {
                    // The authority passed is the package name, so it has to match the
                    // FileProvider authority declared for this app.
                    final Uri uri = FileProvider.getUriForFile(this.fragment.getActivity(), this.fragment.getActivity().getPackageName(), file);
                    final ShareCompat.IntentBuilder shareBuilder = new ShareCompat.IntentBuilder(this.fragment.getActivity());
                    shareBuilder.setStream(uri);
                    shareBuilder.setChooserTitle(this.fragment.getActivity().getText(2131821660));
                    shareBuilder.setType("text/plain");
                    shareBuilder.setSubject(fileName);
                    final Intent intent2 = shareBuilder.getIntent();
                    try {
                        // setFlags replaces any flags already on the intent. It grants the
                        // receiving app read access to the content URI, which that app needs to
                        // open the file.
                        intent2.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        final Intent chooser = Intent.createChooser(intent2, CommonUtils.getString2(2131821660));
                        this.fragment.getActivity().startActivity(chooser);
                    }
                    catch (ActivityNotFoundException e) {
                        Toasts.showWarningRes(this.fragment.getActivity(), 2131821772);
                    }
                }
                return true;
            }
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public final void onActivityResult(Object value) {
        // Any result other than RESULT_OK, such as a cancelled pick, is ignored without a message.
        final ActivityResult result = (ActivityResult)value;
        if (result.getResultCode() == Activity.RESULT_OK) {
            InputStream inputStream = null;
            try {
                // A missing result intent throws here and goes to the catch like any other import
                // failure.
                inputStream = this.fragment.getActivity().getContentResolver().openInputStream(result.getData().getData());
                final String s = CommonUtils.readStreamToString(inputStream);
                // The success toast appears only if importSettings returns without throwing.
                AppPreferences.importSettings(this.fragment.getActivity(), s);
                Toasts.showSuccessRes(this.fragment.getActivity(), 2131821790);
            }
            catch (Exception e) {
                ViewHelper.recordException2(e);
                Toasts.showErrorRes(this.fragment.getActivity(), 2131821776);
            }
            finally {
                // Closing in finally releases the stream on success and on failure alike.
                CommonUtils.closeSilently(inputStream);
            }
        }
    }
}
