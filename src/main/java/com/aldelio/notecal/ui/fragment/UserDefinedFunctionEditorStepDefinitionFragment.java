/*
 * Provides the editor step that sets a user-defined function's name, description, argument count
 * and return value description. The function object comes from the host activity in onAttach (or
 * from the saved parcel after recreation), onSelected copies it into the fields, and Next and
 * onSaveInstanceState copy the fields back into it. verifyStep checks the name's format and
 * rejects names already used by built-in functions, other user functions, constants, actions,
 * lists or the subtotal keyword. Name errors are shown on the name input layout, not through
 * onError. The help item shows a sequence of showcase hints over the form.
 */
package com.aldelio.notecal.ui.fragment;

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

import binding.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.keypad2.ArgumentCountSpinner;
import app.startup.AppPreferences;
import app.startup.SettingKey;
import app.ui.SelectorAdapter;
import app.util.CommonUtils;

import editor.UserDefinedFunctionContainer;

import com.aldelio.notecal.R;
import com.aldelio.notecal.engine.function.BuiltInFunctions;
import com.aldelio.notecal.engine.function.CalcFunction;
import com.aldelio.notecal.engine.function.ScriptedFunction;
import com.aldelio.notecal.engine.function.UserFunctionRegistry;
import com.aldelio.notecal.model.UserDefinedActionManager;
import com.aldelio.notecal.model.UserDefinedConstantManager;
import com.aldelio.notecal.model.UserDefinedFunction;
import com.aldelio.notecal.model.UserDefinedFunctionManager;
import com.aldelio.notecal.model.UserDefinedListManager;
import com.aldelio.notecal.ui.activity.UserDefinedFunctionEditorPreferenceActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import step.StepFragmentCallback;
import step.StepNavigator;
import step.StepValidationError;

import compat.ContextColors;
import constants.DefaultConstants;
import showcase.RectTooltipBuilder;
import showcase.ShowcaseBuilder;
import showcase.ShowcaseSequence;
import showcase.ShowcaseTarget;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import display.DisplayUtils;

public class UserDefinedFunctionEditorStepDefinitionFragment extends Fragment implements StepFragmentCallback {

    /**
     * A letter or underscore followed by at most 12 letters, digits or underscores, so names are 1
     * to 13 characters long; with matches() the whole name must fit, so "area_2" passes while
     * "2area" and any 14-character name fail.
     */
    public static final Pattern NAME_PATTERN = Pattern.compile("^[a-zA-Z_][0-9a-zA-Z_]{0,12}");

    /**
     * Shared with the host activity, so edits written here change the host's function object.
     */
    public UserDefinedFunction function;

    @BindView(R.id.container)
    LinearLayout container;

    @BindView(R.id.edit_name)
    TextInputEditText editName;

    @BindView(R.id.edit_description)
    EditText editDescription;

    @BindView(R.id.edit_description_return_value)
    EditText editDescriptionReturnValue;

    @BindView(R.id.text_input_name)
    TextInputLayout textInputName;

    @BindView(R.id.text_name)
    TextView textName;

    @BindView(R.id.text_description)
    TextView textDescription;

    @BindView(R.id.text_argument_count)
    TextView textArgumentCount;

    @BindView(R.id.text_description_return_value)
    TextView textDescriptionReturnValue;

    @BindView(R.id.spinner_argument_count)
    ArgumentCountSpinner spinnerArgumentCount;

