/*
 * Asks the user for a template name in a dialog. The name is pre-filled from the arguments, and
 * the action code is kept for later use. The host is found in onAttach and held weakly until
 * onDetach. The two buttons have no listener here; a DialogShowListener that gets this fragment,
 * the edit field and its input layout is attached once the dialog is shown.
 */
package app.keypad;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.aldelio.notecal.ui.view.ClearableEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.lang.ref.WeakReference;

import app.view.DialogBuilder;
import app.util.CommonUtils;

public class TemplateNameDialogFragment extends DialogFragment {
    public static final String TEMPLATE_NAME = TemplateNameDialogFragment.class.getSimpleName() + ".TEMPLATE_NAME";
    public static final String ACTION = TemplateNameDialogFragment.class.getSimpleName() + ".ACTION";
    public int action;
    public WeakReference<PopupKeypadListener> listener;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The parent fragment is preferred over the activity, and whichever is used must implement
        // PopupKeypadListener or attaching throws.
        Object ___parent = this.getParentFragment();
        if (___parent == null) {
            ___parent = this.getActivity();
        }

        if (!(___parent instanceof PopupKeypadListener)) {
            throw new IllegalStateException();
        } else {
            this.listener = new WeakReference<>((PopupKeypadListener)___parent);
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        String templateName = this.getArguments().getString(TEMPLATE_NAME);
        // The action is stored in a field rather than a local so that code holding this fragment,
        // such as the show listener, can read it.
        this.action = this.getArguments().getInt(ACTION);
        View dialogContent = this.getActivity().getLayoutInflater().inflate(2131492984, null, false);
        ClearableEditText editText = (ClearableEditText)dialogContent.findViewById(2131296580);
        TextInputLayout textInputLayout = (TextInputLayout)dialogContent.findViewById(2131297064);
        DialogBuilder builder = new DialogBuilder(this.getActivity());
        SpannableString title = new SpannableString(CommonUtils.getString2(2131820703));
        // The title is sized to 18 dp over its whole length; flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
        title.setSpan(new AbsoluteSizeSpan(18, true), 0, title.length(), 33);
        builder.a.d = title;
        // A null or empty name leaves the field blank instead of writing an empty string into it.
        if (!TextUtils.isEmpty(templateName)) {
            editText.setText(templateName);
        }

        builder.d(2131820614, null);
        builder.c(2131820599, null);
        builder.a.r = dialogContent;
        Dialog dialog = builder.a();
        // Wiring is deferred to the show listener, so it runs after the dialog's views exist.
        dialog.setOnShowListener(new DialogShowListener(this, editText, textInputLayout, 2));
        return dialog;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        if (this.listener != null) {
            this.listener.clear();
        }

    }
}
