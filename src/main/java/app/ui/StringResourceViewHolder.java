/*
 * Holds a picker row's outer layout and its text view. StringResourcePickerAdapter tags both with
 * the row position and listens for clicks on each, so tapping either area selects the row.
 */
package app.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldelio.notecal.R;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class StringResourceViewHolder extends ViewHolder
{
  public final LinearLayout container;
  public final TextView valueView;

  public StringResourceViewHolder(final View itemView)
  {
    super(itemView);
    this.container = (LinearLayout)itemView.findViewById(R.id.container);
    this.valueView = (TextView)itemView.findViewById(R.id.text);
  }
}
