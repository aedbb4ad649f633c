/*
 * Runs the function being edited with sample arguments, as a wizard step that must pass before the
 * user can move on. refresh reloads the function from the host activity, resets the pass flag and
 * shows one label and input per argument, up to five. Tapping the button builds a FunctionCall
 * from the inputs, evaluates the compiled script, prints its buffered output to the console view
 * and toasts the formatted result. Only a run that completes without exception sets testSucceeded,
 * which validate checks. refresh needs the view arrays that onCreateView builds.
 */
package com.aldelio.notecal.ui.fragment;

import app.util.CommonUtils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import editor.UserDefinedFunctionContainer;

import com.aldelio.notecal.R;
import com.aldelio.notecal.engine.ExecutionContext;
import com.aldelio.notecal.engine.function.ScriptedFunction;
import com.aldelio.notecal.model.UserDefinedFunction;
import com.aldelio.notecal.ui.activity.UserDefinedFunctionEditorPreferenceActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import step.StepValidationError;
import wizard.StepValidator;

import compat.ContextColors;

import app.calc.render.NumberFormatter;
import app.keypad2.Toasts;
import app.startup.AppPreferences;
import app.startup.SettingKey;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import showcase.RectTooltipBuilder;
import showcase.ShowcaseBuilder;
import showcase.ShowcaseSequence;
import showcase.ShowcaseTarget;

import invocation.FunctionCall;

public class UserDefinedFunctionEditorStepTestFragment extends Fragment implements StepValidator {

    @BindView(R.id.edit_arg1) EditText editArg1;
    @BindView(R.id.edit_arg2) EditText editArg2;
    @BindView(R.id.edit_arg3) EditText editArg3;
    @BindView(R.id.edit_arg4) EditText editArg4;
    @BindView(R.id.edit_arg5) EditText editArg5;
    @BindView(R.id.text_arg1) TextView textArg1;
    @BindView(R.id.text_arg2) TextView textArg2;
    @BindView(R.id.text_arg3) TextView textArg3;
    @BindView(R.id.text_arg4) TextView textArg4;
    @BindView(R.id.text_arg5) TextView textArg5;
    @BindView(R.id.text_console) TextView textConsole;
    @BindView(R.id.fab_test_code) FloatingActionButton fabTestCode;
    public Unbinder unbinder;

    /**
     * Filled in onCreateView in argument order, so index i holds the label and input for argument
     * i+1; they are null until then.
     */
    public TextView[] textArgViews = null;
    public EditText[] editArgViews = null;
    /**
     * Held weakly so the fragment does not keep its host alive; set in onAttach and cleared in
     * onDetach.
     */
    public WeakReference<UserDefinedFunctionContainer> containerRef;
    public UserDefinedFunction userDefinedFunction;
    /**
     * Set only by a run that finishes without exception and reset by refresh, so returning to this
     * step requires a new run.
     */
    public boolean testSucceeded = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Fails on attach if the host cannot supply the function.
        if (!(context instanceof UserDefinedFunctionContainer)) {
            throw new RuntimeException("Parent context must be UserDefinedFunctionContainer");
        }

