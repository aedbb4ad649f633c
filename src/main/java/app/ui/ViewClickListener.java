/*
 * Routes a click to one handler chosen by mode, passing it the clicked view: 0 calls
 * FeedbackActivity.onClickSend, 1 calls FeedbackTranslationFragment.onClickIncorrectTranslation,
 * and any other mode calls UserDefinedFunctionEditorStepTestFragment.onClickOk.
 */
package app.ui;

import android.view.View;

import butterknife.Unbinder;

import com.aldelio.notecal.ui.activity.FeedbackActivity;
import com.aldelio.notecal.ui.fragment.FeedbackTranslationFragment;
import com.aldelio.notecal.ui.fragment.UserDefinedFunctionEditorStepTestFragment;

/**
 * A listener for clicking
 */
public final class ViewClickListener extends h1.DebouncingClickListenerBridge {

    public final int mode;
    public final Unbinder unbinder;
    /**
     * Must be an instance of the class the mode selects, or the cast in a throws
     * ClassCastException.
     */
    public final Object target;

    public ViewClickListener(Unbinder unbinder, Object target, int mode) {
        this.mode = mode;
        this.unbinder = unbinder;
        this.target = target;
    }

    @Override
    public final void a(View view) {
        switch (mode) {
            case 0:
                ((FeedbackActivity) target).onClickSend(view);
                return;
            case 1:
                ((FeedbackTranslationFragment) target).onClickIncorrectTranslation(view);
                return;
            default:
                ((UserDefinedFunctionEditorStepTestFragment) target).onClickOk(view);
                return;
        }
    }

}
