/*
 * Runs one of several deferred jobs on the object given as target. The kind decides the job and
 * the type that target must have. Kind 0 relayouts the editor of a CalcNoteUiTask's activity, kind
 * 1 restores a saved scroll offset, and kind 2 may show a changelog dialog after a version change.
 * Any other kind exports the picked launcher icon as a PNG and returns it as the activity result.
 * Each branch casts target, so a wrong pairing of kind and target throws a ClassCastException.
 */
package com.aldelio.notecal.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.model.LauncherIcon;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;

import component.ActivityHolder;
import app.ui.IconPickListener;
import app.keypad.ChangelogDialogFragment;
import app.graphics.ViewHelper;
import app.math.BigDecimalUtils;
import app.startup.AppPreferences;
import app.startup.SettingKey;
import app.util.CommonUtils;

public final class DeferredTask implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        int kind = this.kind;
        Object object = this.target;
        switch (kind) {
            default: {
                IconPickListener listener = (IconPickListener)object;
                Resources resources = ((IconPickerActivity)listener.adapter.activity).getResources();
                LauncherIcon icon = listener.icon;
                int resourceId = icon.getResourceId();
                // This cast runs before the try block, so the icon resource must load as a
                // BitmapDrawable.
                Bitmap bitmap = ((BitmapDrawable)ResourcesCompat.getDrawable(resources, resourceId, null)).getBitmap();
                File directory = new File(((IconPickerActivity)listener.adapter.activity).getCacheDir(), "export");
                // If the export folder is missing and cannot be made, opening the stream below
                // throws and the catch handles it.
                directory.mkdirs();
                // The file is named after the icon, so exporting the same icon again overwrites
                // the same cache file.
                File file = new File(directory, icon.getName() + ".png");
                FileOutputStream stream = null;
                try {
                    stream = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    // The package name is used as the FileProvider authority, so a provider with
                    // that authority must be declared for getUriForFile to succeed.
                    Uri uri = FileProvider.getUriForFile((IconPickerActivity)listener.adapter.activity,
                            ((IconPickerActivity)listener.adapter.activity).getPackageName(), file);
                    Intent intent = new Intent().putExtra("android.intent.extra.STREAM", uri).setData(uri);
                    // The read grant lets whoever receives this result open the content URI.
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    ((IconPickerActivity)listener.adapter.activity).setResult(Activity.RESULT_OK, intent);
                    ((IconPickerActivity)listener.adapter.activity).finish();
                }
                catch (Exception e) {
                    ViewHelper.recordException(e);
                    // On any failure the partly written file is deleted, and the activity stays
                    // open with no result set.
                    file.delete();
                }
                finally {
                    // closeSilently gets the stream on every path; it is still null when opening
                    // failed.
                    CommonUtils.closeSilently(stream);
                }
                return;
            }
            case 2: {
                ActivityHolder activityHolder = ((DelayedPreDrawListener)object).activity.activityHolder;
                if (!CalcNoteApplication.isFirebaseTestLab()) {
                    // On the first launch only the current version code is stored, so a fresh
                    // install shows no changelog.
                    if (AppPreferences.getInt(SettingKey.LAUNCHED_COUNT) == 1) {
                        AppPreferences.putInt(SettingKey.LAST_LAUNCHED_VERSION, CommonUtils.getVersionCode());
                    } else {
                        int lastVersion = AppPreferences.getInt(SettingKey.LAST_LAUNCHED_VERSION);
                        HashSet<Integer> ignoredVersions = new HashSet<>();
                        // A last version of 1101 or 1102 never triggers the changelog, and in that
                        // case the stored version is left unchanged.
                        ignoredVersions.add(1101);
                        ignoredVersions.add(1102);
                        // Example: a stored 1200 with a current 1300 shows the changelog, while a
                        // stored 1300 with a current 1300 shows nothing.
                        if (lastVersion < CommonUtils.getVersionCode() && !ignoredVersions.contains(lastVersion)
                                && !CalcNoteApplication.isFirebaseTestLab()) {
                            // The activity is held by reference and may already be gone. In that
                            // case nothing is shown and the stored version stays old, so the check
                            // repeats on a later run.
                            FragmentActivity activity = (CalcNoteActivity)activityHolder.reference.get();
                            if (activity != null) {
                                try {
                                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                                    try {
                                        BigDecimalUtils.showDialog(fragmentManager, new ChangelogDialogFragment(), "ChangelogDialog");
                                    }
                                    catch (Exception e) {
                                        // the changelog is optional, a failure to show it is ignored
                                    }
                                }
                                finally {
                                    // Once a show was attempted, whether or not it worked, the
                                    // current version is stored. This limits the changelog to one
                                    // attempt per version.
                                    AppPreferences.putInt(SettingKey.LAST_LAUNCHED_VERSION, CommonUtils.getVersionCode());
                                }
                            }
                        }
                    }
                }
                return;
            }
            case 1: {
                ScrollLayoutListener listener = (ScrollLayoutListener)object;
                // The scroll offset falls back to 0 when none was saved.
                listener.activity.scrollView.setScrollY(((SharedPreferences)listener.preferences).getInt("scroll_position", 0));
                return;
            }
            case 0: {
                CalcNoteUiTask calcNoteUiTask = (CalcNoteUiTask)object;
                // Requesting layout and then invalidating makes the editor container measure and
                // draw again.
                calcNoteUiTask.activity.editorLinearLayout.requestLayout();
                calcNoteUiTask.activity.editorLinearLayout.invalidate();
            }
        }
    }
}
