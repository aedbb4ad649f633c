/*
 * Extends ArrayAdapter with addAllItems, which adds the given items one at a time in list order
 * through add, and does nothing when the list is null or empty.
 */
package adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public abstract class BaseListAdapter<T> extends ArrayAdapter<T> {

    public final void addAllItems(@Nullable List<T> items)
    {
        if (items != null && !items.isEmpty())
        {
            for (T item : items)
            {
                add(item);
            }
        }
    }

    public BaseListAdapter(@NonNull Context context, int resource)
    {
        super(context, resource);
    }
}
