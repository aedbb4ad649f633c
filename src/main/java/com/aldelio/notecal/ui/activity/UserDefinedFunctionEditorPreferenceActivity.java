/*
 * Edits one user-defined function across the steps of a StepperLayout, whose pages come from
 * TabPagerAdapter. The function comes from the saved state after recreation, otherwise from the
 * intent extra, otherwise it is new. onSaveInstanceState stores it together with the open step.
 * onResume moves the stepper back to that step, so a rotation or process restart returns to the
 * same place. Step events go to CalcNoteActionListener and back presses go to BackPressedHandler.
 */
package com.aldelio.notecal.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.UserDefinedFunction;
import com.stepstone.stepper.StepperLayout;

import app.ui.TabPagerAdapter;
import base.BaseActivity;
import helper.WindowStyler;
import editor.UserDefinedFunctionContainer;
import app.menu.ToolbarHelpAction;
import app.startup.AppPreferences;
import app.startup.SettingKey;
import app.util.CommonUtils;

public class UserDefinedFunctionEditorPreferenceActivity extends BaseActivity
        implements UserDefinedFunctionContainer {

    public static final String EXTRA_FUNCTION =
            UserDefinedFunctionEditorPreferenceActivity.class.getName() + ".UserDefinedFunction";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.stepper)
    StepperLayout stepper;

    public UserDefinedFunction function;
    /**
     * -1 means there is no step to restore. Only a value read back from saved state is 0 or more.
     */
    public int currentStep = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_defined_function_editor_preference);
        ButterKnife.bind(this);

        setSupportActionBar(this.toolbar);
        this.stepper.setAdapter(new TabPagerAdapter(this, F.a()));
        // With a limit of 3, up to three pages on each side of the current step stay created, so
        // their input survives while the user moves between steps.
        this.stepper.setOffscreenPageLimit(3);

        // Saved state takes priority over the intent. After recreation the function being edited
        // is the one saved, not the one originally passed in, so edits are not lost.
        if (savedInstanceState != null) {
            this.function = savedInstanceState.getParcelable("function");
            this.currentStep = savedInstanceState.getInt("currentStepPosition");
        } else {
            final Intent intent = getIntent();

            if (intent.hasExtra(EXTRA_FUNCTION)) {
                this.function = getIntent().getParcelableExtra(EXTRA_FUNCTION);
            } else {
                this.function = new UserDefinedFunction();
            }

            this.currentStep = -1;
        }

        this.stepper.setListener(new CalcNoteActionListener(this));
        // Registered with this activity as owner, so the callback is removed when the activity is
        // destroyed.
        getOnBackPressedDispatcher().addCallback(this, new BackPressedHandler(this, 1));
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        CommonUtils.setupToolbarMenu(
                this,
                this.toolbar,
                menu,
                ToolbarHelpAction.values(),
                AppPreferences.INSTANCE.getInt(SettingKey.ACTIONBAR_TEXT_COLOR),
                null
        );

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The position is read from the stepper, not from currentStep, so it is the step showing
        // now rather than the one restored earlier.
        outState.putInt("currentStepPosition", this.stepper.getCurrentStepPosition());
        outState.putParcelable("function", this.function);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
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

        // Restore the step that was open before the activity was recreated
        if (currentStep >= 0) {
            // This runs on every resume, not just after recreation. currentStep is not updated
            // when the user moves between steps, so a later resume moves the stepper back to the
            // position read from saved state.
            this.stepper.setCurrentStepPosition(currentStep);
        }
    }
}
