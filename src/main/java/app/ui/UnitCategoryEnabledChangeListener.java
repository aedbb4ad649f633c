/*
 * Applies a unit category checkbox toggle and keeps at least two categories enabled. A toggle that
 * would leave fewer than two is undone, and otherwise the list is saved.
 */
package app.ui;

import android.widget.CompoundButton;

import com.aldelio.notecal.model.UnitCategoryManager;

public final class UnitCategoryEnabledChangeListener implements CompoundButton.OnCheckedChangeListener
{
  public final UnitCategoryManager.UnitCategoryPreference preference;
  public final UnitKeypadAdapter owner;

  public UnitCategoryEnabledChangeListener(final UnitKeypadAdapter owner, final UnitCategoryManager.UnitCategoryPreference preference)
  {
    this.owner = owner;
    this.preference = preference;
  }

  @Override
  public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked)
  {
    final UnitCategoryManager.UnitCategoryPreference preference = this.preference;
    if (preference != null)
    {
      preference.setEnabled(isChecked);
      final UnitKeypadAdapter owner = this.owner;
      // Counting only has to reach two; for example, with categories A, B and C enabled, the loop
      // stops at B.
      int enabledCount = 0;
      for (UnitCategoryManager.UnitCategoryPreference p : owner.unitCategories)
      {
        if (p.isEnabled())
        {
          enabledCount++;
          if (enabledCount >= 2)
            break;
        }
      }
      if (enabledCount < 2)
      {
        // Restores the box and the preference together; the setChecked call runs this listener
        // again with the restored value.
        buttonView.setChecked(isChecked ^ true);
        preference.setEnabled(isChecked ^ true);
      }
      else
      {
        // Saves right away, so no separate save step is needed after a toggle.
        UnitCategoryManager.save(owner.activity.adapter.unitCategories);
      }
    }
  }
}
