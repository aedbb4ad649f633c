/*
 * Shows search-style results in one of three modes chosen by the constructor: matching notes with
 * highlighted text, the units of a category, or converter results. The mode field steers both
 * getFilter and getView. The shared filterSource field holds a different object in each mode, so
 * its casts only hold when mode and source match. Each row reuses a view holder kept in its view's
 * tag. Unit rows take their colors from preferences, and converter rows format numbers through the
 * editor's text watcher.
 */
package adapter;

import android.app.Service;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;

import androidx.fragment.app.FragmentActivity;

import app.calc.render.NumberFormatter;
import app.calc.ui.EditorTextWatcher;
import app.startup.AppPreferences;
import app.startup.SettingKey;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.CalculationNote;

import filter.UnitFilter;

import units.Unit;
import units.UnitCategory;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SearchAdapter extends BaseListAdapter {
    public final LayoutInflater inflater;
    /**
     * Meaning depends on mode: the search text in mode 0, the UnitFilter in mode 1 and the
     * EditorTextWatcher in mode 2. No constructor sets it for mode 0, so the caller must assign
     * the search String before rows are drawn.
     */
    public Object filterSource;
    /**
     * Fixed by the constructor used: 0 for note search, 1 for the unit list, 2 for converter
     * results.
     */
    public final int mode;

    /**
     * Marks every match with a yellow background. Matches are found left to right without overlap,
     * so pattern "aa" in "aaa" marks only characters 0 to 2 and the last "a" stays plain.
     */
    public static SpannableString highlightMatches(final String text, final Pattern pattern) {
        final SpannableString spannableString = new SpannableString(text);
        final Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            spannableString.setSpan(new BackgroundColorSpan(Color.YELLOW),
                    matcher.start(),
                    matcher.end(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return spannableString;
    }

    /**
     * Note search mode adds no items here; the caller supplies both the notes and the search text.
     */
    public SearchAdapter(FragmentActivity context) {
        super(context, R.layout.search_result_row);
        mode = 0;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        this.inflater = inflater;
    }

    /**
     * Unit mode fills the list with the category's units and installs a UnitFilter bound to this
     * adapter.
     */
    public SearchAdapter(FragmentActivity context, UnitCategory category) {
        super(context, R.layout.unit_row);
        mode = 1;
        this.inflater = (LayoutInflater) context.getSystemService(Service.LAYOUT_INFLATER_SERVICE);

        addAll(category.getUnits());
        this.filterSource = new UnitFilter(this);
    }

    /**
     * Converter mode adds one item per map entry, in the map's iteration order; the watcher
     * supplies the formatting context later in getView.
     */
    public SearchAdapter(FragmentActivity context, EditorTextWatcher TW, LinkedHashMap<String, Number> results) {
        super(context, R.layout.converter_result_row);
        mode = 2;
        this.inflater = (LayoutInflater) context.getSystemService(Service.LAYOUT_INFLATER_SERVICE);

        addAll(results.entrySet());
        this.filterSource = TW;
    }

    @Override
    public final Filter getFilter() {
        // Only unit mode swaps in its own filter; the other modes keep the base adapter's filter.
        switch (mode) {
            case 0:
                return super.getFilter();

            case 1:
                return (Filter) filterSource;

            case 2:
            default:
                return super.getFilter();

        }
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Each branch takes the holder from the tag of a recycled row, so that row must have been
        // built by the same mode's branch.
        switch (mode) {
            case 0:
                NoteResultHolder holder;
                CalculationNote calculationNote = (CalculationNote) getItem(position);

                if (convertView == null) {
                    holder = new NoteResultHolder();
                    convertView = inflater.inflate(R.layout.search_result_row, parent, false);
                    holder.title = convertView.findViewById(R.id.title);
                    holder.formulas = convertView.findViewById(R.id.formulas);

                    convertView.setTag(holder);
                } else {
                    holder = (NoteResultHolder) convertView.getTag();
                }
                // Quoting makes the search text match literally, so "1+1" matches those three
                // characters instead of acting as a regex.
                Pattern SR = Pattern.compile(Pattern.quote((String) filterSource));
                // Saved files show their title, and drafts show their draft title.
                String titleText = calculationNote.isFile() ? calculationNote.getTitle() : calculationNote.getDraftTitle();
                holder.title.setText(highlightMatches(titleText, SR));
                String formulasText = calculationNote.getFormulas();
                if (TextUtils.isEmpty(formulasText)) {
                    holder.formulas.setText("");
                } else {
                    // Shows a window of up to 30 characters on each side of the first match,
                    // clamped to the text. Example: a 5-letter match at index 10 in a
                    // 100-character text gives start max(-20,0)=0 and end min(45,100)=45. Newlines
                    // are removed only after cutting, so the window is counted in original
                    // characters.
                    int index = formulasText.indexOf((String) filterSource);
                    int start = Math.max(index - 30, 0);
                    int end = index + ((String) filterSource).length() + 30;
                    end = Math.min(end, formulasText.length());
                    formulasText = formulasText.substring(start, end).replace("\n", "");

                    // Highlighting runs on the snippet, so a match cut by the window edge is not
                    // marked.
                    holder.formulas.setText(highlightMatches(formulasText, SR));
                }
                return convertView;

            case 1:
                Unit unit = (Unit) getItem(position);
                UnitRowHolder rowHolder;

                if (convertView == null) {
                    rowHolder = new UnitRowHolder();
                    convertView = inflater.inflate(R.layout.unit_row, parent, false);
                    rowHolder.container = convertView.findViewById(R.id.container);
                    rowHolder.title = convertView.findViewById(R.id.unit_name);

                    convertView.setTag(rowHolder);
                } else {
                    rowHolder = (UnitRowHolder) convertView.getTag();
                }
                // Colors are read from preferences on every bind, so a changed setting shows on
                // the next redraw without rebuilding the adapter.
                int backgroundColor = AppPreferences.getInt(SettingKey.PRIMARY_BUTTON_BACKGROUND_COLOR);
                int textColor = AppPreferences.getInt(SettingKey.BUTTON_TEXT_COLOR);

                rowHolder.container.setBackgroundColor(backgroundColor);
                rowHolder.title.setTextColor(textColor);

                rowHolder.title.setText(unit.toString());
                return convertView;

            case 2:
            default:
                // The key is the row's label and the value its number; the unchecked cast relies
                // on mode 2 having added map entries.
                final Map.Entry<String, Number> record = (Map.Entry<String, Number>) getItem(position);
                ConverterRowHolder r3rowHolder;
                if (convertView == null) {
                    r3rowHolder = new ConverterRowHolder();
                    convertView = inflater.inflate(R.layout.result_row, parent, false);
                    r3rowHolder.container = convertView.findViewById(R.id.result_key);
                    r3rowHolder.title = convertView.findViewById(R.id.result_value);

                    convertView.setTag(r3rowHolder);
                } else {
                    r3rowHolder = (ConverterRowHolder) convertView.getTag();
                }
                r3rowHolder.container.setText(record.getKey());
                Number number = record.getValue();
                EditorTextWatcher TW = ((EditorTextWatcher)filterSource);
                // Formatting uses the watcher's execution context and whether any line is flagged.
                String summary = NumberFormatter.formatNumber(number, TW.executionContext, TW.hasFlaggedLine());
                r3rowHolder.title.setText(summary);
                return convertView;
        }
    }


}
