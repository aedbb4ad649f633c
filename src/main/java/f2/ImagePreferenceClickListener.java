/*
 * Routes a click in the image preference dialog by its action code. Action 0 launches a system
 * picker for any image type through the fragment's registered result launcher. Action 1 calls
 * loadImageAsync with -90, and any other value calls it with 90.
 */
package f2;

import android.content.Intent;
import android.view.View;

import com.aldelio.notecal.ui.preference.ImagePreferenceDialogFragmentCompat;

public final class ImagePreferenceClickListener implements View.OnClickListener {
    public final int action;
    public final ImagePreferenceDialogFragmentCompat fragment;

    public ImagePreferenceClickListener(ImagePreferenceDialogFragmentCompat imagePreferenceDialogFragmentCompat, int action) {
        this.action = action;
        this.fragment = imagePreferenceDialogFragmentCompat;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        ImagePreferenceDialogFragmentCompat imagePreferenceDialogFragmentCompat = this.fragment;
        switch (action) {
            case 0:
                Intent intent = new Intent("android.intent.action.GET_CONTENT");
                intent.setType("image/*");
                // The picked image comes back to the fragment's launcher callback, not to this
                // listener.
                imagePreferenceDialogFragmentCompat.imagePickLauncher.launch(intent);
                return;
            case 1:
                ImagePreferenceDialogFragmentCompat.loadImageAsync(imagePreferenceDialogFragmentCompat, -90);
                return;
            default:
                ImagePreferenceDialogFragmentCompat.loadImageAsync(imagePreferenceDialogFragmentCompat, 90);
                return;
        }
    }
}