    public Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedState) {
        View localView = inflater.inflate(R.layout.fragment_user_defined_function_editor_step_definition, parent, false);
        this.unbinder = ButterKnife.bind(this, localView);

        // The spinner's text is later parsed with Integer.parseInt as the argument count, so it
        // has to hold an integer string.
        this.spinnerArgumentCount.setAdapter(new SelectorAdapter(this.getActivity(), 8));

        this.setHasOptionsMenu(true);
        return localView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedState) {
        // onAttach runs before onViewCreated, so after recreation the saved parcel replaces the
        // object taken from the host.
        if (savedState != null) {
            this.function = savedState.getParcelable("function");
        }
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The host must implement the container interface and, because of the cast below, also be
        // the concrete editor activity.
        if (!(activity instanceof UserDefinedFunctionContainer)) {
            throw new RuntimeException("Parent context must be UserDefinedFunctionContainer");
        }
        UserDefinedFunctionContainer container = (UserDefinedFunctionContainer) activity;
        this.function = ((UserDefinedFunctionEditorPreferenceActivity) container).function;
    }

    @Override
    public void onSaveInstanceState(Bundle savedState) {
        if (this.function != null) {
            String name = this.editName.getText().toString();
            String description = this.editDescription.getText().toString();
            // parseInt throws NumberFormatException if the spinner text is not an integer.
            int argumentCount = Integer.parseInt(this.spinnerArgumentCount.getText().toString());
            String descriptionReturnValue = this.editDescriptionReturnValue.getText().toString();
            this.function.setName(name);
            this.function.setDescription(description);
            this.function.setArgumentsCount(argumentCount);
            this.function.setDescriptionReturnValue(descriptionReturnValue);
        }
        savedState.putParcelable("function", this.function);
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
        // Overwrites every field with the function's values each time the step is selected.
        this.editName.setText(this.function.getName());
        this.editDescription.setText(this.function.getDescription());
        this.editDescriptionReturnValue.setText(this.function.getDescriptionReturnValue());
        this.spinnerArgumentCount.setText(String.valueOf(this.function.getArgumentsCount()));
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
        // Copies all four field values into the shared function before moving on.
        String name = this.editName.getText().toString();
        String description = this.editDescription.getText().toString();
        int argumentCount = Integer.parseInt(this.spinnerArgumentCount.getText().toString());
        String descriptionReturnValue = this.editDescriptionReturnValue.getText().toString();

        this.function.setName(name);
        this.function.setDescription(description);
        this.function.setArgumentsCount(argumentCount);
        this.function.setDescriptionReturnValue(descriptionReturnValue);

        navigator.goToNextStep();
    }

    @Override
    public StepValidationError verifyStep() {
        // Stays true unless every name check below passes.
        boolean invalid = true;
        String name = this.editName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            this.textInputName.setError(CommonUtils.getString(R.string.scripted_function_msg_empty_name));
        }
        else if (DisplayUtils.isInvalidFirstChar(name.codePointAt(0))) {
            this.textInputName.setError(CommonUtils.getString(R.string.scripted_function_msg_invalid_first_char));
        }
        else if (!NAME_PATTERN.matcher(name).matches()) {
            this.textInputName.setError(CommonUtils.getString(R.string.scripted_function_msg_invalid_name));
        }
        else {
            // A built-in name blocks the choice unless that built-in is itself a ScriptedFunction;
            // in that case the user-function checks below decide.
            CalcFunction builtInFunction = BuiltInFunctions.find(name);
            if (builtInFunction != null && !(builtInFunction instanceof ScriptedFunction)) {
                this.textInputName.setError(CommonUtils.getString(R.string.scripted_function_msg_duplicated_name));
            }
            else {
                // An existing function is compared with the other saved functions, a new one with the registry
                boolean duplicated = false;
                // An existing function, one with an id, is compared only with the other saved
                // functions, skipping its own entry so it can keep its name. For example, with
                // saved a:"f" and b:"g" and editing a, the name "f" passes and "g" is a duplicate.
                if (!TextUtils.isEmpty(this.function.getId())) {
                    for (UserDefinedFunction f : UserDefinedFunctionManager.load()) {
                        String id = f.getId();
                        if (id.equals(this.function.getId())) {
                            continue;
                        }
                        if (TextUtils.equals(f.getName(), name)) {
                            duplicated = true;
                            break;
                        }
                    }
                }
                else {
                    // A new function counts as duplicated if the registry already has any function
                    // with that name.
                    CalcFunction function = UserFunctionRegistry.getFunction(name);
                    duplicated = function != null;
                }

                if (duplicated) {
                    this.textInputName.setError(CommonUtils.getString(R.string.scripted_function_msg_duplicated_name));
                }
                else if (DefaultConstants.CONSTANTS.containsKey(name) ||
                        UserDefinedConstantManager.isDefined(name)) {
                    this.textInputName.setError(CommonUtils.getString(R.string.scripted_function_msg_duplicated_name));
                }
                else if (UserDefinedActionManager.isDefined(name)) {
                    this.textInputName.setError(CommonUtils.getString(R.string.scripted_function_msg_duplicated_name));
                }
                else if (UserDefinedListManager.isDefined(name)) {
                    this.textInputName.setError(CommonUtils.getString(R.string.scripted_function_msg_duplicated_name));
                }
                else if (TextUtils.equals(name, AppPreferences.getString(SettingKey.COMPUTATION_SUBTOTAL_KEYWORD))) {
                    this.textInputName.setError(CommonUtils.getString(R.string.scripted_function_msg_duplicated_name));
                }
                else {
                    // The error is cleared only when every check passes.
                    this.textInputName.setError(null);
                    invalid = false;
                }
            }
        }

        // The argument count is checked even when the name failed; a parse error returns its own
        // message ahead of any name error.
        try {
            Integer.parseInt(this.spinnerArgumentCount.getText().toString());
        }
        catch (NumberFormatException e) {
            return new StepValidationError(e.getLocalizedMessage());
        }

        if (invalid) {
            // An error with an empty message only signals failure, because the reason is already
            // shown on the name field.
            return new StepValidationError("");
        }
        else {
            return null;
        }
    }

    @Override
    public void onError(StepValidationError error) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_help) {
            List<ShowcaseTarget> targets = new ArrayList<>();

            // Both swipe hints point at a spot 10 px left of the screen edge, a third of the way
            // down the container, and have zero width, so they mark a location rather than a view.
            ShowcaseBuilder swipeBuilder =
                    new ShowcaseBuilder(this.getActivity())
                            .setPoint(-10, this.container.getHeight() / 3)
                            .setWidth(0);
            swipeBuilder.description = CommonUtils.getString(R.string.scripted_function_desc_swipe);
            targets.add(swipeBuilder.build());

            ShowcaseBuilder swipeBuilder2 =
                    new ShowcaseBuilder(this.getActivity())
                            .setPoint(-10, this.container.getHeight() / 3)
                            .setWidth(0);
            swipeBuilder2.description = CommonUtils.getString(R.string.scripted_function_desc_swipe2);
            targets.add(swipeBuilder2.build());

            // The array is reused for each label. Each rectangle starts 10 px up and left of its
            // label, is 20 px wider than the input and covers label plus input plus 20 px; for a
            // label at (40,200) of height 30 and an input 300 wide and 50 high, it spans (30,190)
            // with size 320x100.
            int[] position = new int[2];

            this.textName.getLocationOnScreen(position);
            RectTooltipBuilder nameBuilder =
                    new RectTooltipBuilder(this.getActivity())
                            .setPoint(position[0] - 10, position[1] - 10)
                            .setWidth(this.editName.getWidth() + 20)
                            .setHeight(this.textName.getHeight() + this.editName.getHeight() + 20);
            nameBuilder.description = CommonUtils.getString(R.string.scripted_function_desc_name);
            targets.add(nameBuilder.build());

            this.textDescription.getLocationOnScreen(position);
            RectTooltipBuilder descriptionBuilder =
                    new RectTooltipBuilder(this.getActivity())
                            .setPoint(position[0] - 10, position[1] - 10)
                            .setWidth(this.editDescription.getWidth() + 20)
                            .setHeight(this.textDescription.getHeight() + this.editDescription.getHeight() + 20);
            descriptionBuilder.description = CommonUtils.getString(R.string.scripted_function_desc_description);
            targets.add(descriptionBuilder.build());

            this.textArgumentCount.getLocationOnScreen(position);
            RectTooltipBuilder argumentCountBuilder =
                    new RectTooltipBuilder(this.getActivity())
                            .setPoint(position[0] - 10, position[1] - 10)
                            .setWidth(this.spinnerArgumentCount.getWidth() + 20)
                            .setHeight(this.textArgumentCount.getHeight() + this.spinnerArgumentCount.getHeight() + 20);
            argumentCountBuilder.description = CommonUtils.getString(R.string.scripted_function_desc_argument_count);
            targets.add(argumentCountBuilder.build());

            this.textDescriptionReturnValue.getLocationOnScreen(position);
            RectTooltipBuilder returnValueBuilder =
                    new RectTooltipBuilder(this.getActivity())
                            .setPoint(position[0] - 10, position[1] - 10)
                            .setWidth(this.editDescriptionReturnValue.getWidth() + 20)
                            .setHeight(this.textDescriptionReturnValue.getHeight() + this.editDescriptionReturnValue.getHeight() + 20);
            returnValueBuilder.description = CommonUtils.getString(R.string.scripted_function_desc_description_return_value);
            targets.add(returnValueBuilder.build());

            // Hides the soft keyboard, if a view has focus, before the overlay starts; failures
            // are ignored.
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
            // Hints appear in the order they were added: the two swipe hints, then name,
            // description, argument count and return value.
            sequence.setTargets(targets.toArray(new ShowcaseTarget[0]));
            sequence.start();
        }
        // Every item is reported as handled, including items other than help.
        return true;
    }
}
