/*
 * Handles a click on an appearance preference, choosing what to do by the index fixed at
 * construction. Index 0 shows a yes/no confirmation whose yes button is wired to a
 * DialogClickListener with index 2. Every other index opens SelectThemeDialog through the
 * fragment's parent fragment manager. Both branches return true, telling the preference framework
 * the click was consumed.
 */
package app.keypad;

import androidx.fragment.app.FragmentManager;
import androidx.preference.Preference;
import androidx.preference.PreferenceClickListenerBridge;

import app.graphics.ViewHelper;
import app.math.BigDecimalUtils;
import app.view.AlertDialogBuilder;

import com.aldelio.notecal.R;
import com.aldelio.notecal.ui.fragment.PreferenceAppearanceFragment;
import com.aldelio.notecal.ui.fragment.SelectThemeDialog;

public final class AppearancePreferenceListener implements PreferenceClickListenerBridge {

    public final PreferenceAppearanceFragment fragment;
    public final int index;

@Override
public final boolean e(final Preference preference) {
        switch (this.index) {
            default:
                final FragmentManager parentFragmentManager = this.fragment.getParentFragmentManager();
                try {
                    BigDecimalUtils.showDialog(parentFragmentManager, new SelectThemeDialog(), "SelectThemeDialog");
                } catch (Exception e) {
                    ViewHelper.recordException2(e);
                }
                return true;
            case 0:
                final AlertDialogBuilder builder = new AlertDialogBuilder(this.fragment.getActivity());
                builder.setTitle(R.string.dialog_change_theme_title);
                builder.setMessage(R.string.dialog_change_theme_msg);
                builder.setPositiveButton(android.R.string.yes, new DialogClickListener(this, 2));
                builder.setNegativeButton(android.R.string.no, null);
                builder.show();
                return true;
        }
    }

    public AppearancePreferenceListener(final PreferenceAppearanceFragment fragment, int index) {

        this.index = index;
        this.fragment = fragment;
    }
}