        this.containerRef = new WeakReference<>((UserDefinedFunctionContainer)context);
    }

    @Override
    public void showValidationError(StepValidationError error) {
        Toasts.showErrorToast(0, this.getActivity(), error.message);
    }

    @Override
    public void refresh() {
        this.testSucceeded = false;

        // The host must be the editor activity itself, not just any UserDefinedFunctionContainer,
        // or this cast throws.
        this.userDefinedFunction = ((UserDefinedFunctionEditorPreferenceActivity) this.containerRef.get()).function;

        // There are always five slots. With 2 arguments, slots 0 and 1 are shown and slots 2 to 4
        // are gone; counts above five show all five.
        for (int i=0 ; i<5 ; i++) {
            if (i < this.userDefinedFunction.getArgumentsCount()) {
                this.textArgViews[i].setVisibility(View.VISIBLE);
                this.editArgViews[i].setVisibility(View.VISIBLE);
            } else {
                this.textArgViews[i].setVisibility(View.GONE);
                this.editArgViews[i].setVisibility(View.GONE);
            }
        }
    }

    @OnClick(R.id.fab_test_code)
    public void onClickOk(View view) {
        try {
            ExecutionContext context = ExecutionContext.newInstance();

            FunctionCall call;
            if (this.userDefinedFunction.getArgumentsCount() == 0) {
                call = new FunctionCall(6);

            } else if (this.userDefinedFunction.getArgumentsCount() == 1) {
                // Double.parseDouble throws on empty or non-numeric text, which lands in the catch
                // below as an error toast.
                call = new FunctionCall(Double.parseDouble(this.editArg1.getText().toString()));

            } else {
                call = new FunctionCall(6);
                // Stops at the first empty input. With 3 arguments and inputs "2", "", "5", only
                // 2.0 is added. The bound on the array length keeps the loop within the five
                // inputs.
                for (int i=0 ; i<this.userDefinedFunction.getArgumentsCount() && i<this.editArgViews.length ; i++) {
                    if (TextUtils.isEmpty(this.editArgViews[i].getText())) {
                        break;
                    }
                    call.addArgument(Double.parseDouble(this.editArgViews[i].getText().toString()));
                }
            }

            ScriptedFunction function = this.userDefinedFunction.toExecutable();
            // An exception from parsing, compiling or evaluating skips every line after it, so
            // testSucceeded stays false.
            double result = function.evaluateScript(call, context);
            // The console shows the script's buffered output from this run.
            this.textConsole.setText(function.scriptBuffer.toString());

            Toasts.showToast(getContext(), NumberFormatter.formatNumber(result, context, false), null, Toasts.colorInfo, 0);

            this.testSucceeded = true;

        } catch (Exception e) {
            Toasts.showErrorToast(1, this.getContext(), e.getMessage());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(2131492989, container, false);
        // Binding must come before the arrays below, since the bound fields are null until
        // ButterKnife fills them.
        this.unbinder = ButterKnife.bind(this, view);

        this.textArgViews = new TextView[]{this.textArg1, this.textArg2, this.textArg3, this.textArg4, this.textArg5};
        this.editArgViews = new EditText[]{this.editArg1, this.editArg2, this.editArg3, this.editArg4, this.editArg5};

        // Lets long console output scroll inside the view.
        textConsole.setMovementMethod(new ScrollingMovementMethod());

        // Without this the fragment would not receive the help item in onOptionsItemSelected.
        setHasOptionsMenu(true);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Releases the bound views after the view is destroyed.
        if (this.unbinder != null) {
            this.unbinder.unbind();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        if (this.containerRef != null) {
            this.containerRef.clear();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_help) {
            ArrayList<ShowcaseTarget> targetList = new ArrayList<>();

            int[] location = new int[2];
            // The argument tooltip is added only when the function takes arguments, so a
            // zero-argument function shows only the run button target.
            if (this.userDefinedFunction.getArgumentsCount() > 0) {
                this.textArg1.getLocationOnScreen(location);

                // Positions are read at tap time. The rectangle covers the first label stacked
                // above the first input, padded by 10 pixels in width and height.
                RectTooltipBuilder rectBuilder = new RectTooltipBuilder(getActivity()).atPosition(location[0], location[1]).withSize(editArg1.getWidth() + 10).withHeight(textArg1.getHeight() + editArg1.getHeight() + 10);
                rectBuilder.text = CommonUtils.getString(2131821117);
                targetList.add(rectBuilder.build());
            }

            ShowcaseBuilder showcaseBuilder = new ShowcaseBuilder(getActivity()).withTarget(fabTestCode).withSize(fabTestCode.getWidth()/2 + 20);
            showcaseBuilder.text = CommonUtils.getString(2131821122);
            targetList.add(showcaseBuilder.build());

            try {
                // Hides the keyboard so it does not cover the targets; any failure here is ignored
                // and the showcase still runs.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null && getActivity().getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                }
            } catch (Exception e) {
                // intentionally suppress
            }

            ShowcaseSequence seq = ShowcaseSequence.create(getActivity());
            seq.backgroundColour = ContextColors.getColor(getActivity(), 2131100476);
            seq.duration = 300L;
            seq.interpolator = new DecelerateInterpolator(2f);
            // Targets play in list order: the argument tooltip first, then the run button.
            seq.show(targetList.toArray(new ShowcaseTarget[0]));
            seq.start();
        }

        // Returns true for every item, including ones other than help.
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Saves the function so onViewCreated can restore it after the fragment is recreated.
        savedInstanceState.putParcelable("function", this.userDefinedFunction);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            this.userDefinedFunction = savedInstanceState.getParcelable("function");
        }

        // Tints the run button with the user's action bar colour setting.
        this.fabTestCode.setBackgroundTintList(ColorStateList.valueOf(AppPreferences.getInt(SettingKey.ACTIONBAR_BACKGROUND_COLOR)));
    }

    @Override
    public StepValidationError validate() {
        // Blocks the step until a test run has succeeded since the last refresh.
        if (!this.testSucceeded) {
            return new StepValidationError(CommonUtils.getString(2131821796));
        }

        return null;
    }
}
