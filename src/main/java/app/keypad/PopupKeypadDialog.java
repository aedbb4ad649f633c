/*
 * The static show method packs the request and the count of characters the button inserted into
 * the fragment arguments, so both survive recreation. onCreateDialog then builds one hinted field
 * per parameter. On OK, a host that accepts text insertion has the button's typed text removed. It
 * then receives the name with the field values joined by the grammar's argument separator, in
 * parentheses for functions.
 */
package app.keypad;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.aldelio.notecal.model.PopupPadRequest;

import java.util.ArrayList;
import java.util.List;

import app.calc.render.ContextHolder;
import app.graphics.ViewHelper;
import app.math.BigDecimalUtils;
import app.view.AlertDialogBuilder;
import editor.TextInsertListener;

/**
 * Asks for the arguments of a button's function (or list) that was just typed into the editor,
 * then replaces the typed text with the name and the filled-in arguments.
 */
public final class PopupKeypadDialog extends DialogFragment {
    public static final String BUNDLE_REQUEST = "PopupKeypadDialog.BUNDLE_REQUEST";
    public static final String BUNDLE_LENGTH = "PopupKeypadDialog.BUNDLE_LENGTH";

    /** insertedLength is how many characters left of the cursor the button inserted. */
    public static void show(FragmentManager fragmentManager, PopupPadRequest request, int insertedLength) {
        // A null request opens nothing.
        if (request == null) {
            return;
        }
        try {
            PopupKeypadDialog dialog = new PopupKeypadDialog();
            Bundle bundle = new Bundle();
            bundle.putSerializable(BUNDLE_REQUEST, request);
            bundle.putInt(BUNDLE_LENGTH, insertedLength);
            dialog.setArguments(bundle);
            // Any exception while showing is recorded instead of reaching the caller.
            BigDecimalUtils.showDialog(fragmentManager, dialog, "PopupKeypadDialog");
        } catch (Exception e) {
            ViewHelper.recordException2(e);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final FragmentActivity activity = requireActivity();
        final PopupPadRequest request = (PopupPadRequest) requireArguments().getSerializable(BUNDLE_REQUEST);
        final int insertedLength = requireArguments().getInt(BUNDLE_LENGTH);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, 0);
        final List<EditText> fields = new ArrayList<>();
        // A request without parameters gets no fields, so OK inserts just the name, or name() for
        // a function.
        String[] parameters = request.getParameters() != null ? request.getParameters() : new String[0];
        for (String parameter : parameters) {
            EditText field = new EditText(activity);
            field.setHint(parameter);
            field.setSingleLine(true);
            layout.addView(field);
            fields.add(field);
        }
        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        builder.setTitle(request.getName());
        builder.setView(layout);
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
            // For hosts that cannot insert text, OK only closes the dialog.
            if (!(activity instanceof TextInsertListener)) {
                return;
            }
            // Comma is the fallback when the host has no execution context; otherwise the
            // grammar's separator is used, so a semicolon separator gives f(1;2).
            String separator = ",";
            if (activity instanceof ContextHolder && ((ContextHolder) activity).getExecutionContext() != null) {
                separator = ((ContextHolder) activity).getExecutionContext().getGrammarDefinition().argumentSeparator.getSymbol();
            }
            List<String> values = new ArrayList<>();
            for (EditText field : fields) {
                // Values are trimmed but not checked, so an empty field still takes a slot: two
                // parameters with only the first set to 3 give f(3,).
                values.add(field.getText().toString().trim());
            }
            String arguments = TextUtils.join(separator, values);
            TextInsertListener editor = (TextInsertListener) activity;
            // Deleting first means the button's own text is replaced rather than left in front of
            // the new expression.
            editor.deleteAroundCursor(insertedLength, false);
            // A list request gets no parentheses; the joined values follow the name directly.
            editor.insertExpression(request.isFunction() ? request.getName() + "(" + arguments + ")" : request.getName() + arguments);
        });
        return builder.create();
    }
}
