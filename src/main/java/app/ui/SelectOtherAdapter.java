/*
 * Lists the Units returned by a category's getOthers() in rows inflated from titlebar_subtitle,
 * showing each unit's label with the icon hidden. Rows are recycled: a RowViews holder is built
 * once per inflated row, stored as the view's tag, then read back on reuse. updateTitle sets the
 * activity's action bar title to select_other.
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

import com.aldelio.notecal.R;
import com.aldelio.notecal.ui.activity.SelectButtonActionActivity;

public final class SelectOtherAdapter extends BaseListAdapter implements TitleUpdatable
{
  public final Unit category;
  
  public final LayoutInflater inflater;
  
  public final SelectButtonActionActivity activity;
  
  public SelectOtherAdapter(SelectButtonActionActivity activity, Context context, Unit category)
  {
    super(context, R.layout.titlebar_subtitle);
    this.activity = activity;
    this.category = category;
    this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    this.addAll(category.getOthers());
    
  }

  @Override
  public final void updateTitle()
  {
    this.activity.getSupportActionBar().setTitle(R.string.select_other);
  }
  
  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    RowViews views;
    
    // The list is filled from getOthers(), so this cast expects each item to be a Unit.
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
      // A recycled row already carries the holder set when it was first inflated, so the
      // findViewById lookups are not repeated.
      views = (RowViews) convertView.getTag();
    }
    
    // Only the title is written; the subtitle view is found but left as the layout or an earlier
    // bind set it.
    views.title.setText(item.getLabelResource());
    
    // Set on every bind so any row, new or recycled, ends with its icon hidden.
    views.icon.setVisibility(View.GONE);
    
    return convertView;
  }

}
