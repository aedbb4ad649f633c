/*
 * Lets the user pick one string from the app's string and string-array resources. The constructor
 * flattens both enums into name-value pairs, and each row shows the value. A tap returns the pair
 * to the calling screen and closes the picker. Click handling reads the row position from the view
 * tag set during bind and looks it up in the activity's adapter.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldelio.notecal.model.StringArrayResources;
import com.aldelio.notecal.model.StringResources;
import com.aldelio.notecal.ui.activity.SelectStringsResourcesActivity;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import recycler.BaseAdapter2;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class StringResourcePickerAdapter extends BaseAdapter2 implements View.OnClickListener, Filterable
{
  public final SelectStringsResourcesActivity resourceContext;
  /**
   * Holds Map.Entry pairs of resource name and text. The field is not final, so a click reads
   * whichever list it holds at that moment.
   */
  public List items;
  public final ItemFilter filter;
  public final SelectStringsResourcesActivity activity;

  public StringResourcePickerAdapter(final SelectStringsResourcesActivity activity)
  {
    items = (List) (new ArrayList());
    this.activity = activity;
    this.resourceContext = activity;

    for (final StringResources resources : StringResources.values())
    {
      String value = resources.getValue(activity);
      // Single strings whose value is null or empty are skipped, but array values are added
      // without that check.
      if (!TextUtils.isEmpty(value))
      {
        // The key is the resource name and the value is the resolved text. Duplicates are kept, so
        // an array with 3 values adds 3 entries that share one key.
        Map.Entry entry = new AbstractMap.SimpleEntry(resources.getName(), value);
        items.add(entry);
      }
    }

    for (final StringArrayResources arrayResources : StringArrayResources.values())
    {
      for (String value : arrayResources.getValues(activity))
      {
        Map.Entry entry = new AbstractMap.SimpleEntry(arrayResources.getName(), value);

        this.items.add(entry);
      }
    }

    // The filter receives the complete list built above.
    this.filter = new ItemFilter(this, this.items);
  }

  @Override
  public int getItemCount()
  {
    return this.items.size();
  }

  @Override
  public Filter getFilter()
  {
    return this.filter;
  }

  @Override
  public final void onBindViewHolder(final ViewHolder viewHolder, final int position)
  {
    StringResourceViewHolder holder = (StringResourceViewHolder) viewHolder;
    Map.Entry entry = (Map.Entry) this.items.get(position);
    TextView valueView;
    LinearLayout containerView;

    containerView = holder.container;
    // The position goes into the tag of both views, and both use this adapter as their listener,
    // so a tap on either one selects the row.
    containerView.setTag(position);
    containerView.setOnClickListener(this);

    valueView = holder.valueView;
    valueView.setTag(position);
    String value = (String)entry.getValue();
    valueView.setText((CharSequence)value);
    valueView.setOnClickListener(this);
  }

  @Override
  public final ViewHolder onCreateViewHolder(final RecyclerView viewGroup, final int viewType)
  {
    Context context = this.resourceContext;
    // Fixed row layout, inflated without attaching it to the parent.
    int layoutId = 2131493104;
    View view = LayoutInflater.from(context).inflate(layoutId, viewGroup, false);
    return (ViewHolder) (new StringResourceViewHolder(view));
  }

  @Override
  public void onClick(final View v)
  {
    onItemClick(v);
  }

  public final void onItemClick(final View v)
  {
    // The tag holds the position from bind time; a view without a tag gives null, and unboxing it
    // throws.
    int position = ((Integer)v.getTag());
    SelectStringsResourcesActivity activity = this.activity;
    // The entry is looked up in the activity's adapter, so the tagged position only matches when
    // that adapter holds this same list.
    StringResourcePickerAdapter adapter = activity.adapter;
    Map.Entry entry = (Map.Entry) adapter.items.get(position);
    Intent intent = new Intent();

    String key = (String) entry.getKey();
    // The name and text go back under the activity's KEY and VALUE extras with RESULT_OK, and
    // finish closes the picker so the caller receives them.
    intent.putExtra(SelectStringsResourcesActivity.KEY, key);

    String value = (String) entry.getValue();
    intent.putExtra(SelectStringsResourcesActivity.VALUE, value);
    activity.setResult(Activity.RESULT_OK, intent);
    activity.finish();
  }
}
