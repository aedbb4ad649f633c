/*
 * Dialog for entering a value and a description, which either appends a new item to a user-defined
 * list or replaces an existing one. showDialog packs the initial value, description and index into
 * arguments, and onAttach finds the ItemActionListener and keeps it weakly. onCreateDialog reads
 * the arguments, fills both fields and wires the Enter keys, button enabling and a show listener.
 * submit reads the fields, updates the listening activity's list adapter and always dismisses;
 * onDetach clears the reference.
 */
package app.keypad;

import app.ui.UserDefinedListAdapter;
import app.view.AlertDialogBuilder;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.UserDefinedList;
import com.aldelio.notecal.ui.activity.UserDefinedListEditorPreferenceActivity;
import com.aldelio.notecal.ui.view.ClearableEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.math.BigDecimalUtils;
import app.graphics.ViewHelper;

import java.lang.ref.WeakReference;

public class ValueInputDialogFragment extends DialogFragment {
    /**
     * Keys are prefixed with the simple class name, for example "ValueInputDialogFragment.VALUE"
     * and "ValueInputDialogFragment.INDEX".
     */
    public static final String ARG_VALUE = ValueInputDialogFragment.class.getSimpleName() + ".VALUE";
    public static final String ARG_DESCRIPTION = ValueInputDialogFragment.class.getSimpleName() + ".DESCRIPTION";
    public static final String ARG_INDEX = ValueInputDialogFragment.class.getSimpleName() + ".INDEX";

    public WeakReference<ItemActionListener> listenerRef;
    public ClearableEditText valueInput;
    public ClearableEditText descriptionInput;
    public String value = null;
    public String description = null;
    /**
     * -1 marks a new item; 0 or more is the position to replace.
     */
    public int index = -1;

    public static void submit(final ValueInputDialogFragment fragment) {
        // Without a live listener the fields are not read and the dialog is only dismissed.
        if (fragment.listenerRef != null) {
            final ItemActionListener listener = fragment.listenerRef.get();
            if (listener != null) {
                final String value = fragment.valueInput.getText().toString();
                final String description = fragment.descriptionInput.getText().toString();
                final int index = fragment.index;
                // The listener must be a UserDefinedListEditorPreferenceActivity, otherwise this
                // cast throws ClassCastException.
                final UserDefinedListEditorPreferenceActivity activity = (UserDefinedListEditorPreferenceActivity) listener;
                if (index < 0) {
                    // Append a new item and notify the list
                    final UserDefinedListAdapter adapter = activity.adapter;
                    final UserDefinedList.UserDefinedListItem item = new UserDefinedList.UserDefinedListItem(value, description);
                    final UserDefinedList list = adapter.list;
                    list.addItem(item);
                    // The new item is last, so a list of 3 items grows to 4 and position 3 is
                    // reported as inserted; the empty view is refreshed afterwards.
                    adapter.notifyItemInserted(list.getItems().size() - 1);
                    adapter.activity.updateEmptyView();
                } else {
                    // Replace the item at the given position
                    final UserDefinedListAdapter adapter = activity.adapter;
                    final UserDefinedList.UserDefinedListItem item = new UserDefinedList.UserDefinedListItem(value, description);
                    if (index >= 0) {
                        final UserDefinedList list = adapter.list;
                        // An index past the end is ignored. With 5 items, index 2 replaces the
                        // third item and reports one changed row at position 2, while index 7
                        // changes nothing.
                        if (index < list.getItems().size()) {
                            list.getItems().set(index, item);
                            adapter.notifyItemRangeChanged(index, 1, null);
                        }
                    }
                }
            }
        }

        // Dismissal happens on every path, whether or not the list changed.
        fragment.dismiss();
    }

    public static void showDialog(FragmentManager fragmentManager, String value, String description, int index) {
        try {
            ValueInputDialogFragment fragment = new ValueInputDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString(ValueInputDialogFragment.ARG_VALUE, value);
            bundle.putString(ValueInputDialogFragment.ARG_DESCRIPTION, description);
            bundle.putInt(ValueInputDialogFragment.ARG_INDEX, index);
            fragment.setArguments(bundle);
            // Any exception while creating or showing the fragment is recorded through
            // ViewHelper.recordException2 rather than thrown to the caller.
            BigDecimalUtils.showFragment(fragmentManager, fragment, "ValueInputDialog");
        } catch (Exception e) {
            ViewHelper.recordException2(e);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        // A parent fragment, when present, must itself be the listener; the activity is only tried
        // when there is no parent fragment.
        Object parent = getParentFragment();
        if (parent == null) {
            parent = getActivity();
        }

        if (!(parent instanceof ItemActionListener)) {
            // Attaching under a host that is not an ItemActionListener fails at once.
            throw new IllegalStateException();
        }

        this.listenerRef = new WeakReference<>((ItemActionListener) parent);
    }

    @NonNull
    @Override
    public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        this.value = this.getArguments().getString(ARG_VALUE);
        this.description = this.getArguments().getString(ARG_DESCRIPTION);
        // A missing index argument defaults to -1, which means append.
        this.index = this.getArguments().getInt(ARG_INDEX, -1);

        View content = this.getActivity().getLayoutInflater().inflate(R.layout.value_input_dialog, null, false);

        this.valueInput = content.findViewById(R.id.value_input);
        // An empty or null argument leaves the field as inflated.
        if (!TextUtils.isEmpty(this.value)) {
            this.valueInput.setText(this.value);
        }
        this.valueInput.setOnKeyListener(new EnterKeyListener(this, 0));

        TextInputLayout inputLayout = content.findViewById(R.id.value_input_layout);

        this.descriptionInput = content.findViewById(R.id.description_input);
        if (!TextUtils.isEmpty(this.description)) {
            this.descriptionInput.setText(this.description);
        }
        this.descriptionInput.setOnKeyListener(new EnterKeyListener(this, 1));

        inputLayout = content.findViewById(R.id.description_input_layout);

        AlertDialogBuilder builder = new AlertDialogBuilder(this.getActivity());
        builder.setPositiveButton(R.string.message_save_value_title, null);
        builder.setNegativeButton(R.string.button_cancel_text, null);
        builder.params.view = content;
        Dialog dialog = builder.create();

        dialog.setOnShowListener(new DialogShowListener2(this, 2));
        // The positive button is enabled only while the value field is non-empty, through
        // MultiTextWatcher mode 1; the description may stay empty.
        this.valueInput.addTextChangedListener(new MultiTextWatcher(1, this, dialog));
        // Touching outside the dialog does not close it, so typed input is not lost to a stray
        // tap.
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        if (this.listenerRef != null) {
            // After the reference is cleared, a later submit skips the list update and only
            // dismisses.
            this.listenerRef.clear();
        }
    }
}
