/*
 * Runs the editor step in which the user names and describes up to five arguments of a
 * UserDefinedFunction. The host activity must implement UserDefinedFunctionContainer.
 * loadArguments takes the function from it and shows one row per argument, filled from stored
 * arguments or with default names. validate checks each visible name. saveAndGoNext and
 * onSaveInstanceState both rebuild the function's argument list from the rows: the first before
 * moving to the next step, the second so the function can be restored in onViewCreated. Views are
 * bound in onCreateView and released in onDestroyView.
 */
package com.aldelio.notecal.ui.fragment;

import app.util.CommonUtils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import editor.UserDefinedFunctionContainer;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.UserDefinedFunction;
import com.aldelio.notecal.model.UserDefinedFunctionArgument;
import com.aldelio.notecal.ui.activity.UserDefinedFunctionEditorPreferenceActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import stepper.StepFragmentCallback;
import step.StepNavigator;
import step.StepValidationError;

import compat.ContextColors;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import showcase.RectTooltipBuilder;
import showcase.ShowcaseSequence;
import showcase.ShowcaseTarget;

import display.DisplayUtils;

public class UserDefinedFunctionEditorStepParametersFragment extends Fragment implements StepFragmentCallback {

    /**
     * Matches a letter or underscore followed by zero to eight letters, digits or underscores, so
     * names are one to nine characters long, and matches() requires the whole name to fit. For
     * example "rate_2" passes, while "a-b" and the ten-character "abcdefghij" fail.
     */
    public static final Pattern ARGUMENT_NAME_PATTERN = Pattern.compile("^[a-zA-Z_][0-9a-zA-Z_]{0,8}");

    @BindView(R.id.text_arg1) TextView textArg1;
    @BindView(R.id.linear_arg1) LinearLayout linearArg1;
    @BindView(R.id.text_input_arg_name1) TextInputLayout textInputArgName1;
    @BindView(R.id.edit_arg_name1) TextInputEditText editArgName1;
    @BindView(R.id.edit_arg_description1) EditText editArgDescription1;

    @BindView(R.id.text_arg2) TextView textArg2;
    @BindView(R.id.linear_arg2) LinearLayout linearArg2;
    @BindView(R.id.text_input_arg_name2) TextInputLayout textInputArgName2;
    @BindView(R.id.edit_arg_name2) TextInputEditText editArgName2;
    @BindView(R.id.edit_arg_description2) EditText editArgDescription2;

    @BindView(R.id.text_arg3) TextView textArg3;
    @BindView(R.id.linear_arg3) LinearLayout linearArg3;
    @BindView(R.id.text_input_arg_name3) TextInputLayout textInputArgName3;
    @BindView(R.id.edit_arg_name3) TextInputEditText editArgName3;
    @BindView(R.id.edit_arg_description3) EditText editArgDescription3;

    @BindView(R.id.text_arg4) TextView textArg4;
    @BindView(R.id.linear_arg4) LinearLayout linearArg4;
    @BindView(R.id.text_input_arg_name4) TextInputLayout textInputArgName4;
    @BindView(R.id.edit_arg_name4) TextInputEditText editArgName4;
    @BindView(R.id.edit_arg_description4) EditText editArgDescription4;

    @BindView(R.id.text_arg5) TextView textArg5;
    @BindView(R.id.linear_arg5) LinearLayout linearArg5;
    @BindView(R.id.text_input_arg_name5) TextInputLayout textInputArgName5;
    @BindView(R.id.edit_arg_name5) TextInputEditText editArgName5;
    @BindView(R.id.edit_arg_description5) EditText editArgDescription5;

    /**
     * These stay null until onCreateView fills them from the bound fields.
     */
    public TextView[] textArgs = null;
    public LinearLayout[] linearArgs = null;
    public TextInputLayout[] textInputArgNames = null;
    public TextInputEditText[] editArgNames = null;
    public EditText[] editArgDescriptions = null;

    /**
     * Holds the host activity weakly from onAttach until it is cleared in onDetach, and
     * loadArguments casts it to UserDefinedFunctionEditorPreferenceActivity.
     */
    public WeakReference<UserDefinedFunctionContainer> containerRef;
    /**
     * After loadArguments this is the activity's own function object, so rebuilding its argument
     * list here changes the object the activity holds. After a restore it comes from the saved
     * bundle instead.
     */
    public UserDefinedFunction function;

