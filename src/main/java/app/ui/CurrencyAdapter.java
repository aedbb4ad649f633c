/*
 * Lists the currencies that CurrencyManager.filter keeps, with true, from CurrencyManager.load,
 * for selection in SelectButtonActionActivity. Items are loaded once in the constructor. Each row
 * shows the currency's name with its image at the left of the title, and updateTitle sets the
 * currency title on the action bar.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.CurrencyManager;
import com.aldelio.notecal.ui.activity.SelectButtonActionActivity;

import adapter.BaseListAdapter;
import units.CurrencyUnit;

public final class CurrencyAdapter extends BaseListAdapter implements TitleUpdatable {

  public final LayoutInflater inflater;
  public final SelectButtonActionActivity activity;

  public CurrencyAdapter(SelectButtonActionActivity activity, Context context) {
    super(context, R.layout.list_item_base);

    this.activity = activity;
    this.inflater = (LayoutInflater) context.getSystemService(
        Context.LAYOUT_INFLATER_SERVICE);

    this.addAllItems(CurrencyManager.filter(CurrencyManager.load(), true));
  }

  @Override
  public void updateTitle() {
    this.activity.getSupportActionBar().setTitle(R.string.selectButtonActionActivity_categorySelectTitle_currency);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    CurrencyUnit item = (CurrencyUnit) getItem(position);

    RowViews views;
    View row;
    if (convertView == null) {
      views = new RowViews();
      row = this.inflater.inflate(R.layout.list_item_base, parent, false);
      views.title = row.findViewById(R.id.title);
      // Padding between drawable and text is in pixels and is set only on inflation, since it is
      // the same for every item.
      views.title.setCompoundDrawablePadding(16);
      views.subtitle = row.findViewById(R.id.subtitle);
      views.icon = row.findViewById(R.id.icon);
      row.setTag(views);
    } else {
      row = convertView;
      views = (RowViews) row.getTag();
    }

    views.title.setText(item.name());

    // The drawable is resolved with the activity's theme and set on every bind, replacing whatever
    // image a recycled row showed. Passing null for the top, right and bottom sides clears any
    // drawables there.
    Drawable image = ResourcesCompat.getDrawable(getContext().getResources(), item.getImage(), this.activity.getTheme());
    views.title.setCompoundDrawablesWithIntrinsicBounds(image, null, null, null);

    views.icon.setVisibility(View.VISIBLE);

    return row;
  }

}
