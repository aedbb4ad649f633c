package com.aldelio.notecal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import adapter.UnitConverterAdapter;

import androidx.fragment.app.Fragment;

import app.keypad.UnitConverterViewHolder;
import app.ui.KeypadViewHolder;

import com.aldelio.notecal.model.UnitConverterKeypadDefinition;
import com.aldelio.notecal.ui.activity.KeypadListPreferenceActivity;
import com.aldelio.notecal.ui.fragment.UnitConverterPadFragment;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import units.LengthUnit;

/** The unit converter page of the keypad: a typed value in the chosen unit shows in the other units. */
@RunWith(RobolectricTestRunner.class)
public class UnitConverterPadTest {

    @Test
    public void typedValueShowsInTheOtherUnits() {
        // the keypad list screen turns the unit converter pad on (it is off by default)
        KeypadListPreferenceActivity keypads = Robolectric.setupActivity(KeypadListPreferenceActivity.class);
        RecyclerView list = find(keypads.getWindow().getDecorView(), RecyclerView.class);
        int row = ((List<?>) keypads.adapter.items).indexOf(UnitConverterKeypadDefinition.INSTANCE_PORTRAIT);
        list.scrollToPosition(row);
        shadowOf(Looper.getMainLooper()).idle();
        ((KeypadViewHolder) list.findViewHolderForAdapterPosition(row)).enabledCheckBox.performClick();
        keypads.finish();

        MainScreen screen = new MainScreen();
        UnitConverterPadFragment pad = null;
        for (Fragment fragment : screen.activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof UnitConverterPadFragment) {
                pad = (UnitConverterPadFragment) fragment;
            }
        }
        assertNotNull(pad);
        UnitConverterViewHolder page = pad.pagerAdapter.currentHolder();
        page.unitSpinner.setText("km");
        page.valueInput.setText("2.5");
        screen.settle();

        Map<String, String> rows = rows(page);
        assertEquals("2,500", rows.get(LengthUnit.METRE.toString()));
        assertEquals("250,000", rows.get(LengthUnit.CENTIMETRE.toString()));
    }

    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
