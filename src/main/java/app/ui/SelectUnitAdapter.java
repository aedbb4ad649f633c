/*
 * Lists a UnitCategory's units from getUnits() in titlebar_subtitle rows, showing each label with
 * the icon visible. Row views are kept in a RowViews stored as the row's tag when first inflated
 * and reused afterwards. updateTitle sets the action bar title to select_unit.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import adapter.BaseListAdapter;
import units.Unit;
import units.UnitCategory;

import com.aldelio.notecal.R;
import com.aldelio.notecal.ui.activity.SelectButtonActionActivity;

public final class SelectUnitAdapter extends BaseListAdapter implements TitleUpdatable
{
  public final LayoutInflater inflater;
  
  public final SelectButtonActionActivity activity;
  
  public SelectUnitAdapter(SelectButtonActionActivity activity, Context context, UnitCategory category)
  {
    super(context, R.layout.titlebar_subtitle);
    this.activity = activity;
    this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    this.addAll(category.getUnits());
  }

  @Override
  public final void updateTitle()
  {
    this.activity.getSupportActionBar().setTitle(R.string.select_unit);
  }
  
  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    RowViews views;
    
    // Items come from getUnits(), so this cast expects each to be a Unit.
    Unit item = (Unit) this.getItem(position);
    if (convertView == null)
    {
      views = new RowViews();
      convertView = this.inflater.inflate(R.layout.titlebar_subtitle, parent, false);
      views.title    = (TextView)  convertView.findViewById(R.id.title);
      views.subtitle = (TextView)  convertView.findViewById(R.id.subtitle);
      views.icon     = (ImageView) convertView.findViewById(R.id.icon);
      convertView.setTag(views);
    }
    else 
    {
      // A reused row returns the holder tagged at inflation, which saves repeating the view
      // lookups.
      views = (RowViews) convertView.getTag();
    }
    
    views.title.setText(item.getLabelResource());
    
    // Set on every bind so every row shows its icon, whatever state it was in before.
    views.icon.setVisibility(View.VISIBLE);

    return convertView;
  }

}
