/*
 * Builds a translation correction report and hands it to a background task. The user taps the
 * incorrect-translation field to open SelectStringsResourcesActivity through stringPickerLauncher,
 * then fills the corrected text and a reason. refresh validates all three entries in one pass,
 * builds a subject from the current locale's display name and selectedStringResource plus a
 * three-section body, and runs a FileWriteTask with them on a background scheduler, with
 * completion observed on the main thread by a CallbackListener inside the fragment's lifecycle
 * scope. The sending flag makes refresh return at once while it is set.
 */
package com.aldelio.notecal.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.activity.result.ActivityResultLauncher;

import binding.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.R;
import com.aldelio.notecal.ui.activity.SelectStringsResourcesActivity;
import com.google.android.material.textfield.TextInputLayout;

import app.compat.CompatUtils;
import completable.TaskCompletable;
import io.reactivex.exceptions.Exceptions;
import mainthread.MainThreadSchedulers;
import reactive.AsyncCompletable;
import reactive.ScopeSource;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;
import schedulers.WorkerSchedulers;
import scope.LifecycleScope;
import scope.ScopedCompletableObserver;
import helper.WindowStyler;
import app.keypad.BaseProductFragment;
import app.keypad.FileWriteTask;
import app.util.CommonUtils;

public class FeedbackTranslationFragment extends BaseProductFragment {
    /**
     * Registered as a field initializer so it happens before the fragment reaches the created
     * state, which registerForActivityResult requires; each activity result goes to a
     * CallbackListener built with code 0.
     */
    public final ActivityResultLauncher stringPickerLauncher = registerForActivityResult(
            new StartActivityForResult(), new CallbackListener(this, 0));

    @BindView(R.id.edit_incorrect_translation) EditText editIncorrectTranslation;

    /**
     * Bound as the click handler of the incorrect-translation field, so tapping that field starts
     * the string picker through stringPickerLauncher.
     */
    @OnClick(R.id.edit_incorrect_translation)
    public void onClickIncorrectTranslation(View v) {
        Intent intent = new Intent(getActivity(), SelectStringsResourcesActivity.class);
        stringPickerLauncher.launch(intent);
    }

    @BindView(R.id.text_input_correct_translation) TextInputLayout textInputCorrectTranslation;

    @BindView(R.id.edit_correct_translation) EditText editCorrectTranslation;

    @BindView(R.id.text_input_incorrect_translation) TextInputLayout textInputIncorrectTranslation;

    @BindView(R.id.text_input_reason) TextInputLayout textInputReason;

    @BindView(R.id.edit_reason) EditText editReason;

    public Unbinder unbinder;

    /**
     * Name of the picked string resource; it becomes the tail of the mail subject, and refresh
     * treats null or empty as a missing entry.
     */
    public String selectedStringResource;

    /**
     * Set at the start of refresh; this class clears it only on the early returns for
     * isFirebaseTestLab() and for failed validation.
     */
    public boolean sending = false;

    public FeedbackTranslationFragment() {}

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feedback_translation, container, false);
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
        // check whether sending or not
        if (sending) {
            return;
        }
        // Set before any other check, so a second refresh that arrives while this one is still
        // marked as sending returns at once.
        sending = true;

        // Clearing the flag here keeps later calls from being locked out.
        if (CalcNoteApplication.isFirebaseTestLab()) {
            sending = false;
            return;
        }

        // check required field
        boolean error = false;
        // Each field is checked even after an earlier one fails, so every missing entry shows its
        // error together. The first check also fails when no resource was picked, even if the text
        // field has content.
        if (TextUtils.isEmpty(this.selectedStringResource) || TextUtils.isEmpty(editIncorrectTranslation.getText())) {
            textInputIncorrectTranslation.setError(CommonUtils.getString(R.string.msg_required));
            error = true;
        }
        else {
            textInputIncorrectTranslation.setError(null);
        }
        if (TextUtils.isEmpty(editCorrectTranslation.getText())) {
            textInputCorrectTranslation.setError(CommonUtils.getString(R.string.msg_required));
            error = true;
        }
        else {
            textInputCorrectTranslation.setError(null);
        }
        if (TextUtils.isEmpty(editReason.getText())) {
            textInputReason.setError(CommonUtils.getString(R.string.msg_required));
            error = true;
        }
        else {
            textInputReason.setError(null);
        }

        // do nothing on error
        if (error) {
            // Resetting the flag lets the user correct the fields and try again.
            sending = false;
            return;
        }

        // get subject
        String subject = "[" + getResources().getConfiguration().locale.getDisplayName() + "] " + selectedStringResource;

        // get body
        String body = "Incorrect translation:\n" + editIncorrectTranslation.getText()
                    + "\n\n"
                    + "Correct translation:\n" + editCorrectTranslation.getText()
                    + "\n\n"
                    + "Reason:\n" + editReason.getText();

        // send using background thread
        FileWriteTask fileWriteTask = new FileWriteTask(subject, body);
        // The subject is "[" + locale display name + "] " + resource name, e.g. "[English (United
        // States)] label_ok" for an en_US locale and resource label_ok when the display language
        // is English. The task runs on WorkerSchedulers.background and its completion arrives on
        // the main thread.
        AsyncCompletable completable = new TaskCompletable(fileWriteTask, 0)
                .subscribeOn(WorkerSchedulers.background)
                .observeOn(MainThreadSchedulers.get());
        // The observer is bound to a scope taken from this fragment's Lifecycle, and its callback
        // is a CallbackListener with code 0.
        LifecycleScope lifecycleScope = WindowStyler.from(getLifecycle());
        CallbackListener callbackListener = new CallbackListener(this, 0);
        ScopeSource scopeSource = lifecycleScope.scope;
        try {
            // subscribeActual is called directly. A NullPointerException passes through unchanged;
            // a fatal error is rethrown by Exceptions.throwIfFatal; any other Throwable is
            // reported via CompatUtils.reportError and rethrown as the cause of a new
            // NullPointerException, so callers only see that type.
            completable.subscribeActual(new ScopedCompletableObserver(callbackListener, scopeSource));
        }
        catch (NullPointerException ex) {
            throw ex;
        }
        catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            CompatUtils.reportError(ex);
            NullPointerException npe = new NullPointerException("Actually not, but can't pass out an exception otherwise...");
            npe.initCause(ex);
            throw npe;
        }
    }

}
