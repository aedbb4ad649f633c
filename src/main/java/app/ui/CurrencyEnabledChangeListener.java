/*
 * Applies a currency checkbox toggle to its preference and keeps at least two currencies enabled.
 * A change that would leave fewer than two is undone, and any other change saves the list at once.
 */
package app.ui;

import android.widget.CompoundButton;

import com.aldelio.notecal.model.CurrencyManager;

import java.util.List;

public final class CurrencyEnabledChangeListener implements CompoundButton.OnCheckedChangeListener
{
  public final CurrencyManager.CurrencyPreference preference;
  public final CurrencyKeypadAdapter owner;

  public CurrencyEnabledChangeListener(final CurrencyKeypadAdapter owner, final CurrencyManager.CurrencyPreference preference)
  {
    this.owner = owner;
    this.preference = preference;
  }

  @Override
  public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked)
  {
    CurrencyManager.CurrencyPreference preference = this.preference;
    // A null preference turns the toggle into a no-op, and nothing is counted or saved.
    if (preference != null)
    {
      preference.setEnabled(isChecked);
      CurrencyKeypadAdapter owner = this.owner;
      List<CurrencyManager.CurrencyPreference> currencies = owner.currencies;
      // Counting only has to reach two, so with three enabled currencies the loop stops after the
      // second one it finds.
      int enabledCount = 0;
      for (final CurrencyManager.CurrencyPreference it : currencies)
      {
        if (it.isEnabled()) {
          ++enabledCount;
        }
        if (enabledCount >= 2)
          break;
      }
      if (enabledCount < 2)
      {
        // Puts the box and the preference back to their earlier state; the setChecked call enters
        // this listener again with that state.
        buttonView.setChecked(isChecked ^  true);
        preference.setEnabled(isChecked ^  true);
      }
      else
      {
        // Saves the activity's currency adapter list right away, so no separate save step is
        // needed after a toggle.
        CurrencyManager.save(owner.activity.currencyAdapter.currencies);
      }
    }
  }
}
