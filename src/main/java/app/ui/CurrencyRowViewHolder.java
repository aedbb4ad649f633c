/*
 * Holds the icon, text and checkbox views of one currency row, which CurrencyKeypadAdapter fills
 * on each bind. Each view is found by id once, and an id missing from the layout leaves its field
 * null.
 */
package app.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldelio.notecal.R;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class CurrencyRowViewHolder extends ViewHolder
{
  public final ImageView icon;
  public final TextView label;
  public final CheckBox checkBox;

  public CurrencyRowViewHolder(final View itemView)
  {
    super(itemView);
    this.icon = (ImageView)itemView.findViewById(R.id.icon);
    this.label = (TextView)itemView.findViewById(R.id.text);
    this.checkBox = (CheckBox)itemView.findViewById(R.id.checkbox);
  }
}
