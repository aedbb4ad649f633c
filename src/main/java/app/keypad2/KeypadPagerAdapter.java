/*
 * Supplies the keypad pager with one fragment per available keypad plus two extra end pages. The
 * constructor loads and filters the keypad definitions for the host activity. If none remain, it
 * records a warning and turns off the keypad setting for the current orientation. getRealPosition
 * maps pager positions to a 1-based keypad number, so the first page repeats the last keypad and
 * the final page repeats the first. getItem builds and caches one fragment per position from that
 * mapping, and ViewPager2 reaches it through createFragment and sizes the pager through
 * getItemCount.
 */
package app.keypad2;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import androidx.viewpager2.adapter.FragmentStateAdapter;
import display.DisplayUtils;
import app.graphics.ViewHelper;
import app.startup.AppPreferences;
import app.startup.SettingKey;
import helper.WindowStyler;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.firebase.WarningException;
import com.aldelio.notecal.model.ButtonKeypadDefinition;
import com.aldelio.notecal.model.KeypadDefinition;
import com.aldelio.notecal.model.KeypadManager;
import com.aldelio.notecal.ui.activity.CalcNoteActivity;
import com.aldelio.notecal.ui.activity.UserDefinedTemplateEditorPreferenceActivity;
import com.aldelio.notecal.ui.fragment.ButtonPadFragment;
import com.aldelio.notecal.ui.fragment.CurrencyConverterPadFragment;
import com.aldelio.notecal.ui.fragment.UnitConverterPadFragment;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Pager adapter for the keypad ViewPager.
 */
public class KeypadPagerAdapter extends FragmentStateAdapter {

    /**
     * Held weakly, so the adapter does not keep the activity alive. It is read only to add
     * orientation details to the out-of-range report, and it may already be cleared by then.
     */
    @SuppressWarnings("rawtypes")
    public final WeakReference activityRef;

    /**
     * Keypads left after filtering, in pager order; their count fixes the page count.
     */
    public final List<KeypadDefinition> keypadDefinitions;

    /**
     * Same list instance as keypadDefinitions.
     */
    public final List<KeypadDefinition> pages;

    /**
     * Cache of built fragments, indexed by pager position and sized to match getCount. The two end
     * positions get their own instances, separate from the fragments of the keypads they repeat.
     */
    public final Fragment[] fragments;

