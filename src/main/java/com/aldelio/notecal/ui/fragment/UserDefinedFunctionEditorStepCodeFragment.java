/*
 * Provides the step of a multi-step function editor in which the JavaScript body is written. When
 * the step is selected, it takes the function object from the host editor activity, shows
 * "function <signature> {" with the keyword coloured for the theme, and loads the stored code into
 * the editor. Next copies the editor text back into that shared object. verifyStep rejects an
 * empty body or a script that raises an EcmaError when run with sample arguments. The host must
 * implement UserDefinedFunctionContainer and, because of the cast in onSelected, be
 * UserDefinedFunctionEditorPreferenceActivity.
 */
package com.aldelio.notecal.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import binding.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.keypad2.Toasts;
import app.util.CommonUtils;

import editor.UserDefinedFunctionContainer;

import com.aldelio.notecal.R;
import com.aldelio.notecal.engine.function.ScriptedFunction;
import com.aldelio.notecal.model.UserDefinedFunction;
import com.aldelio.notecal.ui.activity.UserDefinedFunctionEditorPreferenceActivity;
import com.aldelio.notecal.ui.view.JavascriptEditor;

import step.StepFragmentCallback;
import step.StepNavigator;
import step.StepValidationError;

import compat.ContextColors;
import app.math.BigDecimalUtils;
import showcase.RectTooltip;
import showcase.RectTooltipBuilder;
import showcase.ShowcaseSequence;

import java.lang.ref.WeakReference;

import org.mozilla.javascript.EcmaError;

public class UserDefinedFunctionEditorStepCodeFragment extends Fragment implements StepFragmentCallback {

    /**
     * This is the same object the host activity holds after onSelected, so setCode here changes
     * the host's function directly.
     */
    public UserDefinedFunction function;

    /**
     * A weak reference to the host, filled in onAttach and cleared in onDetach.
     */
    public WeakReference<UserDefinedFunctionContainer> functionRef;

    @BindView(R.id.text_signature)
    TextView textSignature;

    @BindView(R.id.editor)
    JavascriptEditor editor;

    public Unbinder unbinder;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Fails fast on attach if the host does not implement the container interface.
        if (!(activity instanceof UserDefinedFunctionContainer)) {
            throw new RuntimeException("Parent context must be UserDefinedFunctionContainer");
        }
        this.functionRef = new WeakReference<>((UserDefinedFunctionContainer) activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (this.functionRef != null) {
            this.functionRef.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedState) {
        // Restores the parcelled function after recreation; the next onSelected replaces it with
        // the host's object again.
        if (savedState != null) {
            this.function = savedState.getParcelable("function");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedState) {
        // Copies the editor text into the function before parcelling, so the code typed so far
        // survives recreation; a null function is stored as null.
        if (this.function != null) {
            String code = this.editor.getText().toString();
            this.function.setCode(code);
        }
        savedState.putParcelable("function", this.function);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedState) {
        View localView = inflater.inflate(R.layout.fragment_user_defined_function_editor_step_code, parent, false);
        this.unbinder = ButterKnife.bind(this, localView);
        // Opts into the options menu, so the help item reaches onOptionsItemSelected.
        this.setHasOptionsMenu(true);
        return localView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.unbinder != null) {
            this.unbinder.unbind();
        }
    }

    @Override
    public void onSelected() {
        // Relies on onAttach having set functionRef, and the cast requires the host to be the
        // concrete editor activity.
        UserDefinedFunctionContainer container = this.functionRef.get();
        this.function = ((UserDefinedFunctionEditorPreferenceActivity) container).function;

        Context context = this.getActivity();

        String signature = this.function.getSignature();
        // The span from 0 to 8 with an exclusive end covers exactly "function"; for signature
        // "f(x)" the text is "function f(x) {", and only its first eight characters are coloured.
        SpannableString spannableString = new SpannableString("function " + signature + " {");
        // Colors the "function" keyword depending on the theme
        if (BigDecimalUtils.isDarkTheme(context)) {
            spannableString.setSpan(new ForegroundColorSpan(Color.rgb(0xE5, 0x39, 0x35)), 0, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        else {
            spannableString.setSpan(new ForegroundColorSpan(Color.rgb(0x0D, 0x47, 0xA1)), 0, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        this.textSignature.setText(spannableString);

        // Replaces any text in the editor with the function's stored code each time the step is
        // selected.
        this.editor.setText(this.function.getCode());
    }

    @Override
    public void onCompleteClicked(StepNavigator navigator) {
        navigator.complete();
    }

    @Override
    public void onBackClicked(StepNavigator navigator) {
        navigator.goToPrevStep();
    }

    @Override
    public void onNextClicked(StepNavigator navigator) {
        // Only Next copies the editor text into the function; Back and Complete leave the code as
        // it was last stored.
        String code = this.editor.getText().toString();
        this.function.setCode(code);
        navigator.goToNextStep();
    }

    @Override
    public StepValidationError verifyStep() {
        String s = this.editor.getText().toString();
        if (TextUtils.isEmpty(s)) {
            return new StepValidationError(CommonUtils.getString(R.string.scripted_function_msg_empty_function_body));
        }
        else {
            // Runs the script once so that syntax errors are reported
            try {
                String functionName = this.function.getName();
                int argumentsCount = this.function.getArgumentsCount();
                // Runs the script with sample arguments matching the argument count; only an
                // EcmaError becomes a validation message, and any other exception is ignored, so
                // the step passes.
                ScriptedFunction.runWithSampleArgs(argumentsCount, functionName, s);
            }
            catch (EcmaError e) {
                return new StepValidationError(e.getMessage());
            }
            catch (Exception e) {
            }
            return null;
        }
    }

    @Override
    public void onError(StepValidationError error) {
        Toasts.showErrorToast(0, this.getActivity(), error.message);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_help) {
            int[] position = new int[2];
            // The signature header's screen position is the tooltip origin; the tooltip is as wide
            // as the editor and half its height.
            this.textSignature.getLocationOnScreen(position);

            RectTooltipBuilder builder =
                    new RectTooltipBuilder(this.getActivity())
                            .setPoint(position[0], position[1])
                            .setWidth(this.editor.getWidth())
                            .setHeight(this.editor.getHeight() / 2);
            builder.description = CommonUtils.getString(R.string.scripted_function_desc_signature);
            RectTooltip tooltip = builder.build();
            // Hides the soft keyboard, if some view has focus, before the overlay starts;
            // exceptions here are swallowed so the tooltip still shows.
            try {
                InputMethodManager im = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (im != null && getActivity().getCurrentFocus() != null) {
                    im.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                }
            }
            catch (Exception e) {
            }

            ShowcaseSequence sequence = ShowcaseSequence.with(this.getActivity());
            sequence.overlayColor = ContextColors.getColor(this.getActivity(), R.color.tooltip_scrim);
            sequence.duration = 300L;
            sequence.animation = new DecelerateInterpolator(2);
            sequence.setTargets(tooltip);
            sequence.start();
        }
        // Returns true for every item, not only the help item.
        return true;
    }
}
