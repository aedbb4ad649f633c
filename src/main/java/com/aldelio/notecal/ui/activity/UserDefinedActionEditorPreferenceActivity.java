/*
 * Lets the user create or edit one user-defined action, a name plus a value, and hands the edited
 * action back to the activity that launched it. onCreate takes the action from the intent extra or
 * starts a new one, and onResume copies its name and value into the two fields once. The help menu
 * item runs a guided tour over the fields and the toolbar. The save item validates both fields
 * and, only when they pass, writes them into the action and returns it under the same extra key it
 * arrived with. replaceSelection puts a command's value into the value field at the cursor.
 */
package com.aldelio.notecal.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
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
import com.aldelio.notecal.engine.function.BuiltInFunctions;
import com.aldelio.notecal.engine.function.UserFunctionRegistry;
import com.aldelio.notecal.model.UserDefinedAction;
import com.aldelio.notecal.model.UserDefinedActionCommand;
import com.aldelio.notecal.model.UserDefinedActionManager;
import com.aldelio.notecal.model.UserDefinedConstantManager;
import com.aldelio.notecal.model.UserDefinedListManager;
import com.aldelio.notecal.ui.view.UserDefinedActionValueEditText;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

import app.startup.AppPreferences;
import app.startup.SettingKey;
import app.util.CommonUtils;
import app.menu.DocumentMenuAction;
import listener.OnSelectActionCommandListener;
import base.BaseActivity;
import compat.ContextColors;
import helper.WindowStyler;
import constants.DefaultConstants;
import showcase.ShowcaseBuilder;
import showcase.RectTooltipBuilder;
import showcase.ShowcaseSequence;
import showcase.ShowcaseTarget;

public class UserDefinedActionEditorPreferenceActivity extends BaseActivity implements OnSelectActionCommandListener {
    
    /**
     * Key used both for the action passed in and for the edited action put in the result intent;
     * it is prefixed with the class name so it does not collide with other extras.
     */
    public static final String EXTRA_USER_DEFINED_ACTION = UserDefinedActionEditorPreferenceActivity.class.getName() + ".UserDefinedAction";
    
    /**
     * The action being edited; saving sets name and value on this same object and returns it,
     * rather than building a new one.
     */
    public UserDefinedAction action;

    /**
     * True once the fields hold their content, either filled by onResume or restored by the views
     * after recreation; it stops onResume from overwriting what the user typed.
     */
    private boolean fieldsFilled;
    
    @BindView(2131297119) Toolbar toolbar;
    @BindView(2131296572) TextInputEditText editName;
    @BindView(2131296583) UserDefinedActionValueEditText editValue;
    @BindView(2131297059) TextInputLayout textInputName;
    @BindView(2131297067) TextInputLayout textInputValue;
    @BindView(2131296891) RelativeLayout container;
    @BindView(2131297073) TextView textName;
    @BindView(2131297099) TextView textValue;

