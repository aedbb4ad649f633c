/*
 * An Android Filter shared by two adapters. Mode 0 searches notes for the file-manager adapter.
 * Mode 1 searches map entries by their value for the string-resource picker. performFiltering
 * returns the full source list for empty text and otherwise only the items that contain the text.
 * publishResults then replaces the adapter's items with that result and calls the adapter's d
 * method.
 */
package app.ui;

import android.text.TextUtils;
import android.widget.Filter;

import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.ui.activity.FileManagerAdapter;

import support.FormatKey;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ItemFilter extends Filter {

    /**
     * The source list that every filter pass searches. The file-manager constructor leaves it
     * null, so it must be assigned before filtering in mode 0.
     */
    public List items;

    public final androidx.recyclerview.widget.RecyclerView.Adapter adapter;

    public final int mode;

    public ItemFilter(FileManagerAdapter adapter) {
        this.mode = 0;
        this.adapter = adapter;
    }

    public ItemFilter(StringResourcePickerAdapter adapter, List items) {
        this.mode = 1;
        this.adapter = adapter;
        this.items = items;
    }

    @Override
    public FilterResults performFiltering(CharSequence text) {
        FilterResults results;
        FilterResults filterResults;
        switch (this.mode) {
        case 0:
            filterResults = new FilterResults();
            if (TextUtils.isEmpty(text)) {
                // Null or empty text hands back the source list itself as the result.
                filterResults.values = this.items;
                filterResults.count = this.items.size();
                return filterResults;
            }
            
            List<CalculationNote> notes = new ArrayList();

            for (CalculationNote item2 : (List<CalculationNote>) this.items) {
                // Matching is case-sensitive and checks the title first, then the formulas. The
                // else-if keeps a note that matches both from being added twice. For example, the
                // text "sum" matches the title "sum of rent" but not "Sum".
                if (item2.getTitle() != null && item2.getTitle().contains(text)) {
                    notes.add(item2);
                } else if (item2.getFormulas() != null && item2.getFormulas().contains(text)) {
                    notes.add(item2);
                }

            }
            filterResults.count = notes.size();
            filterResults.values = notes;
            return filterResults;
        default:
           results = new FilterResults();
           if (TextUtils.isEmpty(text)) {
                results.values = this.items;
                results.count = this.items.size();
                return results;
            }

            List<Object> ret = new ArrayList();
            for (Map.Entry entry : (List<Map.Entry>) this.items) {
                // Only the entry's value, cast to String, is searched; keys are ignored.
                if (((String) entry.getValue()).contains(text)) {
                    ret.add(entry);
                }
            }

            results.count = ret.size();
            results.values = ret;
            return results;
        }
    }

    @Override
    public void publishResults(CharSequence sequence, FilterResults filterResults) {
        switch (this.mode) {
        case 0:
            List modelList = new ArrayList();
            for (CalculationNote note : (List<CalculationNote>) filterResults.values) {
                // Each note gets a new FormatKey with checked set to false, so selections made
                // before filtering are dropped.
                modelList.add(new FormatKey(Boolean.FALSE, note));
            }

            ((FileManagerAdapter) this.adapter).items = modelList;
            ((FileManagerAdapter) this.adapter).d();

            return;
        default:
            ((StringResourcePickerAdapter) this.adapter).items = (List) filterResults.values;
            ((StringResourcePickerAdapter) this.adapter).d();

            return;
        }
    }
}
