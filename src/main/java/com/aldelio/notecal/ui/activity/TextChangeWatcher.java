/*
 * Reacts to edits in a text field, with the integer type choosing the target. For type 0, the
 * whole text is compared against the feedback type names. On a match, the matching feedback
 * fragment goes into a container, the send button appears, and the loop stops; text that matches
 * no name changes nothing. Any other type copies the text into the name of the keypad definition
 * being edited.
 */
package com.aldelio.notecal.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.aldelio.notecal.model.FeedbackType;
import com.aldelio.notecal.ui.fragment.FeedbackBugReportFragment;
import com.aldelio.notecal.ui.fragment.FeedbackFeatureRequestFragment;
import com.aldelio.notecal.ui.fragment.FeedbackQuestionFragment;
import com.aldelio.notecal.ui.fragment.FeedbackTranslationFragment;

import base.BaseActivity;

public final class TextChangeWatcher implements TextWatcher {
    public final int type;
    public final BaseActivity activity;

    public TextChangeWatcher(BaseActivity baseActivity, int i) {
        this.type = i;
        this.activity = baseActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        int i = this.type;
        BaseActivity baseActivity = this.activity;
        switch (i) {
            case 0:
                for (FeedbackType feedbackType : FeedbackType.values()) {
                    // Matching is exact against each type's toString, so part of a name does
                    // nothing.
                    if (TextUtils.equals(editable.toString(), feedbackType.toString())) {
                        switch (feedbackType) {
                            case QUESTION:
                                ((FeedbackActivity) baseActivity).presenter = new FeedbackQuestionFragment();
                                break;
                            case BUG_REPORT:
                                ((FeedbackActivity) baseActivity).presenter = new FeedbackBugReportFragment();
                                break;
                            case FEATURE_REQUEST:
                                ((FeedbackActivity) baseActivity).presenter = new FeedbackFeatureRequestFragment();
                                break;
                            case TRANSLATION_FEEDBACK:
                                ((FeedbackActivity) baseActivity).presenter = new FeedbackTranslationFragment();
                                break;
                            // A matched type with no case here keeps the presenter set before, and
                            // that presenter is the one replace installs.
                            default:
                                break;
                        }
                        FeedbackActivity feedbackActivity = (FeedbackActivity) baseActivity;
                        feedbackActivity.fabSend.setVisibility(View.VISIBLE);
                        FragmentManager fragmentManager = feedbackActivity.mFragments.getSupportFragmentManager();
                        fragmentManager.getClass();
                        FragmentTransaction backStackRecord = fragmentManager.beginTransaction();
                        // replace removes the fragment already in the container, so switching
                        // types swaps the form rather than stacking forms; no back-stack entry is
                        // added.
                        backStackRecord.replace(2131296623, feedbackActivity.presenter, null);
                        backStackRecord.commit();
                        return;
                    }
                }
                return;
            default:
                ((KeypadEditorPreferenceActivity) baseActivity).editingDefinition.setName(editable.toString());
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
