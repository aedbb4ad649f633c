/*
 * Collects a question typed by the user and hands it to an email app. The view is inflated and its
 * message field bound in onCreateView and released in onDestroyView, and refresh depends on those
 * bound fields. refresh checks that the message is not empty, sends it as the body of a SENDTO
 * intent whose subject is getAppTitle() plus " Question", shows a chooser and clears the text.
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

public class FeedbackQuestionFragment extends BaseProductFragment {
    @BindView(R.id.edit_feedback_message) EditText editFeedbackMessage;

    @BindView(R.id.text_input_feedback_message) TextInputLayout textInputFeedbackMessage;

    public Unbinder unbinder;

    public FeedbackQuestionFragment() {}

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feedback_question, container, false);
        // Keeping the Unbinder lets onDestroyView clear the bound fields; before any view exists
        // it is null, which the check there allows for.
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
        // With isFirebaseTestLab() true, the method ends before touching the fields.
        if (CalcNoteApplication.isFirebaseTestLab()) {
            return;
        }

        // Null or zero-length text sets the required error and stops; otherwise the error from a
        // previous attempt is removed before the mail is built.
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
        // ACTION_SENDTO with a bare mailto: URI leaves only email apps as handlers, and
        // EXTRA_EMAIL supplies the recipient.
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@app.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT, getAppTitle().concat(" Question"));
        intent.putExtra(Intent.EXTRA_TEXT, editFeedbackMessage.getText().toString());

        // start activity
        startActivity(Intent.createChooser(intent, null));

        // reset widgets
        editFeedbackMessage.setText("");
    }
}
