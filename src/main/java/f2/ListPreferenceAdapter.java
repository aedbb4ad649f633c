/*
 * Supplies rows for the single-choice lists of the font, font size and sound preference dialogs,
 * chosen by type 0, 1 or anything else. Counts and items come from the preference's entries and
 * entry values at the same position, so both arrays must be the same length. Type 0 renders each
 * entry in the typeface of the FontType named by its value. Type 1 renders it at the text size
 * given by its value. The default type shows a check mark from SoundPreferenceDialogFragment's
 * selectedIndex and a play button.
 */
package f2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.ListPreference;
import androidx.preference.ListPreferenceDialogFragmentCompat;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.FontType;
import com.aldelio.notecal.model.KeypadSound;

public final class ListPreferenceAdapter extends BaseAdapter {
    public final ListPreferenceDialogFragmentCompat fragment;
    public final ListPreference preference;
    /**
     * 0 for font, 1 for font size, any other value for sound; the default branch casts fragment to
     * SoundPreferenceDialogFragment, so it must only be used with that fragment.
     */
    public final int type;

    public ListPreferenceAdapter(ListPreferenceDialogFragmentCompat listPreferenceDialogFragmentCompat, ListPreference listPreference, int type) {
        this.type = type;
        this.fragment = listPreferenceDialogFragmentCompat;
        this.preference = listPreference;
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        switch (this.type) {
            case 0:
                return this.preference.getEntries().length;
            case 1:
                return this.preference.getEntries().length;
            default:
                return this.preference.getEntries().length;
        }
    }

    @Override // android.widget.Adapter
    public final Object getItem(int position) {
        switch (this.type) {
            case 0:
                // Returns entry values, not display entries; getView parses them into a FontType,
                // a text size or a KeypadSound.
                return this.preference.getEntryValues()[position];
            case 1:
                return this.preference.getEntryValues()[position];
            default:
                return this.preference.getEntryValues()[position];
        }
    }

    @Override // android.widget.Adapter
    public final long getItemId(int position) {
        switch (this.type) {
            case 0:
                return position;
            case 1:
                return position;
            default:
                return position;
        }
    }

    @Override // android.widget.Adapter
    public final View getView(int position, View view, ViewGroup viewGroup) {
        switch (this.type) {
            case 0:
                if (view == null) {
                    // Inflates only when no recycled row is passed in; recycled rows are reused
                    // and fully rebound below.
                    view = ((LayoutInflater) this.preference.getContext().getSystemService("layout_inflater")).inflate(R.layout.notecal_view_font_preference, viewGroup, false);
                }
                TextView textView = (TextView) view.findViewById(android.R.id.text1);
                // valueOf throws IllegalArgumentException if an entry value is not the name of a
                // FontType constant.
                FontType fontType = FontType.valueOf(getItem(position).toString());
                textView.setText(this.preference.getEntries()[position]);
                textView.setTypeface(fontType.getTypeface());
                return view;
            case 1:
                if (view == null) {
                    view = ((LayoutInflater) this.preference.getContext().getSystemService("layout_inflater")).inflate(R.layout.notecal_view_font_preference, viewGroup, false);
                }
                TextView textView2 = (TextView) view.findViewById(android.R.id.text1);
                String size = getItem(position).toString();
                textView2.setText(this.preference.getEntries()[position]);
                // The value is parsed as a whole number in scale-independent pixels, so "18" gives
                // 18sp; a non-numeric value throws NumberFormatException.
                textView2.setTextSize(Integer.parseInt(size));
                return view;
            default:
                if (view == null) {
                    view = ((LayoutInflater) this.preference.getContext().getSystemService("layout_inflater")).inflate(R.layout.notecal_dialog_item_sound, viewGroup, false);
                }
                CheckedTextView checkedTextView = (CheckedTextView) view.findViewById(R.id.check_text_view);
                ImageView imageView = (ImageView) view.findViewById(R.id.play_button);
                checkedTextView.setText(this.preference.getEntries()[position]);
                // Drawn from the fragment's selectedIndex on each bind, so a recycled row never
                // keeps a stale check.
                checkedTextView.setChecked(((SoundPreferenceDialogFragment) this.fragment).selectedIndex == position);
                KeypadSound keypadSound = KeypadSound.valueOf(getItem(position).toString());
                // MUTE gets no play button. Other rows are made VISIBLE with a
                // fresh listener, since a recycled row may still carry another row's.
                if (keypadSound == KeypadSound.MUTE) {
                    imageView.setVisibility(View.GONE);
                } else {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setOnClickListener(new androidx.appcompat.widget.ModeClickListener(7, this, keypadSound));
                }
                return view;
        }
    }
}
