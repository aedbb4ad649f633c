package filter;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import adapter.SearchAdapter;

/**
 * Narrows a unit list to the units whose name contains the typed text, ignoring case. The full
 * list is the adapter's content when the filter is made; an empty text shows it all again.
 */
public final class UnitFilter extends Filter {
    public final SearchAdapter adapter;
    public final List<Object> allUnits = new ArrayList<>();

    public UnitFilter(SearchAdapter adapter) {
        this.adapter = adapter;
        for (int i = 0; i < adapter.getCount(); i++) {
            this.allUnits.add(adapter.getItem(i));
        }
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        List<Object> matches = new ArrayList<>();
        String query = constraint == null ? "" : constraint.toString().toLowerCase(Locale.ROOT);
        for (Object unit : this.allUnits) {
            if (query.isEmpty() || unit.toString().toLowerCase(Locale.ROOT).contains(query)) {
                matches.add(unit);
            }
        }
        FilterResults results = new FilterResults();
        results.values = matches;
        results.count = matches.size();
        return results;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void publishResults(CharSequence constraint, FilterResults results) {
        this.adapter.setNotifyOnChange(false);
        this.adapter.clear();
        this.adapter.addAll((List<Object>) results.values);
        this.adapter.notifyDataSetChanged();
    }
}
