/*
 * Switches the unit converter list when the text names a unit. After each edit it looks the text
 * up in the UnitCategory. On a match it makes that unit the adapter's converter and refills the
 * list with the unit's other units.
 */
package app.keypad;

import android.text.Editable;
import android.text.TextWatcher;

import adapter.UnitConverterAdapter;

import units.Unit;
import units.UnitCategory;

public final class UnitTextWatcher implements TextWatcher {
    public final UnitCategory converter;
    public final UnitConverterAdapter adapter;

    public UnitTextWatcher(final UnitCategory converter, final UnitConverterAdapter adapter) {
        this.converter = converter;
        this.adapter = adapter;
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
    }

    @Override
    public void afterTextChanged(final Editable editable) {
        final Unit unit2 = this.converter.valueOfUnit(editable.toString());
        // Text that matches no unit gives null and leaves the adapter and its list unchanged.
        if (unit2 != null) {
            final UnitConverterAdapter adapter = this.adapter;
            adapter.converter = unit2;
            adapter.clear();
            adapter.addAll(unit2.getOthers());
            adapter.notifyDataSetChanged();
        }
    }
}