    public Unbinder unbinder;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        Context parent = context;
        // Attaching to a context that is not a UserDefinedFunctionContainer fails at once with a
        // RuntimeException.
        if (!(parent instanceof UserDefinedFunctionContainer)) {
            throw new RuntimeException("Parent context must be UserDefinedFunctionContainer");
        } else {
            this.containerRef = new WeakReference<>((UserDefinedFunctionContainer) parent);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Reads back the function stored under the same "function" key that
            // onSaveInstanceState writes.
            function = savedInstanceState.getParcelable("function");
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        if (function != null) {
            // The stored arguments are dropped and rebuilt from the visible rows, so edits survive
            // recreation. Rows beyond the argument count or past the fifth row are not read; with
            // a count of 3, rows 1 to 3 become the new list.
            function.getArguments().clear();

            for (int i = 0; i < function.getArgumentsCount() && i < editArgNames.length; i++) {
                String argName = editArgNames[i].getText().toString();
                String argDescription = editArgDescriptions[i].getText().toString();
                function.addArgument(new UserDefinedFunctionArgument(argName, argDescription));
            }
        }

        // This is written even when function is null, in which case a restore reads back null.
        outState.putParcelable("function", function);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        final View view = inflater.inflate(R.layout.fragment_user_functions_editor_step_arguments, container, false);
        // Binding must run before the arrays below are built, since they are filled from the bound
        // fields.
        this.unbinder = ButterKnife.bind(this, view);

        // Lets this fragment receive menu selections, which is how the help action reaches
        // onOptionsItemSelected.
        setHasOptionsMenu(true);

        // Index i in every array is argument row i + 1, so loops over the arguments stop at the
        // fifth row whatever the argument count.
        this.textArgs = new TextView[] {textArg1, textArg2, textArg3, textArg4, textArg5};
        this.linearArgs = new LinearLayout[] {linearArg1, linearArg2, linearArg3, linearArg4, linearArg5};
        this.textInputArgNames = new TextInputLayout[] {textInputArgName1, textInputArgName2, textInputArgName3, textInputArgName4, textInputArgName5};
        this.editArgNames = new TextInputEditText[] {editArgName1, editArgName2, editArgName3, editArgName4, editArgName5};
        this.editArgDescriptions = new EditText[] {editArgDescription1, editArgDescription2, editArgDescription3, editArgDescription4, editArgDescription5};

        // Hints are set on all five rows, hidden ones included, so a row shown later already has
        // them.
        for (int i = 0; i < 5; i++) {
            this.editArgNames[i].setHint(R.string.text_hint_argument_name);
            this.editArgDescriptions[i].setHint(R.string.text_desc_hint_description);
        }

        return view;
    }

