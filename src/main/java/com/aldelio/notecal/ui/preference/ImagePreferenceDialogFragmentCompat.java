/*
 * A dialog for choosing and rotating the image of an ImagePreference. onPrepareDialogBuilder
 * inflates a custom view, binds its views with ButterKnife and wires the select and rotate clicks.
 * If a path is already stored, it shows that image, adds the positive button and points workFile
 * at a ".wk" sibling. Otherwise it hides the rotate controls. On a positive close, workFile is
 * copied over the stored image through a ".tmp" file and a rename, the path is saved, and the
 * preference's preview is reloaded.
 */
package com.aldelio.notecal.ui.preference;

import io.reactivex.exceptions.Exceptions;

import A5.SingleBridge;

import V5.SchedulersBridge;

import app.util.CommonUtils;

import f.StartActivityForResultBridge;

import f2.ImagePreferenceClickListener;

import image.ImageLoadTask;

import app.startup.AppPreferences;

import app.graphics.ViewHelper;

import display.DisplayUtils;

import androidx.appcompat.app.AlertDialog;

import k5.AutoDisposingSingleObserver;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.preference.PreferenceDialogFragmentCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.aldelio.notecal.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImagePreferenceDialogFragmentCompat extends PreferenceDialogFragmentCompat {

    @BindView(R.id.image_preference)
    ImageView imagePreference;

    @BindView(R.id.imageRotateLeft)
    ImageView imageRotateLeft;

    @BindView(R.id.imageRotateRight)
    ImageView imageRotateRight;

    @BindView(R.id.loadingSpinner)
    ContentLoadingProgressBar loadingSpinner;

    @BindView(R.id.imageSelect)
    ImageView imageSelect;

    @BindView(R.id.containerImageRotateLeft)
    LinearLayout containerImageRotateLeft;

    @BindView(R.id.containerImageRotateRight)
    LinearLayout containerImageRotateRight;

    /**
     * Created in onPrepareDialogBuilder and released in onDestroyView.
     */
    public Unbinder unbinder;

    /**
     * Stays null when no image was stored as the dialog opened, so onDialogClosed skips the copy.
     */
    public File workFile;

    /**
     * Registered during construction, since registerForActivityResult must be called before the
     * fragment is created.
     */
    public final androidx.activity.result.ActivityResultLauncher imagePickLauncher = this.registerForActivityResult(new StartActivityForResultBridge(),
            new ImagePickResultHandler(this));

    @Override
    public final void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        super.onPrepareDialogBuilder(builder);

        View view = this.getActivity().getLayoutInflater().inflate(R.layout.fragment_image_preference, null);
        this.unbinder = ButterKnife.bind(this, view);
        this.imageSelect.setOnClickListener(new ImagePreferenceClickListener(this, 0));
        this.imageRotateLeft.setOnClickListener(new ImagePreferenceClickListener(this, 1));
        this.imageRotateRight.setOnClickListener(new ImagePreferenceClickListener(this, 2));

        // No title, custom content view
        builder.setTitle(null);
        // The title is cleared and the inflated view becomes the whole dialog content.
        builder.setView(view);

        SharedPreferences excluded = AppPreferences.getExcludedPreferences();
        ImagePreference preference = (ImagePreference)this.getPreference();
        String imagePath = excluded.getString(preference.getKey(), null);

        // Only a stored path adds a positive button here, and only a positive close triggers the
        // copy and preview refresh.
        if(!TextUtils.isEmpty(imagePath)) {
            String positiveText = CommonUtils.getString(R.string.dialog_callback_ok);
            DialogClickListener positiveListener = new DialogClickListener(this, 0);
            builder.setPositiveButton(positiveText, positiveListener);
            // For example, a stored "img.png" gives the work file "img.png.wk".
            this.workFile = new File(imagePath + ".wk");
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            this.imagePreference.setImageBitmap(bitmap);
        } else {
            this.containerImageRotateLeft.setVisibility(View.INVISIBLE);
            this.containerImageRotateRight.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // This runs in onResume because the dialog and its window exist by then.
        WindowManager.LayoutParams params = this.getDialog().getWindow().getAttributes();

        Display display = this.getActivity().getWindowManager().getDefaultDisplay();
        Point size = DisplayUtils.getDisplaySize(display);

        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The dialog fills the width and takes 70% of the display height. For example, a 2000 px
        // tall display gives 1400 px.
        params.height = (int) (size.y * 0.7);

        this.getDialog().getWindow().setAttributes(params);
    }

    @Override
    public final void onDialogClosed(boolean positiveResult) {
        // A negative close leaves the files, the saved path and the preview unchanged.
        if(positiveResult) {
            if(this.workFile != null) {
                String absolutePath = this.workFile.getAbsolutePath();
                // Strip the ".wk" suffix of the work file
                File outFile = new File(absolutePath.substring(0, absolutePath.length() - 3));
                // The copy goes to a ".tmp" file and is then renamed over the target, so an
                // interrupted copy leaves the existing image untouched.
                File tmpFile = new File(outFile.getAbsolutePath() + ".tmp");
                try {
                    FileInputStream input = null;
                    FileOutputStream output = null;
                    try {
                        input = new FileInputStream(this.workFile);
                        output = new FileOutputStream(tmpFile);
                        CommonUtils.copy(input, output);
                    } finally {
                        // Both streams are closed even when the copy throws.
                        CommonUtils.closeQuietly(input);
                        CommonUtils.closeQuietly(output);
                    }
                    if(!tmpFile.renameTo(outFile)) {
                        throw new IOException("Could not replace " + outFile.getAbsolutePath());
                    }
                    // The path is saved only when the copy completed.
                    this.saveImagePath(outFile.getAbsolutePath());
                } catch (IOException e) {
                    // On failure the partial temp file is deleted, the error is recorded, and the
                    // stored path is not changed.
                    tmpFile.delete();
                    ViewHelper.recordException(e);
                }
            }

            // The preview is refreshed from whatever path is stored, including when there was no
            // work file to copy. It uses previewImage set by the preference's last bind.
            ImagePreference preference = (ImagePreference) this.getPreference();
            String imagePath = AppPreferences.getExcludedPreferences().getString(preference.getKey(), null);
            if(!TextUtils.isEmpty(imagePath)) {
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                preference.previewImage.setImageBitmap(bitmap);
                preference.previewImage.setBackgroundColor(Color.parseColor("#00000000"));
            } else {
                preference.previewImage.setBackgroundColor(Color.WHITE);
            }
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        if(this.unbinder != null) {
            this.unbinder.unbind();
        }
    }

    /**
     * Builds a Single from an ImageLoadTask for the given rotate value. It delivers the result to
     * ImageLoadCallback through an AutoDisposingSingleObserver built from a scope obtained for the
     * fragment's lifecycle.
     */
    public static void loadImageAsync(ImagePreferenceDialogFragmentCompat fragment, int rotate) {
        ImageLoadTask task = new ImageLoadTask(fragment, rotate);
        SingleBridge single = new O5.SingleCreateBridge(task, 0).d(SchedulersBridge.b).b(B5.AndroidSchedulersBridge.a());
        k5.AutoDisposeConverter scope = B0.LifecycleAutoDispose.s(fragment.getLifecycle());
        ImageLoadCallback callback = new ImageLoadCallback(fragment);
        A5.CompletableSourceBridge scopeSource = scope.scope;
        try {
            single.a(new AutoDisposingSingleObserver(scopeSource, callback));
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            NullPointerException npe = new NullPointerException("subscribeActual failed");
            npe.initCause(e);
            throw npe;
        }
    }

    /**
     * A null path removes the key and any other value replaces it. commit writes synchronously, so
     * onDialogClosed reads the new value right after the call.
     */
    public final void saveImagePath(String path) {
        SharedPreferences.Editor excluded = AppPreferences.getExcludedPreferences().edit();
        if(path == null) {
            excluded.remove(((ImagePreference)this.getPreference()).getKey());
        } else {
            excluded.putString(((ImagePreference)this.getPreference()).getKey(), path);
        }
        excluded.commit();
    }
}
