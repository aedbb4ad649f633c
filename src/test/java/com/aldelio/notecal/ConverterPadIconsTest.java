/*
 * Uses both converter pads on the main screen and taps the icon and the action icon on one row of
 * each. The unit pad gets its value from the numeric pad dialog, while the currency pad has its
 * fields set directly. The final note text and results show that the icon inserts the converted
 * value and the action icon inserts the conversion call. The rate cache is filled by hand first,
 * so the currency pad has a USD to EUR rate of 0.5.
 */
package com.aldelio.notecal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.keypad.NumericPadDialogFragment;
import app.keypad.UnitConverterViewHolder;
import app.rate.ExchangeRateCache;

import com.aldelio.notecal.model.CurrencyConverterKeypadDefinition;
import com.aldelio.notecal.model.UnitConverterKeypadDefinition;
import com.aldelio.notecal.rest.ExchangeRate;
import com.aldelio.notecal.ui.fragment.CurrencyConverterPadFragment;
import com.aldelio.notecal.ui.fragment.UnitConverterPadFragment;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The converter pads' rows put their value, or the conversion as a note line, into the note. */
@RunWith(RobolectricTestRunner.class)
public class ConverterPadIconsTest {

    @Test
    public void rowIconsInsertTheValueAndTheConversion() {
        // both pads are off by default: the keypad list screen turns them on
        MainScreen.turnOnKeypads(UnitConverterKeypadDefinition.INSTANCE_PORTRAIT, CurrencyConverterKeypadDefinition.INSTANCE_PORTRAIT);
        // stored the way a rate download stores them
        ExchangeRateCache.INSTANCE.rateCache.put("usd",
                new ExchangeRate(JsonParser.parseString("{\"EUR\": 0.5}").getAsJsonObject()));

        MainScreen screen = new MainScreen();
        UnitConverterPadFragment unitPad = screen.fragment(UnitConverterPadFragment.class);
        // The unit and value are set on the page the pager currently shows.
        UnitConverterViewHolder page = unitPad.pagerAdapter.currentHolder();
        page.unitSpinner.setText("km");
        // the value field opens the numeric pad; its Set button puts the value into the page
        page.valueInput.performClick();
        screen.settle();
        AlertDialog numericPad = (AlertDialog) screen.fragment(NumericPadDialogFragment.class).getDialog();
        // Keys 2, decimal point and 5 spell 2.5.
        for (int key : new int[] {R.id.button_action_numeric2, R.id.button_action_decimal_point, R.id.button_action_numeric5}) {
            numericPad.findViewById(key).performClick();
        }
        numericPad.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        screen.settle();
        assertEquals("2.5", page.valueInput.getText().toString());
        View metre = row(page.listView, "m");
        // 2.5 km is 2,500 m, shown with a grouping comma.
        assertEquals("2,500", ((TextView) metre.findViewById(R.id.title)).getText().toString());
        // The icon puts the row's value, 2,500, into the note's first line.
        metre.findViewById(R.id.icon).performClick();
        screen.type("", ""); // a new line
        // The action icon puts the conversion call, km_m(2.5), on the second line.
        metre.findViewById(R.id.action_icon).performClick();

        CurrencyConverterPadFragment currencyPad = screen.fragment(CurrencyConverterPadFragment.class);
        View pad = currencyPad.getView();
        ((TextView) pad.findViewById(R.id.spinner_currency)).setText("USD");
        ((TextView) pad.findViewById(R.id.edit_value)).setText("10");
        screen.settle();
        // 10 USD at 0.5 gives the EUR row a value of 5.
        View euro = row(pad.findViewById(R.id.list_results), "EUR");
        screen.type("", "");
        // Each tap is preceded by a new line, so the currency value and call become lines three
        // and four.
        euro.findViewById(R.id.icon).performClick();
        screen.type("", "");
        euro.findViewById(R.id.action_icon).performClick();
        screen.settle();

        // One insertion per line: unit value, unit call, currency value, currency call. The
        // results match in pairs because each call evaluates to the value inserted before it.
        assertEquals("2,500\nkm_m(2.5)\n5\nusd_eur(10)", screen.text(R.id.edit_formulas));
        assertArrayEquals(new String[] {"2,500", "2,500", "5", "5"}, screen.results());
    }

    /** The list's row of the given unit, scrolled into view as a user would. */
    private static View row(View listView, String unit) {
        ListView rows = (ListView) listView;
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.getItemAtPosition(i).toString().equals(unit)) {
                rows.setSelection(i);
                shadowOf(Looper.getMainLooper()).idle();
                return rows.getChildAt(i - rows.getFirstVisiblePosition());
            }
        }
        throw new AssertionError("no row " + unit);
    }
}
