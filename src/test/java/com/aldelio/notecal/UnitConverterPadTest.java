package com.aldelio.notecal;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import adapter.UnitConverterAdapter;

import app.keypad.NumericPadDialogFragment;
import app.keypad.UnitConverterViewHolder;
import app.startup.AppPreferences;
import app.startup.SettingKey;

import com.aldelio.notecal.model.UnitCategoryManager;
import com.aldelio.notecal.model.UnitConverterKeypadDefinition;
import com.aldelio.notecal.ui.fragment.UnitConverterPadFragment;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import units.LengthUnit;
import units.UnitCategory;

/** The unit converter page of the keypad: a typed value in the chosen unit shows in the other units; a hidden category stays hidden beside a stored one the app no longer knows. */
@RunWith(RobolectricTestRunner.class)
public class UnitConverterPadTest {

    @Test
    public void typedValueShowsInTheOtherUnits() {
        // the keypad list screen turns the unit converter pad on (it is off by default)
        MainScreen.turnOnKeypads(UnitConverterKeypadDefinition.INSTANCE_PORTRAIT);

        MainScreen screen = new MainScreen();
        UnitConverterPadFragment pad = screen.fragment(UnitConverterPadFragment.class);
        UnitConverterViewHolder page = pad.pagerAdapter.currentHolder();
        page.unitSpinner.setText("km");
        page.valueInput.setText("2.5");
        screen.settle();

        Map<String, String> rows = rows(page);
        assertEquals("2,500", rows.get(LengthUnit.METRE.toString()));
        assertEquals("250,000", rows.get(LengthUnit.CENTIMETRE.toString()));

        // the value field's numeric pad: with "." selected, its delete key removes only the "."
        page.valueInput.performClick();
        screen.settle();
        AlertDialog numericPad = (AlertDialog) screen.fragment(NumericPadDialogFragment.class).getDialog();
        ((EditText) numericPad.findViewById(R.id.edit_text_value)).setSelection(1, 2);
        numericPad.findViewById(R.id.button_action_delete).performClick();
        numericPad.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        screen.settle();
        assertEquals("25", page.valueInput.getText().toString());
    }

    @Test
    public void storedCategoriesSurviveAnUnknownOne() {
        AppPreferences.setString(SettingKey.KEYPAD_UNIT_CATEGORIES,
                "[{\"category\":\"LENGTH\",\"enabled\":false},{\"category\":\"GONE\",\"enabled\":true}]");
        assertEquals(Collections.singletonList(UnitCategory.LENGTH),
                UnitCategoryManager.filter(UnitCategoryManager.load(), false));
    }

    /** Each row of the page's list as the list shows it: unit -> converted value. */
    private static Map<String, String> rows(UnitConverterViewHolder page) {
        UnitConverterAdapter adapter = (UnitConverterAdapter) page.listView.getAdapter();
        Map<String, String> rows = new LinkedHashMap<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, page.listView);
            rows.put(String.valueOf(((TextView) row.findViewById(R.id.subtitle)).getText()),
                    String.valueOf(((TextView) row.findViewById(R.id.title)).getText()));
        }
        return rows;
    }
}
