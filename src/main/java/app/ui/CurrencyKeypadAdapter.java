/*
 * Backs the currency keypad editor's list. It loads the currency preferences once, in the
 * constructor, and shows each one as a row with its image, its enum name and an enabled checkbox.
 * Each bind attaches a new CurrencyEnabledChangeListener that counts this adapter's currencies and
 * saves through its activity. Row positions index straight into the loaded list, so reordering
 * that list changes what each position shows.
 */
package app.ui;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldelio.notecal.model.CurrencyManager;
import com.aldelio.notecal.ui.activity.CurrencyKeypadEditorPreferenceActivity;

import java.lang.ref.WeakReference;
import java.util.List;

import recycler.BaseAdapter2;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import compat.DrawableLoader;
import rescompat.ThreadLocalHolder;

public final class CurrencyKeypadAdapter extends BaseAdapter2
{
  /**
   * Held weakly and used only to get an inflater; get() returns null once the reference has been
   * cleared.
   */
  public final WeakReference activityRef;
  /**
   * ItemMovementCallback in mode 0 reorders and saves the activity's currencyAdapter list, and the
   * change listener counts this one.
   */
  public final List<CurrencyManager.CurrencyPreference> currencies;
  public final CurrencyKeypadEditorPreferenceActivity activity;

  public CurrencyKeypadAdapter(final CurrencyKeypadEditorPreferenceActivity activity, final Activity activityRef)
  {
    this.activity = activity;
    this.activityRef = new WeakReference((Object)activityRef);
    this.currencies = CurrencyManager.load();
  }

  @Override
  public int getItemCount()
  {
    return this.currencies.size();
  }

  @Override
  public final void onBindViewHolder(final ViewHolder viewHolder, final int position)
  {
    CurrencyRowViewHolder holder = (CurrencyRowViewHolder) viewHolder;
    CurrencyManager.CurrencyPreference preference = this.currencies.get(position);

    // icon
    Resources resources = this.activity.getResources();
    // The currency's image resource is loaded through DrawableLoader with the activity's resources
    // and theme.
    int imageResId = preference.getCurrency().getImage();
    Resources.Theme theme = this.activity.getTheme();
    ThreadLocal threadLocal = ThreadLocalHolder.threadLocal;
    Drawable drawable = DrawableLoader.getDrawable(resources, imageResId, theme);
    ImageView iconView = holder.icon;
    iconView.setImageDrawable(drawable);

    // label
    String label = preference.getCurrency().name();
    // The raw enum constant name is shown, not a localized label.
    TextView labelView = holder.label;
    labelView.setText(label);

    // checkbox
    CheckBox checkBox = holder.checkBox;
    // The old listener is removed before setChecked because a recycled holder still carries the
    // listener of its previous row. Without this step, setChecked would toggle that other currency
    // and could save it.
    checkBox.setOnCheckedChangeListener(null);
    boolean isSelected = preference.isEnabled();
    checkBox.setChecked(isSelected);

    // CurrencyEnabledChangeListener
    CurrencyEnabledChangeListener listener = new CurrencyEnabledChangeListener(this, preference);
    // A new listener for each bind ties the box to this row's preference.
    checkBox.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener)listener);
  }

  @Override
  public final ViewHolder onCreateViewHolder(final RecyclerView parent, final int viewType)
  {
    Activity context = (Activity)this.activityRef.get();

    LayoutInflater inflater = LayoutInflater.from(context);
      // Fixed row layout, inflated with attachToRoot set to false because RecyclerView adds the
      // row view itself.
      int checkBoxId = 2131492932;
      View view = inflater.inflate(checkBoxId, (ViewGroup)parent, false);
      return (ViewHolder) new CurrencyRowViewHolder(view);
  }
}
