/*
 * The row's views are looked up once, when the holder is created, so that each bind reuses them
 * instead of searching the row again.
 */
package app.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldelio.notecal.R;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

/**
 * Keeps references to views for a row (icon, label, checkbox).
 */
public final class CheckableRowViewHolder extends ViewHolder
{
  public final ImageView icon;
  public final TextView label;
  public final CheckBox checkBox;

  public CheckableRowViewHolder(final View itemView)
  {
    super(itemView);
    // findViewById returns null when the row layout lacks an id, and that field then stays null.
    this.icon = itemView.findViewById(R.id.icon);
    this.label = itemView.findViewById(R.id.text);
    this.checkBox = itemView.findViewById(R.id.checkbox);
  }
}
