/*
 * One object serves three callback interfaces, and the callback that runs decides the behaviour.
 * The mode field is never read here. The activity result and the Completable observer both cast
 * the fragment to FeedbackTranslationFragment, so they only work when the fragment given is one.
 * The preference click only starts an activity.
 */
package com.aldelio.notecal.ui.fragment;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import com.aldelio.notecal.R;
import com.aldelio.notecal.ui.activity.KeypadListPreferenceActivity;
import com.aldelio.notecal.ui.activity.SelectStringsResourcesActivity;

import app.keypad2.Toasts;
import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

/**
 * Mode 0 serves FeedbackTranslationFragment: the picked string resource comes back from
 * SelectStringsResourcesActivity, and the sent report completes or fails. Mode 4 opens the keypad
 * list from the keypad settings.
 */
public final class CallbackListener implements ActivityResultCallback<ActivityResult>, CompletableObserver,
        Preference.OnPreferenceClickListener {

    public final Fragment fragment;
    public final int mode;

    public CallbackListener(Fragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // A cancelled pick, or one that returns no data, leaves the chosen resource and the text
        // field untouched.
        if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null) {
            return;
        }
        FeedbackTranslationFragment translation = (FeedbackTranslationFragment) fragment;
        Intent data = result.getData();
        // The resource key is kept for the report, while the field shows the string's value.
        translation.selectedStringResource = data.getStringExtra(SelectStringsResourcesActivity.KEY);
        translation.editIncorrectTranslation.setText(data.getStringExtra(SelectStringsResourcesActivity.VALUE));
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onComplete() {
        FeedbackTranslationFragment translation = (FeedbackTranslationFragment) fragment;
        // Clearing sending lets another report start. The fields are emptied only here, on
        // success.
        translation.sending = false;
        translation.selectedStringResource = null;
        translation.editIncorrectTranslation.setText("");
        translation.editCorrectTranslation.setText("");
        translation.editReason.setText("");
        // The toast is skipped when the fragment is no longer attached to an activity.
        if (translation.getActivity() != null) {
            Toasts.showSuccessRes(translation.getActivity(), R.string.notes_msg_feedback_sent);
        }
    }

    @Override
    public void onError(Throwable e) {
        FeedbackTranslationFragment translation = (FeedbackTranslationFragment) fragment;
        // On failure only the flag is reset, so the typed text stays for another try.
        translation.sending = false;
        if (translation.getActivity() != null) {
            Toasts.showErrorRes(translation.getActivity(), R.string.notes_msg_feedback_failed);
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        fragment.startActivity(new Intent(fragment.getActivity(), KeypadListPreferenceActivity.class));
        // Returning true marks the click as handled.
        return true;
    }
}
