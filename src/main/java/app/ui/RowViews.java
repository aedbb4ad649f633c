/*
 * Mutable holder for a row's title, subtitle and icon views, all null until assigned.
 */
package app.ui;

import android.widget.ImageView;
import android.widget.TextView;

public final class RowViews
{
  public TextView title;
  public TextView subtitle;
  public ImageView icon;
}
