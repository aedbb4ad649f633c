/*
 * Runs as a single's subscribe step: decodes the dialog's work file, turns it by rotate degrees,
 * overwrites the file as PNG and emits the bitmap through c. A missing or undecodable file, or any
 * other failure, goes to b instead.
 */
package image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.aldelio.notecal.ui.preference.ImagePreferenceDialogFragmentCompat;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * Turns the picked image (the dialog's work file) by the given degrees, writes it back to the work
 * file and hands the turned bitmap on.
 */
public final class ImageLoadTask implements A5.SingleOnSubscribeBridge {

    public final ImagePreferenceDialogFragmentCompat fragment;
    public final int rotate;

    public ImageLoadTask(ImagePreferenceDialogFragmentCompat fragment, int rotate) {
        this.fragment = fragment;
        this.rotate = rotate;
    }

    @Override
    public void k(J5.EmitterBridge emitter) {
        try {
            if (fragment.workFile == null || !fragment.workFile.exists()) {
                throw new FileNotFoundException("No image to rotate");
            }
            Bitmap source = BitmapFactory.decodeFile(fragment.workFile.getAbsolutePath());
            if (source == null) {
                throw new FileNotFoundException("Cannot decode " + fragment.workFile);
            }
            Matrix matrix = new Matrix();
            matrix.postRotate(rotate);
            // Passing true filters the pixels while rotating.
            Bitmap rotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
            try (FileOutputStream out = new FileOutputStream(fragment.workFile)) {
                // PNG is lossless, so the quality value does not change the written image.
                rotated.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Emitted only after the stream is closed, so the work file already holds the rotated
            // image.
            emitter.c(rotated);
        } catch (Exception e) {
            emitter.b(e);
        }
    }
}
