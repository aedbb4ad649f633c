/*
 * Lists every SummaryType with its value computed over the current calculation, and bolds the type
 * chosen in preferences. Each row builds a result from the calculation's execution context and
 * feeds it the formatted result of each plain line. It then formats the resulting statistic with
 * the same context and flag state the editor uses.
 */
package adapter;

import android.app.Service;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import app.calc.NumericResult;
import app.calc.SummaryType;
import app.calc.render.NumberFormatter;
import app.calc.ui.CalculatorLine;
import app.calc.ui.EditorTextWatcher;
import app.startup.AppPreferences;
import app.startup.SettingKey;

import util.LineList;

import com.aldelio.notecal.R;

import app.math.BigDecimalUtils;

public final class SummaryAdapter extends BaseListAdapter {
    public final LayoutInflater inflater;
    public final SummaryType selectedSummarizer;
    public final EditorTextWatcher calculation;

    public SummaryAdapter(FragmentActivity context, EditorTextWatcher calculation) {
        super(context, R.layout.converter_result_row);
        // Read once at construction, so a later change to this preference only shows in a new
        // adapter.
        selectedSummarizer = (SummaryType) AppPreferences.getValue(SettingKey.COMPUTATION_SUMMARIZER);

        this.inflater = (LayoutInflater) context.getSystemService(Service.LAYOUT_INFLATER_SERVICE);

        // One row per summary type, in declaration order.
        addAll(SummaryType.values());
        this.calculation = calculation;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        SummaryRowHolder holder;

        SummaryType summaryType = (SummaryType) getItem(position);
        if (convertView == null) {
            holder = new SummaryRowHolder();
            final int layoutId = R.layout.converter_result_row;
            convertView = inflater.inflate(layoutId, parent, false);
            holder.label = convertView.findViewById(R.id.left_value);
            holder.value = convertView.findViewById(R.id.right_value);
            convertView.setTag(holder);
        } else {
            holder = (SummaryRowHolder) convertView.getTag();
        }

        if (summaryType == selectedSummarizer) {
            holder.label.setTypeface(null, Typeface.BOLD);
        } else {
            holder.label.setTypeface(null, Typeface.NORMAL);
        }

        holder.label.setText(summaryType.getLabelResource());

        // Summary
        final NumericResult result = BigDecimalUtils.summarize(summaryType, calculation.executionContext);

        // A fresh result is built on every bind of every row, so each redraw rescans all lines.
        LineList lineList = calculation.lines;
        int count = lineList.size();
        for (int i = 0; i < count; i++) {
            CalculatorLine line = (CalculatorLine) lineList.get(i);
            String resultText = line.formatResult();
            // Subtotal lines, percent-flagged lines and lines carrying a unit are skipped. Only
            // the remaining lines feed the statistic, and they pass as formatted text through
            // addParsed.
            if (!line.subtotal && !line.hasPercentFlag && TextUtils.isEmpty(line.unit)) {
                result.addParsed(resultText);
            }
        }
        Number summary = result.computeStatistic();

        // Uses the same formatting inputs as the converter rows in SearchAdapter: the execution
        // context and whether any line is flagged.
        String summaryText = NumberFormatter.formatNumber(summary, calculation.executionContext, calculation.hasFlaggedLine());

        // Label and value are set to bold or normal together, because a recycled row may still
        // carry another type's style.
        if (summaryType == selectedSummarizer) {
            holder.value.setTypeface(null, Typeface.BOLD);
        } else {
            holder.value.setTypeface(null, Typeface.NORMAL);
        }

        holder.value.setText(summaryText);

        return convertView;
    }
}
