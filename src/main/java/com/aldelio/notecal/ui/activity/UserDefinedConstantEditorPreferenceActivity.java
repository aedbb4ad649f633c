/*
 * Lets the user edit one user-defined constant, a name and a value, and hands it back to the
 * caller as an activity result. onCreate takes the constant from the intent extra, or starts a new
 * one, and fills the two inputs from it. The save menu item checks the name against every other
 * kind of identifier the calculator resolves and checks that the value parses as a number. Only if
 * both pass does it write them into the same object, return that object under the same extra key
 * and finish. The help menu item runs a guided tour over the screen, and onResume recolors the
 * window and toolbar from the current preferences.
 */
package com.aldelio.notecal.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aldelio.notecal.R;
import com.aldelio.notecal.engine.function.BuiltInFunctions;
import com.aldelio.notecal.engine.function.UserFunctionRegistry;
import com.aldelio.notecal.model.UserDefinedActionManager;
import com.aldelio.notecal.model.UserDefinedConstant;
import com.aldelio.notecal.model.UserDefinedConstantManager;
import com.aldelio.notecal.model.UserDefinedListManager;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import base.BaseActivity;
import compat.ContextColors;
import helper.WindowStyler;
import constants.DefaultConstants;
import display.DisplayUtils;
import app.menu.DocumentMenuAction;
import app.startup.AppPreferences;
import app.startup.SettingKey;
import showcase.RectTooltipBuilder;
import showcase.ShowcaseBuilder;
import showcase.ShowcaseSequence;
import showcase.ShowcaseTarget;
import app.util.CommonUtils;

public class UserDefinedConstantEditorPreferenceActivity extends BaseActivity {

    /**
     * The one key for both directions: the caller passes the constant to edit under it, and the
     * result intent returns the saved constant under it.
     */
    public static final String EXTRA_CONSTANT =
            UserDefinedConstantEditorPreferenceActivity.class.getName() + ".UserDefinedConstant";

