/*
 * Customizes the edit-text preference dialog. On first creation it swaps the superclass's private
 * dialog layout for an app layout through reflection. It also registers an ImagePickResultHandler
 * as the preference's bind listener and hooks the shown dialog so DialogShowListener can take over
 * the positive button.
 */
package f2;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;

import androidx.preference.EditTextPreference;
import androidx.preference.PreferenceDialogFragmentCompat;

import com.aldelio.notecal.R;
import com.aldelio.notecal.ui.preference.ImagePickResultHandler;

import app.graphics.ViewHelper;

import java.lang.reflect.Field;

public class EditTextPreferenceDialogFragment extends androidx.preference.EditTextPreferenceDialogFragmentCompat {
    public EditText editText;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        EditTextPreference editTextPreference = (EditTextPreference) getPreference();
        editTextPreference.setOnBindEditTextListener(new ImagePickResultHandler(this));
        // On restore the superclass reads the layout back from its saved state, so the override is
        // set only on first creation; a reflection failure is recorded and leaves the default
        // layout.
        if (bundle == null) {
            try {
                // The dialog layout is private in the superclass.
                Field declaredField = PreferenceDialogFragmentCompat.class.getDeclaredField("mDialogLayoutRes");
                declaredField.setAccessible(true);
                declaredField.set(this, Integer.valueOf(R.layout.notecal_view_preference_text));
            } catch (Exception e) {
                ViewHelper.recordException2(e);
            }
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog = super.onCreateDialog(bundle);
        dialog.setOnShowListener(new DialogShowListener(this));
        return dialog;
    }
}