    /**
     * Replaces the selected text in the value field with the command's value, or inserts it at the
     * cursor when start equals end. Start can exceed end when the selection was made backwards,
     * hence min and max: a selection from 8 back to 3 replaces characters 3 to 8.
     */
    public final void replaceSelection(UserDefinedActionCommand action) {
        int start = this.editValue.getSelectionStart();
        int end = this.editValue.getSelectionEnd();
        Editable text = this.editValue.getText();
        // getText may return null for an edit text, in which case nothing is inserted.
        if (text != null) {
            text.replace(Math.min(start, end), Math.max(start, end), action.getValue());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2131492907);
        ButterKnife.bind(this);
        this.setSupportActionBar(toolbar);
        // A saved state means the activity is being recreated and the edit texts restore their own
        // text, so the first onResume must not refill them.
        this.fieldsFilled = savedInstanceState != null;
        
        // An action passed by the caller is edited; without the extra a fresh action is created
        // for a new entry.
        if (getIntent().hasExtra(EXTRA_USER_DEFINED_ACTION)) {
            UserDefinedAction action = (UserDefinedAction) getIntent().getParcelableExtra(EXTRA_USER_DEFINED_ACTION);
            this.action = action;
        }
        else {
            this.action = new UserDefinedAction();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        int titleBarTextColor = AppPreferences.INSTANCE.getInt(SettingKey.ACTIONBAR_TEXT_COLOR);
        // Tints the toolbar menu with the user's chosen action bar text color each time the menu
        // is prepared.
        CommonUtils.setupToolbarMenu(this, this.toolbar, menu, DocumentMenuAction.values(),
            titleBarTextColor, null);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Menu: Help
        if (item.getItemId() == R.id.action_help)
        {
            // Steps are collected in display order: five fixed steps, plus one for each action
            // menu view in the toolbar that holds an action item view.
            List<ShowcaseTarget> sequence = new ArrayList<ShowcaseTarget>();
            // position:0
            ShowcaseBuilder headerBuilder = (ShowcaseBuilder) new ShowcaseBuilder(this)
                    .setPosition(-10, this.container.getHeight() / 3)
                    .setRadius(0);
            // A step placed at x -10 with radius 0 highlights no view, so only its text shows; the
            // body and closing steps reuse the same placement.
            headerBuilder.text = CommonUtils.getString2(2131821102);
            sequence.add(headerBuilder.build());
            // position:1
            ShowcaseBuilder bodyBuilder = (ShowcaseBuilder) new ShowcaseBuilder(this)
                    .setPosition(-10, this.container.getHeight() / 3)
                    .setRadius(0);
            bodyBuilder.text = CommonUtils.getString2(2131821103);
            sequence.add(bodyBuilder.build());

            // One buffer for getLocationOnScreen, overwritten for each label before that label's
            // rectangle is built.
            int[] location = new int[2];

            // position:2
            this.textName.getLocationOnScreen(location);

            // The rectangle covers the label and its field with 10 px of padding on each side: a
            // label at (40, 300), a field 600 wide, a label 50 high and a field 120 high give a
            // rectangle at (30, 290) that is 620 wide and 190 high.
            RectTooltipBuilder nameBuilder = (RectTooltipBuilder) new RectTooltipBuilder(this)
                    .setPosition(location[0] - 10, location[1] - 10)
                    .setWidth(this.editName.getWidth() + 20)
                    .setHeight(this.textName.getHeight() + this.editName.getHeight() + 20);
            nameBuilder.text = CommonUtils.getString2(2131821105);
            sequence.add(nameBuilder.build());

            // position:3
            this.textValue.getLocationOnScreen(location);
            RectTooltipBuilder valueBuilder = (RectTooltipBuilder) new RectTooltipBuilder(this)
                    .setPosition(location[0] - 10, location[1] - 10)
                    .setWidth(this.editValue.getWidth() + 20)
                    .setHeight(this.textValue.getHeight() + this.editValue.getHeight() + 20);
            valueBuilder.text = CommonUtils.getString2(2131821106);
            sequence.add(valueBuilder.build());
            
            // position:4
            ActionMenuView actionMenuView;
            // Searches the toolbar's children for action menu views and points a step at the first
            // action item view in each; the break skips any further items in the same menu.
            for (int i = 0; i < this.toolbar.getChildCount(); i++) {
                View outerView = this.toolbar.getChildAt(i);
                if(outerView instanceof ActionMenuView) {
                    actionMenuView = ((ActionMenuView)outerView);
                    for (int j = 0; j < actionMenuView.getChildCount(); j++) {
                        View innerView = actionMenuView.getChildAt(j);
                        if (innerView instanceof ActionMenuItemView) {
                            // The circle's radius is half the item's width, so its diameter
                            // matches the item's width.
                            ShowcaseBuilder menuItemBuilder = (ShowcaseBuilder) new ShowcaseBuilder(this)
                                    .setTarget(innerView)
                                    .setRadius(innerView.getWidth()/2);
                            menuItemBuilder.text = CommonUtils.getString2(2131821140);
                            sequence.add(menuItemBuilder.build());
                            break;
                        }
                    }
                }
            }
            
            // position:5
            ShowcaseBuilder saveBuilder = (ShowcaseBuilder) new ShowcaseBuilder(this)
                    .setPosition(-10, this.container.getHeight() / 3)
                    .setRadius(0);
            saveBuilder.text = CommonUtils.getString2(2131821104);
            sequence.add(saveBuilder.build());
            
            // The keyboard is hidden first so it does not cover the highlighted fields; any
            // exception is swallowed so the tour still starts.
            try {
                InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager != null && this.getCurrentFocus() != null) {
                    inputManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
                }
            }
            catch (Exception e) {
            }
            
            ShowcaseSequence showcaseSequence = ShowcaseSequence.create(this);
            showcaseSequence.maskColor = ContextColors.getColor(this, 2131100476);
            // Each transition takes 300 ms and slows down towards its end.
            showcaseSequence.duration = 300L;
            showcaseSequence.interpolator = new DecelerateInterpolator(2f);
            showcaseSequence.addTargets(sequence.toArray(new ShowcaseTarget[]{}));
            showcaseSequence.start();
        }
        else
        // Menu: save the action
        if (item.getItemId() == R.id.action_save) {
            String name  = this.editName.getText().toString();
            String value = this.editValue.getText().toString();
            
            // Name and value are checked separately so both errors can show at once; hasError
            // alone decides whether the action is saved.
            boolean hasError = false;
            if (TextUtils.isEmpty(name)) {
                this.textInputName.setError(CommonUtils.getString2(2131821163));
                hasError = true;
            }
            else if(!TextUtils.equals(this.action.getName(), name) && UserDefinedActionManager.isDefined(name)) {
                this.textInputName.setError(CommonUtils.getString2(2131821162));
                hasError = true;
            }
            else if(DefaultConstants.values.containsKey(name) || UserDefinedConstantManager.isDefined(name)) {
                this.textInputName.setError(CommonUtils.getString2(2131821162));
                hasError = true;
            }
            else if ((BuiltInFunctions.findFunction(name) != null) || (UserFunctionRegistry.getFunction(name) != null)) {
                this.textInputName.setError(CommonUtils.getString2(2131821162));
                hasError = true;
            }
            else if(UserDefinedListManager.isDefined(name)) {
                this.textInputName.setError(CommonUtils.getString2(2131821162));
                hasError = true;
            }
            else if (TextUtils.equals(name, AppPreferences.INSTANCE.getString(SettingKey.COMPUTATION_SUBTOTAL_KEYWORD))) {
                this.textInputName.setError(CommonUtils.getString2(2131821162));
                hasError = true;
            }
            else {
                // Clears an error left over from an earlier failed save.
                this.textInputName.setError(null);
            };

            if (TextUtils.isEmpty(value)) {
                this.textInputValue.setError(CommonUtils.getString2(2131821163));
                hasError = true;
            }
            else {
                this.textInputValue.setError(null);
            }
            
            if (!hasError) {
                // Only reached with a non-empty, non-clashing name and a non-empty value.
                this.action.setName(name);
                this.action.setValue(value);
                
                Intent intent = new Intent();
                intent.putExtra(EXTRA_USER_DEFINED_ACTION, (Parcelable)this.action);
                this.setResult(Activity.RESULT_OK, intent);
                this.finish();
            }
        }
        
        // Both menu items still fall through to the superclass, even after finish has been called.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        
        Window window = this.getWindow();
        // Colors are reapplied on every resume so changes made in other preference screens show on
        // return.
        WindowStyler.applyStatusBarColor(AppPreferences.INSTANCE, SettingKey.SIDE_MENU_HEADER_BACKGROUND_COLOR, window);
        
        int textColor = AppPreferences.INSTANCE.getInt(SettingKey.ACTIONBAR_TEXT_COLOR);
        int backgroundColor = AppPreferences.INSTANCE.getInt(SettingKey.ACTIONBAR_BACKGROUND_COLOR);
        this.toolbar.setBackgroundColor(backgroundColor);
        this.toolbar.setTitleTextColor(textColor);
        this.toolbar.setSubtitleTextColor(textColor);
        
        // Fields are filled from the action on the first resume only, so text the user has
        // already typed is kept. An empty name or value leaves whatever the field already holds.
        if (!this.fieldsFilled) {
            if (!TextUtils.isEmpty(this.action.getName())) {
                this.editName.setText(this.action.getName());
            }
            
            if (!TextUtils.isEmpty(this.action.getValue())) {
                this.editValue.setText(this.action.getValue());
            }
            this.fieldsFilled = true;
        }
    }

}
