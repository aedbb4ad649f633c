/*
 * Backs the unit keypad editor's list. Unit category preferences are loaded once in the
 * constructor, and each row shows the category icon, its enum name and an enabled checkbox. Every
 * bind attaches a UnitCategoryEnabledChangeListener that counts this adapter's list and saves
 * through its activity. ItemMovementCallback in mode 5 reorders the activity adapter's
 * unitCategories.
 */
package app.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldelio.notecal.model.UnitCategoryManager;
import com.aldelio.notecal.ui.activity.UnitKeypadEditorPreferenceActivity;

import java.lang.ref.WeakReference;
import java.util.List;

import recycler.BaseAdapter2;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import app.math.BigDecimalUtils;

public final class UnitKeypadAdapter extends BaseAdapter2
{
  /**
   * Held weakly and used only to get an inflater; get() returns null once the reference has been
   * cleared.
   */
  public final WeakReference activityRef;
  /**
   * Row positions index directly into this list.
   */
  public final List<UnitCategoryManager.UnitCategoryPreference> unitCategories;
  public final UnitKeypadEditorPreferenceActivity activity;

  public UnitKeypadAdapter(final UnitKeypadEditorPreferenceActivity activity, final Activity context) {
    super();
    this.activity = activity;
    this.activityRef = new WeakReference((Object)context);
    this.unitCategories = UnitCategoryManager.load();
  }

  @Override
  public int getItemCount()
  {
    return this.unitCategories.size();
  }

  @Override
  public final void onBindViewHolder(final ViewHolder viewHolder, final int position)
  {
    RowViewHolder holder = (RowViewHolder) viewHolder;
    UnitCategoryManager.UnitCategoryPreference preference = this.unitCategories.get(position);

    // icon
    Activity activity = this.activity;
    // The drawable is fetched through BigDecimalUtils.getDrawable with the activity and the
    // category's icon id.
    int iconId = preference.getUnitCategory().getIconId();
    Drawable icon = BigDecimalUtils.getDrawable(activity, iconId);
    ImageView iconView = holder.iconView;
    iconView.setImageDrawable(icon);

    // label
    String labelText = preference.getUnitCategory().name();
    // Shows the raw enum constant name, not a localized label.
    TextView titleView = holder.titleView;
    titleView.setText(labelText);

    // checkbox
    CheckBox checkBox = holder.checkBox;
    // Detaching the previous listener before setChecked stops a recycled row's old listener from
    // flipping another category and saving it.
    checkBox.setOnCheckedChangeListener(null);
    boolean isSelected = preference.isEnabled();
    checkBox.setChecked(isSelected);

    // Listener
    UnitCategoryEnabledChangeListener listener = new UnitCategoryEnabledChangeListener(this, preference);
    checkBox.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener)listener);
  }

  @Override
  public final ViewHolder onCreateViewHolder(final RecyclerView parent, final int viewType)
  {
    Activity context = (Activity)this.activityRef.get();

    LayoutInflater inflater = LayoutInflater.from(context);
      // Fixed row layout id, inflated with attachToRoot set to false because RecyclerView attaches
      // rows itself.
      int checkBoxId = 2131493115;
      View view = inflater.inflate(checkBoxId, (ViewGroup)parent, false);
      return (ViewHolder) new RowViewHolder(view);
  }
}