    @Override
    public final void loadArguments() {
        // Requires the host to be a UserDefinedFunctionEditorPreferenceActivity that is still
        // referenced, and the function is taken from it by reference, not copied.
        UserDefinedFunctionEditorPreferenceActivity parent = (UserDefinedFunctionEditorPreferenceActivity) this.containerRef.get();
        this.function = parent.function;

        for (int i = 0; i < 5; i++) {
            // Rows below the argument count are shown and the rest are hidden. With a count of 2
            // and no stored arguments, rows 1 and 2 show "p1" and "p2" and rows 3 to 5 are gone.
            if (i < this.function.getArgumentsCount()) {
                this.textArgs[i].setVisibility(View.VISIBLE);
                this.linearArgs[i].setVisibility(View.VISIBLE);

                // A stored argument at this index wins over the default name. Its description is
                // copied only when non-empty, so an empty one leaves the field as it was.
                if (function.getArguments().size() > i) {
                    this.editArgNames[i].setText(function.getArguments().get(i).getName());
                    if (!TextUtils.isEmpty(function.getArguments().get(i).getDescription())) {
                        this.editArgDescriptions[i].setText(function.getArguments().get(i).getDescription());
                    }
                } else {
                    this.editArgNames[i].setText("p" + (i + 1));
                }
            } else {
                this.textArgs[i].setVisibility(View.GONE);
                this.linearArgs[i].setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.action_help:
                List<ShowcaseTarget> showcaseTargets = new ArrayList<>();
                int[] location = new int[2];

                // Help is shown only when the function has at least one argument, and it points at
                // the first row alone.
                if (this.function.getArgumentsCount() > 0) {
                    this.editArgName1.getLocationOnScreen(location);
                    // Each highlight is the field's screen rectangle grown by 5 pixels on every
                    // side. A field at (100, 300) sized 200 by 48 gives a box at (95, 295) sized
                    // 210 by 58.
                    RectTooltipBuilder nameTooltip = (RectTooltipBuilder) new RectTooltipBuilder(getActivity())
                            .setPosition(location[0] - 5, location[1] - 5)
                            .setWidth(this.editArgName1.getWidth() + 10)
                            .setHeight(this.editArgName1.getHeight() + 10);
                    nameTooltip.description = CommonUtils.getString(R.string.tutorial_description_argument_name);
                    showcaseTargets.add(nameTooltip.build());

                    this.editArgDescription1.getLocationOnScreen(location);
                    RectTooltipBuilder descriptionTooltip = (RectTooltipBuilder) new RectTooltipBuilder(getActivity())
                            .setPosition(location[0] - 5, location[1] - 5)
                            .setWidth(this.editArgDescription1.getWidth() + 10)
                            .setHeight(this.editArgDescription1.getHeight() + 10);
                    descriptionTooltip.description = CommonUtils.getString(R.string.tutorial_description_function_argument_description);
                    showcaseTargets.add(descriptionTooltip.build());

                    // The soft keyboard is hidden before the tour starts, and any failure here is
                    // ignored so the tour still runs.
                    try {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null && getActivity().getCurrentFocus() != null) {
                            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                        }
                    } catch (Exception e) {
                        // NOP
                    }

                    ShowcaseSequence sequence = ShowcaseSequence.with(getActivity());
                    // overlay color resource
                    sequence.overlayColor = ContextColors.getColor(getActivity(), 2131100476);
                    sequence.duration = 300L;
                    sequence.interpolator = new DecelerateInterpolator(2.0F);
                    // Targets run in the order they were added: the name field first, then the
                    // description.
                    sequence.setTargets(showcaseTargets.toArray(new ShowcaseTarget[0]));
                    sequence.show();
                }
                break;
        }

        // Every menu item is reported as handled, including ids other than the help action.
        return true;
    }

    @Override
    public final StepValidationError validate() {
        // Every visible row is checked rather than stopping at the first error. Each bad name
        // shows its own message, and each good one has its old error cleared.
        boolean hasError = false;
        for (int i = 0; i < this.function.getArgumentsCount() && i < this.editArgNames.length; i++) {
            String name = this.editArgNames[i].getText().toString();
            if (TextUtils.isEmpty(name)) {
                this.textInputArgNames[i].setError(CommonUtils.getString(R.string.error_message_empty_value));
                hasError = true;
            } else {
                // A leading digit gets its own message before the pattern check, and
                // codePointAt(0) is reached only for non-empty names.
                if (DisplayUtils.isDigit(name.codePointAt(0))) {
                    this.textInputArgNames[i].setError(CommonUtils.getString(R.string.error_message_invalid_function_argument_name_first));
                    hasError = true;
                } else if (!ARGUMENT_NAME_PATTERN.matcher(name).matches()) {
                    this.textInputArgNames[i].setError(CommonUtils.getString(R.string.error_message_invalid_function_argument_name));
                    hasError = true;
                } else {
                    this.textInputArgNames[i].setError(null);
                }
            }
        }

        // Any row error becomes one StepValidationError for the whole step, while null is returned
        // when every visible name passes.
        if (hasError) {
            return new StepValidationError("");
        }

        return null;
    }

    @Override
    public final void onValidationFailed(StepValidationError error) {
        // NOP
    }

    @Override
    public final void saveAndGoNext(StepNavigator navigator) {
        // Rebuilds the argument list from the rows the same way onSaveInstanceState does, and
        // finishes before goToNextStep is called.
        this.function.getArguments().clear();

        for (int i = 0; i < this.function.getArgumentsCount() && i < this.editArgNames.length; i++) {
            String argName = this.editArgNames[i].getText().toString();
            String argDescription = this.editArgDescriptions[i].getText().toString();
            function.addArgument(new UserDefinedFunctionArgument(argName, argDescription));
        }

        navigator.goToNextStep();
    }

    @Override
    public final void onPreviousStep(StepNavigator navigator) {
        navigator.goToPreviousStep();
    }

    @Override
    public final void onCancelStep(StepNavigator navigator) {
        navigator.cancel();
    }

    @Override
    public final void onDetach() {
        super.onDetach();

        if (this.containerRef != null) {
            this.containerRef.clear();
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        // The unbinder is null when onCreateView never ran, so it is released only when a view was
        // actually bound.
        if (this.unbinder != null) {
            this.unbinder.unbind();
        }
    }
}
