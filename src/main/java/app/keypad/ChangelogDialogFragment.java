/*
 * Builds a dialog that lists changelog entries, read from a raw JSON resource, as numbered table
 * rows, with a review button and a close button. onCreateDialog inflates the layout, fills the
 * table from the JSON array and hands the view to AlertDialogBuilder. Both buttons use
 * ReviewDialogClickListener, mode 0 for review and mode 1 for close. onResume then widens the
 * dialog window.
 */
package app.keypad;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.util.CommonUtils;
import app.view.AlertDialogBuilder;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.R;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;

public class ChangelogDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public final Dialog onCreateDialog(@Nullable final Bundle savedInstanceState) {
        @SuppressLint({"InflateParams"}) final View view = getActivity().getLayoutInflater().inflate(R.layout.changelog_dialog, null, false);
        final TableLayout tableLayout = view.findViewById(R.id.changelog_table);
        try {
            String s = null;
            final InputStream openRawResource = CalcNoteApplication.getInstance().getResources().openRawResource(R.raw.changelog);
            try {
                // A read failure is swallowed and leaves s null, so no changelog text reaches the
                // parser.
                s = CommonUtils.readStreamToString(openRawResource);
            } catch (IOException ignored) {
            } finally {
                CommonUtils.closeSilently(openRawResource);
            }
            // The resource must be a JSON array of strings; for ["Fix A","Add B"] the loop adds
            // the rows "1. Fix A" and "2. Add B". A JSONException stops the loop, but rows already
            // added stay and the dialog is still built.
            final JSONArray jsonArray = new JSONArray(s);
            for (int i = 0; i < jsonArray.length(); ++i) {
                final TableRow tableRow = new TableRow(getActivity());
                @SuppressLint({"RtlHardcoded"}) final TextView textView = new TextView(getActivity());
                textView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                textView.setText((i + 1) + ". ");
                tableRow.addView(textView);
                final TextView e2 = new TextView(getActivity());
                // Width 0, WRAP_CONTENT height and weight 1 make the text cell take all of the row
                // width left after the number cell.
                e2.setLayoutParams(new TableRow.LayoutParams(0, -2, 1.0f));
                e2.setText(jsonArray.getString(i));
                tableRow.addView(e2);
                tableLayout.addView(tableRow);
            }
        } catch (JSONException ignored) {
        }
        final AlertDialogBuilder alertDialog = new AlertDialogBuilder(getActivity());
        alertDialog.setPositiveButton(R.string.changelog_review_button_text, new ReviewDialogClickListener(this, 0));
        alertDialog.setNegativeButton(R.string.changelog_close_button_text, new ReviewDialogClickListener(this, 1));
        alertDialog.params.view = view;

        return alertDialog.create();
    }

    @Override
    public final void onResume() {
        super.onResume();
        final Dialog dialog = this.getDialog();
        final WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        // MATCH_PARENT width and WRAP_CONTENT height, reapplied each time the fragment resumes.
        attributes.width = -1;
        attributes.height = -2;
        dialog.getWindow().setAttributes(attributes);
    }
}