    /**
     * Used with find(), so one of these characters anywhere in the name rejects it. For example,
     * "a-b" and "x(2)" both fail, while "rate_1" passes.
     */
    public static final Pattern INVALID_NAME_PATTERN = Pattern.compile("[-+*/%$&|~<>!√^=()@]");

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.container)
    RelativeLayout container;
    @BindView(R.id.text_name)
    TextView textName;
    @BindView(R.id.text_input_name)
    TextInputLayout textInputName;
    @BindView(R.id.edit_name)
    TextInputEditText editName;
    @BindView(R.id.text_value)
    TextView textValue;
    @BindView(R.id.text_input_value)
    TextInputLayout textInputValue;
    @BindView(R.id.edit_value)
    TextInputEditText editValue;

    /**
     * The constant being edited. On save it is changed in place and returned, so a caller that
     * passed an existing constant gets the same instance back with the new name and value.
     */
    public UserDefinedConstant userConstant;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_defined_constant_editor_preference);
        ButterKnife.bind(this);

        setSupportActionBar(this.toolbar);

        final Intent intent = getIntent();

        // Without the extra the activity creates a fresh constant, so the same screen serves both
        // "new" and "edit".
        if (intent.hasExtra(EXTRA_CONSTANT)) {
            this.userConstant = getIntent().getParcelableExtra(EXTRA_CONSTANT);
        } else {
            this.userConstant = new UserDefinedConstant();
        }

        // Runs once on creation. Fields are filled only from non-empty values, so a new constant
        // leaves the inputs as inflated.
        if (!TextUtils.isEmpty(this.userConstant.getName())) {
            this.editName.setText(this.userConstant.getName());
        }

        if (!TextUtils.isEmpty(this.userConstant.getValue())) {
            this.editValue.setText(this.userConstant.getValue());
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull final MenuItem menuItem) {
        final int menuId = menuItem.getItemId();
        // Both fields are checked on every save, even when the name already failed. This lets the
        // user see the errors on both fields at once instead of fixing one and saving again to
        // find the next.
        if (menuId == R.id.action_save) {
            boolean error = false;
            final String name = this.editName.getText().toString();
            final String value = this.editValue.getText().toString();

            // The name must not clash with any other kind of identifier the calculator knows
            if (TextUtils.isEmpty(name)) {
                this.textInputName.setError(CommonUtils.getString2(R.string.msg_input_required));
                error = true;
            } else if (!TextUtils.equals(this.userConstant.getName(), name)
                    && (DefaultConstants.CONSTANTS.containsKey(name) || UserDefinedConstantManager.isDefined(name))) {
                this.textInputName.setError(CommonUtils.getString2(R.string.msg_same_constant_defined));
                error = true;
            } else if (UserDefinedActionManager.isDefined(name)) {
                this.textInputName.setError(CommonUtils.getString2(R.string.msg_same_constant_defined));
                error = true;
            } else if (BuiltInFunctions.find(name) != null) {
                this.textInputName.setError(CommonUtils.getString2(R.string.msg_same_constant_defined));
                error = true;
            } else if (UserFunctionRegistry.find(name) != null) {
                this.textInputName.setError(CommonUtils.getString2(R.string.msg_same_constant_defined));
                error = true;
            } else if (UserDefinedListManager.isDefined(name)) {
                this.textInputName.setError(CommonUtils.getString2(R.string.msg_same_constant_defined));
                error = true;
            } else if (TextUtils.equals(name, AppPreferences.INSTANCE.getString(SettingKey.COMPUTATION_SUBTOTAL_KEYWORD))) {
                this.textInputName.setError(CommonUtils.getString2(R.string.msg_same_constant_defined));
                error = true;
            } else if (DisplayUtils.isWide(name.codePointAt(0))) {
                this.textInputName.setError(CommonUtils.getString2(R.string.msg_invalid_name_multibyte));
                error = true;
            } else if (INVALID_NAME_PATTERN.matcher(name).find()) {
                this.textInputName.setError(CommonUtils.getString2(R.string.msg_invalid_name_operator));
                error = true;
            } else {
                this.textInputName.setError(null);
            }

            // An empty value gets its own message because new BigDecimal("") would also throw.
            // Without this branch the user would see the parse error text instead.
            if (TextUtils.isEmpty(value)) {
                this.textInputValue.setError(CommonUtils.getString2(R.string.msg_input_required));
                error = true;
            } else {
                try {
                    // The whole text must read as the calculation reads it (BigDecimal), so "1.2x"
                    // fails and "6.022e23" passes. The parsed number is discarded; the raw text is
                    // what gets stored.
                    new BigDecimal(value);
                    this.textInputValue.setError(null);
                } catch (NumberFormatException e) {
                    // The field error names the text that does not parse.
                    this.textInputValue.setError("Unparseable number: \"" + value + "\"");
                    error = true;
                }
            }

            // When there is no error the screen stays open with the error texts shown, so the user
            // can correct the input and save again.
            if (!error) {
                this.userConstant.setName(name);
                this.userConstant.setValue(value);

                final Intent result = new Intent();
                result.putExtra(EXTRA_CONSTANT, this.userConstant);

                // The result intent carries the whole constant, so the caller decides whether it
                // is a new entry or a replacement.
                setResult(RESULT_OK, result);
                finish();
            }
        } else if (menuId == R.id.action_help) {
            // Guided tour over the editor fields and the save button
            final List<ShowcaseTarget> targets = new ArrayList<>();
            // Reused for both getLocationOnScreen calls below. Each call overwrites it, so each
            // read must follow its own call.
            final int[] xy = new int[2];

            // Anchored at x = -10 with size 0 rather than at a view. The three steps built this
            // way (introduction, name description, back description) show text without pointing at
            // a field. Their y is a third of the container height, which is 0 until the layout has
            // been measured.
            final ShowcaseBuilder introduction = new ShowcaseBuilder(this)
                    .setPoint(-10f, this.container.getHeight() / 3)
                    .setSize(0f);
            introduction.description = CommonUtils.getString2(R.string.description_of_user_defined_constant);
            targets.add(introduction.build());

            final ShowcaseBuilder nameDescription = new ShowcaseBuilder(this)
                    .setPoint(-10f, this.container.getHeight() / 3)
                    .setSize(0f);
            nameDescription.description = CommonUtils.getString2(R.string.description_of_user_defined_constant_name);
            targets.add(nameDescription.build());

            // The rectangle pads the label and its input by 10 px on every side. For example, a
            // label at (40, 200) with a 300 px wide input gives a box at (30, 190) that is 320 px
            // wide and 20 px taller than the label and input together.
            this.textName.getLocationOnScreen(xy);
            final RectTooltipBuilder namePrompt = new RectTooltipBuilder(this)
                    .setPoint(xy[0] - 10, xy[1] - 10)
                    .setSize(this.editName.getWidth() + 20)
                    .setHeight(this.textName.getHeight() + this.editName.getHeight() + 20);
            namePrompt.description = CommonUtils.getString2(R.string.prompt_for_user_defined_constant_name);
            targets.add(namePrompt.build());

            this.textValue.getLocationOnScreen(xy);
            final RectTooltipBuilder valuePrompt = new RectTooltipBuilder(this)
                    .setPoint(xy[0] - 10, xy[1] - 10)
                    .setSize(this.editValue.getWidth() + 20)
                    .setHeight(this.textValue.getHeight() + this.editValue.getHeight() + 20);
            valuePrompt.description = CommonUtils.getString2(R.string.prompt_for_user_defined_constant_value);
            targets.add(valuePrompt.build());

            // Looks for the first action item view in the toolbar's menu view to point at the save
            // button. The break leaves only the inner loop, so a second ActionMenuView would add a
            // second step. If no item view exists yet, the step is left out and the tour still
            // runs.
            for (int i = 0; i < this.toolbar.getChildCount(); i++) {
                final View view1 = this.toolbar.getChildAt(i);
                if (view1 instanceof ActionMenuView) {
                    ActionMenuView actionMenuView = (ActionMenuView) view1;

                    for (int j = 0; j < actionMenuView.getChildCount(); j++) {
                        final View view2 = actionMenuView.getChildAt(j);

                        if (!(view2 instanceof ActionMenuItemView)) {
                            continue;
                        }

                        final ShowcaseBuilder savePrompt = new ShowcaseBuilder(this)
                                .setTargetView(view2)
                                .setSize(view2.getWidth() / 2);
                        savePrompt.description = CommonUtils.getString2(R.string.prompt_for_save_menu_item);
                        targets.add(savePrompt.build());

                        break;
                    }
                }
            }

            final ShowcaseBuilder backDescription = new ShowcaseBuilder(this)
                    .setPoint(-10f, this.container.getHeight() / 3)
                    .setSize(0f);
            backDescription.description = CommonUtils.getString2(R.string.description_of_back_menu_item);
            targets.add(backDescription.build());

            // The keyboard is hidden so it does not cover the highlighted fields. Any failure here
            // is swallowed so the tour still starts.
            try {
                final InputMethodManager inputMethodManager =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                if (inputMethodManager != null && getCurrentFocus() != null) {
                    inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
                }
            } catch (Exception e) {
            }

            final ShowcaseSequence sequence = ShowcaseSequence.with(this);
            sequence.overlayColor = ContextColors.getColor(this, R.color.showcase_background);
            sequence.duration = 300L;
            sequence.interpolator = new DecelerateInterpolator(2f);
            // Steps play in the order they were added to the list: introduction, name description,
            // name field, value field, save button, back.
            sequence.setTargets(
                    targets.toArray(new ShowcaseTarget[0])
            );
            sequence.start();
        }
        // Both the save and help branches still fall through to the superclass, so base handling
        // of the item runs as well.
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The toolbar items come from DocumentMenuAction, drawn in the action bar text color. This
        // is how action_save and action_help reach onOptionsItemSelected.
        CommonUtils.setupToolbarMenu(
                this,
                this.toolbar,
                menu,
                DocumentMenuAction.values(),
                AppPreferences.INSTANCE.getInt(SettingKey.ACTIONBAR_TEXT_COLOR),
                null
        );

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        // Colors are read on every resume rather than once in onCreate, so preference changes made
        // elsewhere show when the user comes back to this screen.
        super.onResume();

        final Window window = getWindow();
        WindowStyler.applyWindowColor(
                AppPreferences.INSTANCE,
                SettingKey.SIDE_MENU_HEADER_BACKGROUND_COLOR,
                window
        );

        final int textColor = AppPreferences.INSTANCE.getInt(SettingKey.ACTIONBAR_TEXT_COLOR);
        final int backgroundColor = AppPreferences.INSTANCE.getInt(SettingKey.ACTIONBAR_BACKGROUND_COLOR);

        this.toolbar.setBackgroundColor(backgroundColor);
        this.toolbar.setTitleTextColor(textColor);
        this.toolbar.setSubtitleTextColor(textColor);
    }
}
