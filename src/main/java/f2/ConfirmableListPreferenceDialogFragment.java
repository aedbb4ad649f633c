/*
 * Extends the list preference dialog so that picking certain entries asks for confirmation before
 * the value is saved. When the list dialog closes with a positive result, the clicked index is
 * read by reflection. If the preference marks that index as confirmable, a Yes/No dialog is built
 * instead of saving. Only Yes, through ConfirmClickListener and invokeSuperOnDialogClosed, then
 * runs the superclass close logic that stores the value.
 */
package f2;

import androidx.preference.ListPreferenceDialogFragmentCompat;

import com.aldelio.notecal.R;
import com.aldelio.notecal.ui.preference.ConfirmableListPreference;
import com.aldelio.notecal.ui.preference.DialogClickListener;

import app.view.DialogBuilder;

import java.lang.reflect.Field;

public class ConfirmableListPreferenceDialogFragment extends ListPreferenceDialogFragmentCompat {
    // Lets the confirmation listener close the dialog through the superclass implementation.
    public static void invokeSuperOnDialogClosed(ConfirmableListPreferenceDialogFragment fragment, boolean positiveResult) {
        fragment.superOnDialogClosed(positiveResult);
    }

    @Override
    public final void onDialogClosed(boolean positiveResult) {
        int clickedIndex;
        try {
            // The clicked entry index is private in the superclass.
            Field declaredField = ListPreferenceDialogFragmentCompat.class.getDeclaredField("mClickedDialogEntryIndex");
            declaredField.setAccessible(true);
            clickedIndex = ((Integer) declaredField.get(this)).intValue();
        } catch (Exception ignored) {
            // A failed lookup yields -1, so the close falls straight through to the superclass
            // unchanged.
            clickedIndex = -1;
        }
        if (!positiveResult || clickedIndex < 0) {
            super.onDialogClosed(positiveResult);
            return;
        }
        if (((ConfirmableListPreference) getPreference()).confirmableIndices.contains(Integer.valueOf(clickedIndex))) {
            DialogBuilder alertDialogBuilder = new DialogBuilder(getActivity());
            String message = ((ConfirmableListPreference) getPreference()).confirmMessage;
            h.AlertParamsBridge alertParams = alertDialogBuilder.a;
            alertParams.d = message;
            alertParams.f = ((ConfirmableListPreference) getPreference()).confirmTitle;
            // Returning below without calling super leaves the value unsaved; it is applied only
            // if Yes is pressed, through ConfirmClickListener.
            alertDialogBuilder.d(R.string.label_yes, new ConfirmClickListener(this, positiveResult));
            alertDialogBuilder.c(R.string.label_no, new DialogClickListener(this, 1));
            alertDialogBuilder.f();
            return;
        }
        super.onDialogClosed(positiveResult);
    }

    /**
     * Gives the static bridge access to super.onDialogClosed, which an outside class cannot call
     * directly.
     */
    private void superOnDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
    }
}
