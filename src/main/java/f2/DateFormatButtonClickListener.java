/*
 * Handles the three buttons of the custom date format dialog, chosen by the action code that
 * DateFormatDialogShowListener passes in. Action 0 checks the typed pattern with SimpleDateFormat
 * and saves it as the custom computation date format. It then applies the list entry the fragment
 * has selected and closes both the inner dialog and the preference fragment. Action 1 opens a web
 * page named by a string resource, and any other action just closes both dialogs.
 */
package f2;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.preference.PreferenceDialogFragmentCompat;

import com.aldelio.notecal.R;
import com.aldelio.notecal.ui.preference.DateFormatListPreference;
import com.aldelio.notecal.ui.preference.DialogClickListener;

import java.text.SimpleDateFormat;

import app.startup.AppPreferences;
import app.startup.SettingKey;
import support.ResourceHelper;

public final class DateFormatButtonClickListener implements View.OnClickListener {
    /**
     * 0 for the positive button, 1 for the neutral one, any other value for the negative one, as
     * assigned in DateFormatDialogShowListener.onShow.
     */
    public final int action;
    public final DateFormatDialogShowListener holder;

    public DateFormatButtonClickListener(DateFormatDialogShowListener dateFormatDialogShowListener, int action) {
        this.action = action;
        this.holder = dateFormatDialogShowListener;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        DateFormatDialogShowListener dateFormatDialogShowListener = this.holder;
        switch (action) {
            case 0:
                try {
                    EditText editText = dateFormatDialogShowListener.editText;
                    DialogClickListener dialogClickListener = dateFormatDialogShowListener.fragment;
                    try {
                        String pattern = editText.getText().toString();
                        // An empty field does nothing, so the dialog stays open and the setting is
                        // untouched.
                        if (TextUtils.isEmpty(pattern)) {
                            return;
                        }
                        // Throws when the pattern is invalid.
                        new SimpleDateFormat(pattern);
                        // Reached only for a parseable pattern; an invalid one throws into the
                        // catch below, which leaves the dialog open and nothing saved.
                        SettingKey settingKey = SettingKey.COMPUTATION_DATE_FORMAT_CUSTOM;
                        AppPreferences.setString(settingKey, pattern);
                        PreferenceDialogFragmentCompat preferenceFragment = dialogClickListener.fragment;
                        try {
                            DateFormatListPreferenceDialogFragment dateFormatFragment = (DateFormatListPreferenceDialogFragment) preferenceFragment;
                            int index = DateFormatListPreferenceDialogFragment.index;
                            DateFormatListPreference preference = (DateFormatListPreference) dateFormatFragment.getPreference();
                            int selectedIndex = dateFormatFragment.selectedIndex;
                            // A negative selectedIndex, meaning no entry is chosen, skips the
                            // value update; the change listener can also veto it.
                            if (selectedIndex >= 0) {
                                String value = dateFormatFragment.entryValues[selectedIndex].toString();
                                if (preference.callChangeListener(value)) {
                                    preference.setValue(value);
                                }
                            }
                            ((DateFormatListPreferenceDialogFragment) preferenceFragment).onClick(dateFormatDialogShowListener.dialog, -1);
                            dateFormatDialogShowListener.alertDialog.dismiss();
                            ((DateFormatListPreferenceDialogFragment) preferenceFragment).dismissAllowingStateLoss();
                            return;
                        } catch (Exception ignored) {
                            return;
                        }
                    } catch (Exception ignored) {
                        return;
                    }
                } catch (Exception ignored) {
                    return;
                }
            case 1:
                // Opens the page in whatever app handles ACTION_VIEW; both dialogs stay open.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(ResourceHelper.getString(R.string.app_site_modification_date)));
                PreferenceDialogFragmentCompat siteFragment = dateFormatDialogShowListener.fragment.fragment;
                ((DateFormatListPreferenceDialogFragment) siteFragment).startActivity(intent);
                return;
            default:
                // Closes the custom format dialog and the preference fragment without saving
                // anything.
                PreferenceDialogFragmentCompat closingFragment = dateFormatDialogShowListener.fragment.fragment;
                dateFormatDialogShowListener.alertDialog.dismiss();
                ((DateFormatListPreferenceDialogFragment) closingFragment).dismissAllowingStateLoss();
                return;
        }
    }
}
