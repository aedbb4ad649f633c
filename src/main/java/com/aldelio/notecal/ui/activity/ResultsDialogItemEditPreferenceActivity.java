/*
 * Edits one user-defined result definition, which has a title and an expression. onCreate takes
 * the definition from the intent extra or starts a new one. On the first resume only, onResume
 * copies its non-empty title and expression into the two editors. The save branch of
 * onOptionsItemSelected checks both editors, writes them into the definition and returns it under
 * the same extra key with RESULT_OK. The help branch instead builds a tutorial sequence from the
 * current screen positions of the labels, the editors and a toolbar action.
 */
package com.aldelio.notecal.ui.activity;

import android.app.Activity;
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

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.ResultUserDefinedDefinition;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

import base.BaseActivity;
import compat.ContextColors;
import helper.WindowStyler;
import app.menu.DocumentMenuAction;
import app.startup.AppPreferences;
import app.startup.SettingKey;
import showcase.RectTooltipBuilder;
import showcase.ShowcaseBuilder;
import showcase.ShowcaseSequence;
import showcase.ShowcaseTarget;
import app.util.CommonUtils;

public class ResultsDialogItemEditPreferenceActivity extends BaseActivity {

    /**
     * Used both to read the incoming definition from the launching intent and to store the edited
     * definition in the result intent, so the caller and this activity share one key.
     */
    public static final String USER_DEFINED_RESULT_KEY = ResultsDialogItemEditPreferenceActivity.class.getName() + ".UserDefinedResult";

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.root_container)
    RelativeLayout container;

    @BindView(R.id.text_title)
    TextView textTitle;

    @BindView(R.id.text_input_title)
    TextInputLayout textInputTitle;

    @BindView(R.id.edit_title)
    TextInputEditText editTitle;

    @BindView(R.id.text_expression)
    TextView textExpression;

    @BindView(R.id.text_input_expression)
    TextInputLayout textInputExpression;

    @BindView(R.id.edit_expression)
    TextInputEditText editExpression;

    /**
     * Set in onCreate and changed in place on save; that same object is then put into the result
     * intent.
     */
    public ResultUserDefinedDefinition definition;

    /**
     * True once the editors hold their text, either copied from the definition or restored from
     * saved state, so later resumes keep what the user typed.
     */
    private boolean editorsFilled;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_results_item_edit_preference);
        ButterKnife.bind(this);

        this.setupToolbar(toolbar);

        // A non-null bundle means the activity is being recreated, so the editors already hold
        // saved text and onResume must not overwrite it with the definition's values.
        this.editorsFilled = savedInstanceState != null;

        // Without the extra a new definition is made, so the save branch always has an object to
        // fill and return.
        if (getIntent().hasExtra(USER_DEFINED_RESULT_KEY))
            this.definition = getIntent().getParcelableExtra(USER_DEFINED_RESULT_KEY);
        else
            this.definition = new ResultUserDefinedDefinition();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == 2131296327) {
            // Help: step-by-step tutorial overlay over the screen's parts
            Context context = this;
            List<ShowcaseTarget> targets = new ArrayList<>();
            // One two-element array serves both getLocationOnScreen calls; each call overwrites x
            // at index 0 and y at index 1 before they are read.
            int[] location = new int[2];

            {
                // The first four steps are text panels placed at x -10 and at a third of the
                // container's current height, with radius 0. With a container 1500 px high, each
                // sits at y 500. Heights are read when the item is tapped, so they reflect the
                // laid-out screen.
                ShowcaseBuilder builder = new ShowcaseBuilder(context).setPosition(-10, container.getHeight() / 3).setRadius(0);
                builder.text = CommonUtils.getString(R.string.tutorial_results_dialog_preference2);
                targets.add(builder.build());
            }

            {
                ShowcaseBuilder builder = new ShowcaseBuilder(context).setPosition(-10, container.getHeight() / 3).setRadius(0);
                builder.text = CommonUtils.getString(R.string.tutorial_results_dialog_preference3);
                targets.add(builder.build());
            }

            {
                ShowcaseBuilder builder = new ShowcaseBuilder(context).setPosition(-10, container.getHeight() / 3).setRadius(0);
                builder.text = CommonUtils.getString(R.string.tutorial_results_dialog_preference4);
                targets.add(builder.build());
            }

            {
                ShowcaseBuilder builder = new ShowcaseBuilder(context).setPosition(-10, container.getHeight() / 3).setRadius(0);
                builder.text = CommonUtils.getString(R.string.tutorial_results_dialog_preference5);
                targets.add(builder.build());
            }

            {
                textTitle.getLocationOnScreen(location);
                // The box frames the label and the editor together with a 10 px margin. It starts
                // 10 px left of and above the label, setRadius gets the editor width plus 20, and
                // the height is label plus editor plus 20. A label at (40, 300), 50 px high, above
                // a 600 by 120 px editor gives a box from (30, 290) that is 620 wide and 190 tall.
                RectTooltipBuilder builder = new RectTooltipBuilder(context).setPosition(location[0] - 10, location[1] - 10).setRadius(this.editTitle.getWidth() + 20);
                builder = builder.setHeight(this.textTitle.getHeight() + this.editTitle.getHeight() + 20);
                builder.text = CommonUtils.getString(R.string.tutorial_results_dialog_preference_title);
                targets.add(builder.build());
            }

            {
                textExpression.getLocationOnScreen(location);
                RectTooltipBuilder builder = new RectTooltipBuilder(context).setPosition(location[0] - 10, location[1] - 10).setRadius(this.editExpression.getWidth() + 20);
                builder = builder.setHeight(this.textExpression.getHeight() + this.editExpression.getHeight() + 20);
                builder.text = CommonUtils.getString(R.string.tutorial_results_dialog_preference_expression);
                targets.add(builder.build());
            }

            // Only the first ActionMenuItemView in each ActionMenuView becomes a step, because the
            // break leaves just the inner loop; its radius is half the item's width.
            for (int index = 0; index < toolbar.getChildCount(); index++) {
                View childView = toolbar.getChildAt(index);
                if (childView instanceof ActionMenuView) {
                    for (int subIndex = 0; subIndex < ((ActionMenuView) childView).getChildCount(); subIndex++) {
                        View subChildView = ((ActionMenuView) childView).getChildAt(subIndex);
                        if (subChildView instanceof ActionMenuItemView) {
                            ShowcaseBuilder builder = new ShowcaseBuilder(context).setTarget(subChildView).setRadius(subChildView.getWidth() / 2);
                            builder.text = CommonUtils.getString(R.string.tutorial_results_dialog_preference6);
                            targets.add(builder.build());
                            break;
                        }
                    }
                }
            }

            // The keyboard is hidden before the overlay starts, and any exception from this is
            // swallowed so the tutorial still runs.
            try {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null && getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
            } catch (Exception e) {
            }

            // Steps are added in list order: the four text panels, the title box, the expression
            // box, then the toolbar action if one was found. Duration is 300 ms with a decelerate
            // factor of 2.
            ShowcaseSequence sequence = ShowcaseSequence.create(context);
            sequence.backgroundColor = ContextColors.getColor(context, R.color.material_dialog_background_color);
            sequence.duration = 300L;
            sequence.interpolator = new DecelerateInterpolator(2);
            sequence.addTargets(targets.toArray(new ShowcaseTarget[0]));
            sequence.start();
        } else if (menuItem.getItemId() == 2131296341) {
            // Both fields are checked before deciding, so an empty title and an empty expression
            // show their errors together, and a filled field clears an earlier error.
            // TextUtils.isEmpty tests only for null or zero length, so a title made of spaces
            // passes.
            String title = editTitle.getText().toString();
            String expression = editExpression.getText().toString();

            boolean isInvalid = false;

            if (TextUtils.isEmpty(title)) {
                String warning = CommonUtils.getString(R.string.warning_required_input);
                textInputTitle.setError(warning);
                isInvalid = true;
            } else {
                textInputTitle.setError(null);
            }

            if (TextUtils.isEmpty(expression)) {
                String warning = CommonUtils.getString(R.string.warning_required_input);
                textInputExpression.setError(warning);
                isInvalid = true;
            } else {
                textInputExpression.setError(null);
            }

            // The definition is updated and returned only when both fields hold text; otherwise
            // the activity stays open with the errors showing.
            if (!isInvalid) {
                definition.setTitle(title);
                definition.setExpression(expression);

                Intent intent = new Intent();
                intent.putExtra(USER_DEFINED_RESULT_KEY, definition);

                this.setResult(Activity.RESULT_OK, intent);
                this.finish();
            }
        }
        // Both branches fall through to the superclass call, and its return value is passed on,
        // even after finish().
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        // Runs each time the menu is prepared, so the toolbar menu is set up again from the
        // DocumentMenuAction values with the current action bar text color from the preferences.
        int actionBarTextColor = AppPreferences.getInt(SettingKey.ACTIONBAR_TEXT_COLOR);
        CommonUtils.setupToolbarMenu(this, toolbar, menu, DocumentMenuAction.values(), actionBarTextColor, null);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onResume() {
        super.onResume();

        Window window = this.getWindow();
        // Colors are read from the preferences on every resume, so a change made in another screen
        // shows when the user comes back here.
        WindowStyler.applyWindowColor(AppPreferences.INSTANCE, SettingKey.SIDE_MENU_HEADER_BACKGROUND_COLOR, window);

        int actionBarTextColor = AppPreferences.getInt(SettingKey.ACTIONBAR_TEXT_COLOR);
        int actionBarBackgroundColor = AppPreferences.getInt(SettingKey.ACTIONBAR_BACKGROUND_COLOR);

        this.toolbar.setBackgroundColor(actionBarBackgroundColor);
        this.toolbar.setTitleTextColor(actionBarTextColor);
        this.toolbar.setSubtitleTextColor(actionBarTextColor);

        // Runs on the first resume only. A field is filled only when the stored value is non-empty, so an
        // empty title or expression leaves the editor's current text.
        if (!editorsFilled) {
            if (!TextUtils.isEmpty(definition.getTitle()))
                editTitle.setText(definition.getTitle());

            if (!TextUtils.isEmpty(definition.getExpression()))
                editExpression.setText(definition.getExpression());

            editorsFilled = true;
        }
    }
}
