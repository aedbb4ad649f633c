/*
 * Lists the side menu items loaded at construction, each with its action's icon, its text and an
 * enabled checkbox. A new CheckedChangeListener is attached on every bind. Four actions (SETTING,
 * TEMPLATES, DRAFTS and FILES) hide the checkbox.
 */
package app.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import adapter.ActionItem;
import adapter.ToolbarAction;
import app.compat.CompatUtils;
import recycler.BaseAdapter2;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class ShortcutVisibilityAdapter extends BaseAdapter2
{
  public final WeakReference activityRef;
  /**
   * Filled item by item from the loaded list, so adding, removing or reordering changes this list
   * and not the one that loadSideMenuItems returned.
   */
  public final ArrayList shortcuts;

  public ShortcutVisibilityAdapter(final Activity activity)
  {
    this.activityRef = new WeakReference((Object) activity);
    this.shortcuts = new ArrayList();
    List loadedItems = CompatUtils.loadSideMenuItems();
    Iterator it = loadedItems.iterator();

    while (it.hasNext())
    {
      // Each element is cast to ActionItem; any other type in the loaded list throws
      // ClassCastException here.
      ActionItem item = (ActionItem) it.next();

      this.shortcuts.add(item);
    }
  }

  @Override
  public int getItemCount()
  {
    return this.shortcuts.size();
  }

  @Override
  public final void onBindViewHolder(final ViewHolder viewHolder, final int position)
  {
    ShortcutRowViewHolder holder = (ShortcutRowViewHolder) viewHolder;
    ActionItem item = (ActionItem) shortcuts.get(position);

    // Icon
    ImageView view = holder.icon;
    ToolbarAction action = item.action;
    int iconId = action.getIconId();
    view.setImageResource(iconId);

    //  Label
    TextView tv = holder.label;
    tv.setText( item.text);

    // CheckBox
    CheckBox cb = holder.checkBox;
    // Clearing the listener first stops setChecked from firing the listener that a recycled holder
    // kept from its previous row, which would change that other item.
    cb.setOnCheckedChangeListener(null);
    cb.setChecked(item.enabled);

    // A new listener for each bind ties the box to this row's item.
    CheckedChangeListener listener = new CheckedChangeListener(this, item, 2);
    cb.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener)listener);

    // Items that can't be toggled get no checkbox
    ToolbarAction toggleable = ToolbarAction.SETTING;
    ToolbarAction action2 = item.action;
    // These four actions hide the box with GONE, which also frees its space. The else branch is
    // needed because a recycled holder may still be hidden from an earlier row.
    if ((action2 == toggleable) || (action2 == ToolbarAction.TEMPLATES) || (action2 == ToolbarAction.DRAFTS) || (action2 == ToolbarAction.FILES))
      cb.setVisibility(View.GONE);
    else
      cb.setVisibility(View.VISIBLE);
  }

  @Override
  public final ViewHolder onCreateViewHolder(final RecyclerView viewGroup, final int viewType)
  {
    Activity context = (Activity) activityRef.get();
    // Fixed row layout, inflated without attaching it, because RecyclerView adds the row itself.
    View view = LayoutInflater.from(context).inflate(2131493103, viewGroup, false);
    return (ViewHolder) new ShortcutRowViewHolder(view);
  }
}
