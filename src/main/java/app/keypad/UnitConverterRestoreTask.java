/*
 * Restores the value field and unit label of the unit converter page that is current when the task
 * runs, using SharedPreferences stored per category. If the stored data is missing, or the current
 * page shows another category, the page is reset to an empty value and the category's base unit.
 * The task quietly does nothing when the activity or current page is gone, and it records
 * exceptions rather than throwing them.
 */
package app.keypad;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.aldelio.notecal.ui.fragment.UnitConverterPadFragment;

import app.graphics.ViewHelper;
import units.UnitCategory;

public final class UnitConverterRestoreTask implements Runnable {
    public final UnitConverterPadFragment fragment;
    public final UnitCategory unit;

    public UnitConverterRestoreTask(UnitConverterPadFragment fragment, UnitCategory unit) {
        this.fragment = fragment;
        this.unit = unit;
    }

    // Restores the saved value and unit of this category into the current page, or resets it to the base unit.
    @Override
    public final void run() {
        UnitConverterPadFragment fragment = this.fragment;
        UnitCategory category = this.unit;

        try {
            Context context = fragment.getActivity();
            // The fragment may already be detached when the task runs, and then there is nothing
            // to restore into.
            if (context == null) {
                return;
            }

            SharedPreferences preferences = context.getSharedPreferences("unit_converter_pad", Context.MODE_PRIVATE);
            UnitConverterViewHolder holder;
            if ((holder = fragment.pagerAdapter.currentHolder()) == null) {
                return;
            }

            TextView unitSpinner = holder.unitSpinner;
            TextView valueInput = holder.valueInput;
            String savedUnit;
            // All three keys must exist, and the category must still be one of the adapter's
            // units; otherwise the page is reset.
            if (preferences.contains("selected_unit_category") && preferences.contains("entered_unit_value_" + category.name()) && preferences.contains("selected_unit_" + category.name()) && fragment.pagerAdapter.units.indexOf(category) >= 0) {
                // Despite its name, savedUnit holds the entered value, while savedSelectedUnit
                // holds the unit text.
                savedUnit = preferences.getString("entered_unit_value_" + category.name(), null);
                String savedSelectedUnit = preferences.getString("selected_unit_" + category.name(), null);
                // A current page that shows a different category is not restored; it falls through
                // to the reset below.
                if (holder.selectedUnit == category) {
                    valueInput.setText(savedUnit);
                    unitSpinner.setText(savedSelectedUnit);
                    return;
                }
            }

            // The reset clears the value and shows the base unit, for example after the saved keys
            // were removed.
            valueInput.setText("");
            unitSpinner.setText(category.getBaseUnit().toString());
            return;
        } catch (Exception e) {
            ViewHelper.recordException2(e);
        }

    }
}
