/*
 * Serves two roles for a preference dialog fragment, each with its own cast: receiving an image
 * pick for ImagePreferenceDialogFragmentCompat, and binding the edit field for
 * EditTextPreferenceDialogFragment. A picked image is decoded and shrunk to fit the display if it
 * is larger. It is then shown in the preview and written as PNG to a work file named after the
 * preference key in the app's files directory. So one instance is only usable in the role that
 * matches its fragment.
 */
package com.aldelio.notecal.ui.preference;

import app.util.CommonUtils;

import androidx.activity.result.ActivityResult;
import activityresult.ResultCallback;
import android.widget.EditText;
import androidx.preference.EditTextPreference;
import f2.EditTextPreferenceDialogFragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.provider.MediaStore;
import android.view.View;

import androidx.preference.PreferenceDialogFragmentCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import display.DisplayUtils;

public final class ImagePickResultHandler implements ResultCallback, EditTextPreference.OnBindEditTextListener {

  public final PreferenceDialogFragmentCompat fragment;

  public ImagePickResultHandler(PreferenceDialogFragmentCompat fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onActivityResult(Object result) {

    ActivityResult r = (ActivityResult) result;

    // A cancelled or failed pick returns at once, leaving the preview and work file as they were.
    if (r.getResultCode() != Activity.RESULT_OK) {
      return;
    }

      // An IOException from decoding or writing ends the handler with no message; if it comes from
      // the write, the preview and workFile already hold the new image.
      try {
        Bitmap bitmap = MediaStore.Images.Media.getBitmap(
                ((ImagePreferenceDialogFragmentCompat) fragment).getContext().getContentResolver(), r.getData().getData());
        if (bitmap != null) {

          Point size = DisplayUtils.getDisplaySize(
                  ((ImagePreferenceDialogFragmentCompat) fragment).getActivity().getWindowManager().getDefaultDisplay());

          int w = bitmap.getWidth();
          int h = bitmap.getHeight();
          // Scales only down, when either side exceeds the display; an image that fits on both
          // sides is kept at its own size.
          if (size.x < w || size.y < h) {

            // The scale is the smaller of the two side ratios. Example: a 4000x3000 image on a 1080x1920
            // display gives 1080/4000 = 0.27, so the result is 1080x810.
            float scale = Math.min((float) size.x / w, (float) size.y / h);

            // The int casts truncate, so each side can end up a pixel under the exact product.
            Bitmap scaleBitmap = Bitmap.createBitmap(
                    (int) (w * scale),
                    (int) (h * scale),
                    Bitmap.Config.ARGB_8888
            );

            // Drawing through a scale matrix with bitmap filtering gives the downscaled copy; the
            // original is recycled at once because only the copy is kept.
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale, 0, 0);
            Canvas canvas = new Canvas(scaleBitmap);
            canvas.setMatrix(matrix);
            canvas.drawBitmap(bitmap, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));

            bitmap.recycle();
            bitmap = scaleBitmap;
          }

          ((ImagePreferenceDialogFragmentCompat) fragment).imagePreference.setImageBitmap(bitmap);
          ((ImagePreferenceDialogFragmentCompat) fragment).workFile = new File(((ImagePreferenceDialogFragmentCompat) fragment).getContext().getFilesDir(),
                  ((ImagePreference) ((ImagePreferenceDialogFragmentCompat) fragment).getPreference()).getKey() + ".png.wk");
          // Example name: key "background" gives "background.png.wk"; a later pick for the same
          // key overwrites it. PNG is lossless, so the quality argument 100 has no effect.
          FileOutputStream fos = new FileOutputStream(((ImagePreferenceDialogFragmentCompat) fragment).workFile);
          try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);

            ((ImagePreferenceDialogFragmentCompat) fragment).containerImageRotateLeft.setVisibility(View.VISIBLE);
            ((ImagePreferenceDialogFragmentCompat) fragment).containerImageRotateRight.setVisibility(View.VISIBLE);
          } finally {
            // The stream is closed whether or not compress or the visibility changes throw.
            CommonUtils.closeSilently(fos);
          }
        }
      }
      catch (IOException ignore) {}
    }

  /**
   * For an EditTextPreferenceDialogFragment: hands it the dialog's edit text, which its OK button
   * checks, and gives the field the preference's input type.
   */
  @Override
  public final void onBindEditText(EditText editText) {
    ((EditTextPreferenceDialogFragment) fragment).editText = editText;
    // The fragment's preference must be a ValidatableEditTextPreference, whose XML input type the
    // field takes.
    editText.setInputType(((ValidatableEditTextPreference) fragment.getPreference()).inputType);
  }
}
