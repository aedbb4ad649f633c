package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;

import com.aldelio.notecal.R;
import com.aldelio.notecal.ui.activity.SelectButtonActionActivity;

import adapter.BaseListAdapter;
import units.CurrencyUnit;

/**
 * Lists the units returned by item.getOthers() for one currency unit; the list is fixed at
 * construction.
 */
public final class OthersAdapter extends BaseListAdapter implements TitleUpdatable {

  public final LayoutInflater inflater;
  public final CurrencyUnit item;
  public final SelectButtonActionActivity activity;

  public OthersAdapter(SelectButtonActionActivity activity, Context context, CurrencyUnit item) {
    super(context, R.layout.list_item_base);

    this.activity = activity;
    this.item = item;
    this.inflater = (LayoutInflater) context.getSystemService(
        Context.LAYOUT_INFLATER_SERVICE);

    this.addAll(item.getOthers());
  }

  @Override
  public void updateTitle() {
    this.activity.getSupportActionBar().setTitle(R.string.selectButtonActionActivity_categorySelectTitle_others);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // This local shadows the item field, so each row shows the unit at position, not the unit the
    // adapter was built for.
    CurrencyUnit item = (CurrencyUnit) getItem(position);

    RowViews views;
    View row;
    if (convertView == null) {
      views = new RowViews();
      row = this.inflater.inflate(R.layout.list_item_base, parent, false);
      views.title = row.findViewById(R.id.title);
      // The padding is in pixels and stays on a recycled row, so it is set only on first
      // inflation.
      views.title.setCompoundDrawablePadding(16);
      views.subtitle = row.findViewById(R.id.subtitle);
      views.icon = row.findViewById(R.id.icon);
      row.setTag(views);
    } else {
      row = convertView;
      views = (RowViews) row.getTag();
    }

    views.title.setText(item.name());

    // Set on every bind with the activity's theme, because a recycled row still shows the previous
    // unit's image.
    Drawable image = ResourcesCompat.getDrawable(getContext().getResources(), item.getImage(), this.activity.getTheme());
    views.title.setCompoundDrawablesWithIntrinsicBounds(image, null, null, null);

    views.icon.setVisibility(View.VISIBLE);

    return row;
  }
}
