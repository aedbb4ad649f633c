/*
 * Collects a free-text feature request and passes it to an email app. onCreateView inflates the
 * layout and binds the message field and its TextInputLayout, and onDestroyView releases that
 * binding, so refresh, which reads those views, only works while the view exists. refresh
 * validates the text, builds a SENDTO mail intent whose subject is getAppTitle() followed by "
 * Feature Request", opens a chooser and then empties the field.
 */
package com.aldelio.notecal.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import binding.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.R;
import com.google.android.material.textfield.TextInputLayout;

import app.keypad.BaseProductFragment;
import app.util.CommonUtils;

public class FeedbackFeatureRequestFragment extends BaseProductFragment {
    @BindView(R.id.edit_feedback_message) EditText editFeedbackMessage;

    @BindView(R.id.text_input_feedback_message) TextInputLayout textInputFeedbackMessage;

    public Unbinder unbinder;

    public FeedbackFeatureRequestFragment() {}

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feature_request, container, false);
        // The returned Unbinder is kept so onDestroyView can null the bound fields; it stays null
        // until the first view is created, which is why onDestroyView checks it.
        this.unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public final void refresh() {
        // When isFirebaseTestLab() is true, nothing is validated and no chooser opens.
        if (CalcNoteApplication.isFirebaseTestLab()) {
            return;
        }

        // TextUtils.isEmpty treats null and zero-length text alike: both show the required message
        // and stop here, while non-empty text clears any error left from an earlier attempt.
        if (TextUtils.isEmpty(editFeedbackMessage.getText())) {
            textInputFeedbackMessage.setError(CommonUtils.getString(R.string.msg_required));
            return;
        }
        else {
            textInputFeedbackMessage.setError(null);
        }

        // init intent
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SENDTO);
        // A bare mailto: URI with ACTION_SENDTO limits the handlers to email clients; the
        // recipient list is supplied separately through EXTRA_EMAIL.
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@app.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT, getAppTitle().concat(" Feature Request"));
        intent.putExtra(Intent.EXTRA_TEXT, editFeedbackMessage.getText().toString());

        // start activity
        startActivity(Intent.createChooser(intent, null));

        // reset widgets
        editFeedbackMessage.setText("");
    }
}