    /**
     * Type 0 means the host is a CalcNoteActivity. Any other type means a
     * UserDefinedTemplateEditorPreferenceActivity.
     */
    @SuppressWarnings("unchecked")
    public KeypadPagerAdapter(FragmentActivity activity, Object host, int type) {
        super(activity);
        this.activityRef = new WeakReference<>(activity);

        final List<KeypadDefinition> raw;
        switch (type) {
            case 0: {
                CalcNoteActivity calcNoteActivity = (CalcNoteActivity) host;
                // With an empty result the pager still has its two end pages, which getItem turns
                // into blank fragments.
                raw = KeypadManager.filter(calcNoteActivity, KeypadManager.load(calcNoteActivity), true);
                if (raw.isEmpty()) {
                    final int orientation = DisplayUtils.getScreenOrientation(calcNoteActivity);
                    // Only the current orientation's setting is switched off; the other
                    // orientation keeps its own.
                    ViewHelper.recordException(new WarningException(WindowStyler.formatMessage("PagerAdapter no available keypad. set use_keypad to false. orientation=", orientation)));
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        AppPreferences.setBoolean(SettingKey.USE_KEYPAD_LANDSCAPE, false);
                    } else {
                        AppPreferences.setBoolean(SettingKey.USE_KEYPAD, false);
                    }
                }
                break;
            }
            default: {
                // Any type other than 0 requires this host class, or the cast throws
                // ClassCastException. The rest matches the type 0 branch.
                UserDefinedTemplateEditorPreferenceActivity templateEditorActivity = (UserDefinedTemplateEditorPreferenceActivity) host;
                raw = KeypadManager.filter(templateEditorActivity, KeypadManager.load(templateEditorActivity), true);
                if (raw.isEmpty()) {
                    final int orientation = DisplayUtils.getScreenOrientation(templateEditorActivity);
                    ViewHelper.recordException(new WarningException(WindowStyler.formatMessage("PagerAdapter no available keypad. set use_keypad to false. orientation=", orientation)));
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        AppPreferences.setBoolean(SettingKey.USE_KEYPAD_LANDSCAPE, false);
                    } else {
                        AppPreferences.setBoolean(SettingKey.USE_KEYPAD, false);
                    }
                }
                break;
            }
        }
        this.keypadDefinitions = raw;
        this.pages = raw;
        // Two extra slots for the repeated end pages.
        this.fragments = new Fragment[this.keypadDefinitions.size() + 2];
    }

    public final int getCount() {
        // Two more than the keypads: three keypads give five positions, 0 to 4.
        return this.keypadDefinitions.size() + 2;
    }

    public final Fragment getItem(int position) {

        // Only empty slots are built, so a filled slot returns the same fragment on every call.
        if (this.fragments[position] == null) {
            // An index outside the list is reported with device and setting state before the
            // lookup below. A blank page is returned in that case.
            if (getRealPosition(position) - 1 < 0 || getRealPosition(position) - 1 >= this.keypadDefinitions.size()) {
                FragmentActivity activity = (FragmentActivity) activityRef.get();
                String message = new StringBuilder()
                        .append("IndexOutOfBoundsException in KeypadViewPagerAdapter")
                        .append(" fragments.length = ").append(this.fragments.length)
                        .append(", isChromebook = ").append(CalcNoteApplication.getInstance().isChromeOsArcDevice())
                        .append(", keypadDefinitions.size() = ").append(this.keypadDefinitions.size())
                        .append(", Invalid position. position = ").append(position)
                        .append(", realPosition = ").append(getRealPosition(position))
                        .append(", useKeypad = ").append(AppPreferences.getBoolean(SettingKey.USE_KEYPAD))
                        .append(", useKeypadLandscape = ").append(AppPreferences.getBoolean(SettingKey.USE_KEYPAD_LANDSCAPE))
                        .append(", Utils.getScreenOrientationByConfig() = ").append(activity == null ? "The activity has already been collected by the GC" : (Object) DisplayUtils.getScreenOrientation(activity))
                        .append(", Configuration.orientation = ").append(activity == null ? "The activity has already been collected by the GC" : (Object) activity.getResources().getConfiguration().orientation)
                        .append(", screenType = ").append(activity == null ? "The activity has already been collected by the GC" : DisplayUtils.getScreenType(activity).name())
                        .toString();
                ViewHelper.recordException(new RuntimeException(message));
                // The blank fragment is not cached, so each call for this position makes a new
                // one. With no keypads, positions 0 and 1 both land here: 0 maps to index -1, and
                // 1 maps to index 0 of an empty list.
                return new Fragment();
            }
            // getRealPosition is 1-based, hence the minus one.
            KeypadDefinition keypadDefinition = this.keypadDefinitions.get(getRealPosition(position) - 1);
            switch (keypadDefinition.getKeypadType()) {
                case BUTTON_PAD:
                    ButtonKeypadDefinition buttonKeypadDefinition = (ButtonKeypadDefinition)keypadDefinition;
                    ButtonPadFragment buttonPadFragment = new ButtonPadFragment();
                    Bundle args = new Bundle();
                    // Button pads receive their definition as the "keypadDefinition" argument; the
                    // converter pads below take no arguments.
                    args.putParcelable("keypadDefinition", buttonKeypadDefinition);
                    buttonPadFragment.setArguments(args);
                    this.fragments[position] = buttonPadFragment;
                    break;

                case UNIT_CONVERTER_PAD:
                    UnitConverterPadFragment unitConverterPadFragment = new UnitConverterPadFragment();
                    this.fragments[position] = unitConverterPadFragment;
                    break;

                case CURRENCY_CONVERTER_PAD:
                    CurrencyConverterPadFragment currencyConverterPadFragment = new CurrencyConverterPadFragment();
                    this.fragments[position] = currencyConverterPadFragment;
                    break;

                default:
                    // A keypad type without a case here throws instead of leaving the slot empty.
                    throw new RuntimeException("Unknown keypadDefinition. " + keypadDefinition.getKeypadType().name() + " is not supported.");
            }
        }
        return this.fragments[position];
    }

    /**
     * Maps a pager position to a 1-based keypad number. With three keypads, position 0 gives 3
     * (the last keypad), position 4 gives 1 (the first), and positions 1 to 3 map to themselves.
     * With no keypads, position 0 gives 0.
     */
    public final int getRealPosition(int position) {
        if (position == 0) {
            return this.keypadDefinitions.size();
        } else if (position == getCount() - 1) {
            return 1;
        }
        return position;
    }

    @Override
    public final int getItemCount() {
        return getCount();
    }

    @Override
    public final Fragment createFragment(int position) {
        return getItem(position);
    }
}
