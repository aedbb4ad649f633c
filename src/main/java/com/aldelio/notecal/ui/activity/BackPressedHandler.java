/*
 * Routes a back press to one of four behaviours, chosen by the integer type given at construction,
 * and each behaviour casts the stored activity to the class it expects. Type 0 closes the start
 * drawer, shows a review prompt once, or finishes. Type 1 moves the step editor back one step.
 * Type 2 asks before discarding keypad edits. Any other type pops a screen stack. The casts mean a
 * handler must be paired with the matching activity class.
 */
package com.aldelio.notecal.ui.activity;

import android.util.SparseArray;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.stepstone.stepper.StepperLayout;

import adapter.BaseListAdapter;
import base.BaseActivity;
import app.view.AlertDialogBuilder;
import compat.StepStateHolder;
import app.ui.DialogDismissListener;
import app.math.BigDecimalUtils;
import navigation.BackCallback;
import app.graphics.ViewHelper;
import app.keypad.ReviewPromptDialog;
import app.startup.AppPreferences;
import app.startup.SettingKey;
import step.StepFragment;
import step.StepFragmentCallback;
import step.StepNavigator;
import step.StepValidationError;
import stepadapter.FragmentStepsAdapter;
import stepadapter.StepsAdapter;

import java.util.Stack;

public final class BackPressedHandler extends BackCallback {
    public final int type;
    public final BaseActivity activity;

    public BackPressedHandler(BaseActivity baseActivity, int i) {
        super(true);
        this.type = i;
        this.activity = baseActivity;
    }

    @Override
    public final void handleBack() {
        // Only the type 2 branch assigns this dialog and breaks out to the show call after the
        // switch; every other branch returns first.
        AlertDialogBuilder alertDialogBuilder;
        int i = this.type;
        BaseActivity baseActivity = this.activity;
        switch (i) {
            case 0:
                CalcNoteActivity calcNoteActivity = (CalcNoteActivity) baseActivity;
                // An open drawer takes the whole press, and the activity stays open.
                if (calcNoteActivity.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    calcNoteActivity.drawerLayout.closeDrawer(GravityCompat.START);
                    return;
                }
                FragmentActivity fragmentActivity = (CalcNoteActivity) calcNoteActivity.activityHolder.reference.get();
                // When the held reference is empty, the review flag is cleared and nothing else
                // happens; the activity is not finished on this press.
                if (fragmentActivity == null) {
                    AppPreferences appPreferences = AppPreferences.INSTANCE;
                    SettingKey settingKey = SettingKey.ENCOURAGE_REVIEW;
                    appPreferences.getClass();
                    AppPreferences.setBoolean(settingKey, false);
                    return;
                }
                try {
                    AppPreferences appPreferences2 = AppPreferences.INSTANCE;
                    SettingKey settingKey2 = SettingKey.ENCOURAGE_REVIEW;
                    appPreferences2.getClass();
                    // The prompt is offered only once: the flag is cleared before the dialog is
                    // shown, so the next back press finishes the activity. A failure to show the
                    // dialog is only logged.
                    if (AppPreferences.getBoolean(settingKey2)) {
                        AppPreferences.setBoolean(settingKey2, false);
                        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
                        try {
                            BigDecimalUtils.showDialog(fragmentManager, new ReviewPromptDialog(), "EncourageReviewDialog");
                        } catch (Exception e) {
                            ViewHelper.logException(e);
                        }
                    } else {
                        calcNoteActivity.finish();
                    }
                    return;
                } catch (Throwable unused) {
                    calcNoteActivity.finish();
                    return;
                }
            case 1:
                UserDefinedFunctionEditorPreferenceActivity userDefinedFunctionEditorPreferenceActivity = (UserDefinedFunctionEditorPreferenceActivity) baseActivity;
                // Back moves within the stepper only past the first step; at position 0 the
                // activity finishes.
                if (userDefinedFunctionEditorPreferenceActivity.stepper.getCurrentStepPosition() > 0) {
                    StepperLayout stepperLayout = userDefinedFunctionEditorPreferenceActivity.stepper;
                    StepsAdapter stepsAdapter = stepperLayout.M;
                    int i2 = stepperLayout.Q;
                    FragmentStepsAdapter fragmentStepsAdapter = (FragmentStepsAdapter) stepsAdapter;
                    fragmentStepsAdapter.getClass();
                    // Tag under which the pager registers the fragment of the current step
                    StepFragment stepFragment = (StepFragment) fragmentStepsAdapter.fragmentManager.findFragmentByTag("android:switcher:2131296789:" + ((long) i2));
                    StepValidationError stepValidationError;
                    // When S is set, the error already stored at index Q is read and written back
                    // unchanged; otherwise null is written at Q.
                    if (stepperLayout.S) {
                        StepStateHolder stepStateHolder = stepperLayout.N;
                        int i3 = stepperLayout.Q;
                        stepValidationError = (StepValidationError) stepStateHolder.values.get(i3);
                    } else {
                        stepValidationError = null;
                    }
                    StepStateHolder stepStateHolder2 = stepperLayout.N;
                    int i4 = stepperLayout.Q;
                    stepStateHolder2.values.put(i4, stepValidationError);
                    StepNavigator stepNavigator = new StepNavigator(stepperLayout);
                    // A step fragment that implements the callback decides for itself and is
                    // handed a navigator. Any other fragment, or no fragment found, goes straight
                    // to the previous step.
                    if (stepFragment instanceof StepFragmentCallback) {
                        ((StepFragmentCallback) stepFragment).onBackPressed(stepNavigator);
                        return;
                    } else {
                        stepNavigator.goToPreviousStep();
                        return;
                    }
                }
                userDefinedFunctionEditorPreferenceActivity.finish();
                return;
            case 2:
                KeypadEditorPreferenceActivity keypadEditorPreferenceActivity = (KeypadEditorPreferenceActivity) baseActivity;
                // Unchanged definitions leave at once. Otherwise a two-button confirmation is
                // built whose listeners get this handler with codes 1 and 0.
                if (keypadEditorPreferenceActivity.originDefinition.isEqual(keypadEditorPreferenceActivity.editingDefinition)) {
                    keypadEditorPreferenceActivity.finish();
                    return;
                }
                alertDialogBuilder = new AlertDialogBuilder(keypadEditorPreferenceActivity);
                alertDialogBuilder.setTitle(2131820698);
                alertDialogBuilder.setMessage(2131820687);
                alertDialogBuilder.setPositiveButton(2131820608, new DialogDismissListener(this, 1));
                alertDialogBuilder.setNegativeButton(2131820599, new DialogDismissListener(this, 0));
                break;
            default:
                SelectButtonActionActivity selectButtonActionActivity = (SelectButtonActionActivity) baseActivity;
                // Removes the current adapter, then pops the next one, makes it current and shows
                // it; an empty stack finishes the activity. Example: with stack [A, B] and B
                // current, B is removed, and A is popped and shown.
                selectButtonActionActivity.screenStack.remove(selectButtonActionActivity.currentAdapter);
                Stack stack = selectButtonActionActivity.screenStack;
                if (stack.isEmpty()) {
                    selectButtonActionActivity.finish();
                    return;
                } else {
                    selectButtonActionActivity.pushScreen(selectButtonActionActivity.currentAdapter = (BaseListAdapter) stack.pop());
                    return;
                }
        }
        alertDialogBuilder.show();
    }
}
