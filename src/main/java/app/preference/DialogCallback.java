package app.preference;

import androidx.preference.Preference;

/**
 * A preference screen that checks the text entered in its validatable preferences' dialogs.
 */
public interface DialogCallback {

    /**
     * Returns the error to show on the field, or null when the value may be stored.
     */
    String validate(Preference preference, String newValue);
}
