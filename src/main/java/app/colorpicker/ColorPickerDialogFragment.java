/*
 * Builds a preference dialog with a preview strip, a five-column swatch grid and a code field, all
 * bound to the shared color field. Swatch taps and parsed code edits both go through setColor,
 * which updates the preview and, for swatches, rewrites the code field. The colour survives
 * recreation through the saved bundle. It reaches the preference only on a positive close, and
 * only if the preference's change listener accepts it.
 */
package app.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import androidx.preference.PreferenceDialogFragmentCompat;

import com.aldelio.notecal.ui.thirdparty.colorpicker.ColorPreference;

/**
 * Picks the colour of a ColorPreference from a palette or as a #AARRGGBB code; OK stores it.
 */
public class ColorPickerDialogFragment extends PreferenceDialogFragmentCompat implements TextWatcher {

    /**
     * Twenty colours, shown as four rows of five; the last three are not fully opaque.
     */
    public static final int[] PALETTE = {
            Color.BLACK, Color.DKGRAY, Color.GRAY, Color.LTGRAY, Color.WHITE,
            0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF3F51B5, 0xFF2196F3,
            0xFF03A9F4, 0xFF009688, 0xFF4CAF50, 0xFFFFEB3B, 0xFFFF9800,
            0xFF795548, 0xFF607D8B, 0x00000000, 0x80000000, 0x80FFFFFF,
    };

    public int color;
    public View preview;
    public EditText codeInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation the colour comes from the preference; after recreation the saved value
        // wins, so an unconfirmed pick is kept.
        this.color = savedInstanceState == null
                ? ((ColorPreference) getPreference()).getColor()
                : savedInstanceState.getInt("ColorPickerDialogFragment.color");
    }

    @Override
    protected View onCreateDialogView(Context context) {
        // 40 dp in pixels, used for the swatch size and preview height and, halved, for the
        // padding: at density 2 that is 80 px swatches with 40 px padding.
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(size / 2, size / 2, size / 2, 0);

        this.preview = new View(context);
        root.addView(this.preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, size));

        GridLayout palette = new GridLayout(context);
        palette.setColumnCount(5);
        for (int paletteColor : PALETTE) {
            View swatch = new View(context);
            swatch.setBackgroundColor(paletteColor);
            // Each iteration captures its own swatch colour, so a tap sets exactly that colour and
            // rewrites the code field.
            swatch.setOnClickListener(v -> setColor(paletteColor, true));
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(4, 4, 4, 4);
            palette.addView(swatch, params);
        }
        root.addView(palette);

        this.codeInput = new EditText(context);
        this.codeInput.setSingleLine(true);
        root.addView(this.codeInput);
        // The field is filled before the watcher is added, so this first setText does not come
        // back through afterTextChanged.
        setColor(this.color, true);
        this.codeInput.addTextChangedListener(this);
        return root;
    }

    /** Shows the colour; the code field is rewritten only when the colour did not come from it. */
    public void setColor(int color, boolean updateCode) {
        this.color = color;
        this.preview.setBackgroundColor(color);
        if (updateCode) {
            // %08X prints all 32 bits, alpha included, so 0x80FFFFFF shows as #80FFFFFF. Once the
            // watcher is attached, this setText reparses the same value with updateCode false,
            // which ends the round trip instead of looping.
            this.codeInput.setText(String.format("#%08X", color));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            // Passing false keeps the field from being rewritten under the user's typing;
            // Color.parseColor accepts forms such as #RRGGBB and #AARRGGBB.
            setColor(Color.parseColor(s.toString().trim()), false);
        } catch (IllegalArgumentException ignored) {
            // Incomplete codes are ignored until they parse.
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same key that onCreate reads back.
        outState.putInt("ColorPickerDialogFragment.color", this.color);
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
        if (positiveResult) {
            ColorPreference preference = (ColorPreference) getPreference();
            // The change listener can veto the value; a negative close leaves the preference
            // untouched.
            if (preference.callChangeListener(this.color)) {
                preference.setColor(this.color);
            }
        }
    }
}
