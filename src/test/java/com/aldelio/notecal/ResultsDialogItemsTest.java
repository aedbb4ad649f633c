/*
 * Drives the results-dialog item settings. The list screen is reached from the computation
 * settings, and a row's popup menu deletes an item. The edit screen must keep typed text across a
 * stop and restart. The tax items' apply methods are called directly with a stored tax rate. Items
 * are saved through ResultsDialogManager before the list opens, so the screen shows them at once.
 */
package com.aldelio.notecal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.startup.AppPreferences;
import app.startup.SettingKey;
import app.ui.ResultsDialogViewHolder;

import com.aldelio.notecal.engine.ExecutionContext;
import com.aldelio.notecal.model.ResultTaxExcludedDefinition;
import com.aldelio.notecal.model.ResultTaxIncludedDefinition;
import com.aldelio.notecal.model.ResultUserDefinedDefinition;
import com.aldelio.notecal.model.ResultsDialogDefinition;
import com.aldelio.notecal.model.ResultsDialogManager;
import com.aldelio.notecal.ui.activity.ResultsDialogItemEditPreferenceActivity;
import com.aldelio.notecal.ui.activity.ResultsDialogItemListPreferenceActivity;
import com.aldelio.notecal.ui.fragment.PreferenceComputationFragment;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;

/** Settings, Computation, the results-dialog items: deleting the tenth item also drops the spacer row; the tax items split the decimal shown. */
@RunWith(RobolectricTestRunner.class)
public class ResultsDialogItemsTest {

    @Test
    public void theTenthItemDeletesCleanly() {
        // Adds two user items to the stored ones; the adapter then counts 11 rows, which is ten
        // items plus the spacer row.
        List<ResultsDialogDefinition> items = ResultsDialogManager.load();
        items.add(new ResultUserDefinedDefinition("twice", "Twice", "x*2"));
        items.add(new ResultUserDefinedDefinition("half", "Half", "x/2"));
        ResultsDialogManager.save(items);
        SettingsScreens settings = new SettingsScreens();
        settings.open(PreferenceComputationFragment.class).findPreference(
                settings.activity.getString(R.string.pkey_computation_units)).performClick();
        ResultsDialogItemListPreferenceActivity list = Robolectric.buildActivity(ResultsDialogItemListPreferenceActivity.class,
                shadowOf(settings.activity).getNextStartedActivity()).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        assertEquals(11, rows.getAdapter().getItemCount());
        // Position 9 is the tenth item; scrolling and laying out first makes its view holder
        // exist.
        rows.scrollToPosition(9);
        layout(rows);

        ((ResultsDialogViewHolder) rows.findViewHolderForAdapterPosition(9)).menuButton.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's click listener directly with the delete item, as a tap on that entry
        // would.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.action_delete));
        layout(rows);
        // Nine rows remain for nine stored items, so the deletion removed the item and the spacer
        // row together.
        assertEquals(9, rows.getAdapter().getItemCount());
        assertEquals(9, ResultsDialogManager.load().size());
    }

    @Test
    public void typedTitleSurvivesLeavingTheEditor() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultsDialogItemEditPreferenceActivity.class)
                .putExtra(ResultsDialogItemEditPreferenceActivity.USER_DEFINED_RESULT_KEY, new ResultUserDefinedDefinition("twice", "Twice", "x*2"));
        ActivityController<ResultsDialogItemEditPreferenceActivity> editor =
                Robolectric.buildActivity(ResultsDialogItemEditPreferenceActivity.class, intent).setup();
        TextView title = editor.get().findViewById(R.id.edit_title);
        title.setText("Double");
        // Takes the activity through pause, stop, restart, start and resume, as leaving the editor
        // and coming back does.
        editor.pause().stop().restart().start().resume();
        assertEquals("Double", title.getText().toString());
    }

    @Test
    public void taxItemsRoundTheDecimalShown() {
        AppPreferences.setString(SettingKey.TAX_RATE, "25");
        // 1.2 plus 25% is 1.5, which rounds to 2; 1.9 less 25% is 1.52, which rounds to 2
        assertEquals("2 (1)", new ResultTaxIncludedDefinition().apply(1.2, ExecutionContext.newInstance(), false));
        assertEquals("2 (0)", new ResultTaxExcludedDefinition().apply(1.9, ExecutionContext.newInstance(), false));
        // an infinite result (1/0) has no split: the dialog shows it as invalid
        assertThrows(IllegalArgumentException.class,
                () -> new ResultTaxIncludedDefinition().apply(Double.POSITIVE_INFINITY, ExecutionContext.newInstance(), false));
        // Each apply call gets a fresh ExecutionContext, so no state carries from one check to the
        // next.
        assertThrows(IllegalArgumentException.class,
                () -> new ResultTaxExcludedDefinition().apply(Double.POSITIVE_INFINITY, ExecutionContext.newInstance(), false));
    }

    /** Lets the window lay the list out, as the next frames would. */
    private static void layout(RecyclerView rows) {
        // Requesting layout and then idling the main looper for 100 ms runs the frames that
        // measure and place the rows; findViewHolderForAdapterPosition returns null for a position
        // with no laid-out view.
        rows.requestLayout();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
