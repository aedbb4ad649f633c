/*
 * Edits one user-defined list: its name plus its items, which are shown in a reorderable recycler
 * list. The list arrives as a parcel extra, or is created blank. The same object is handed to the
 * adapter and is later read back on save. Saving validates the name against lists, constants,
 * actions, functions and the subtotal keyword, and it requires at least one item. A valid list is
 * returned to the caller as a RESULT_OK extra. A second menu action plays a guided showcase over
 * the name field, the add button and the first toolbar action. Theme colours are reapplied from
 * preferences on every resume.
 */
package com.aldelio.notecal.ui.activity;

import app.ui.UserDefinedListAdapter;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.keypad.ItemActionListener;

import app.ui.ActivityLauncherClickListener;
import app.ui.ItemMovementCallback;

import androidx.recyclerview.widget.ItemTouchHelper;

import app.util.CommonUtils;
import app.startup.AppPreferences;
import app.startup.SettingKey;
import app.menu.DocumentMenuAction;
import app.keypad2.ListItemDecoration;

import base.BaseActivity;
import compat.ContextColors;
import helper.WindowStyler;
import constants.DefaultConstants;

import showcase.ShowcaseBuilder;
import showcase.RectTooltipBuilder;
import showcase.ShowcaseSequence;
import showcase.ShowcaseTarget;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aldelio.notecal.engine.function.BuiltInFunctions;
import com.aldelio.notecal.engine.function.UserFunctionRegistry;
import com.aldelio.notecal.model.UserDefinedActionManager;
import com.aldelio.notecal.model.UserDefinedConstantManager;
import com.aldelio.notecal.model.UserDefinedList;
import com.aldelio.notecal.model.UserDefinedListManager;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

public class UserDefinedListEditorPreferenceActivity extends BaseActivity implements ItemActionListener {

    /**
     * Intent key used in both directions: it carries the list into this screen and carries the
     * edited list back in the result.
     */
    public final static String EXTRA_USER_DEFINED_LIST = UserDefinedListEditorPreferenceActivity.class.getName() + ".UserDefinedList";

    @BindView(2131297119)
    Toolbar toolbar;
    @BindView(2131296891)
    RelativeLayout container;
    @BindView(2131297073)
    TextView textName;
    @BindView(2131297059)
    TextInputLayout textInputName;
    @BindView(2131296572)
    TextInputEditText editName;
    @BindView(2131296890)
    RecyclerView recyclerView;
    @BindView(2131296889)
    TextView recyclerEmptyView;
    @BindView(2131296604)
    FloatingActionButton fabNewValue;

    /**
     * Created in onCreate over userDefinedList, so updateEmptyView and the save check both see the
     * same data.
     */
    public UserDefinedListAdapter adapter;
    /**
     * Stores the empty view's original text colour, so it can be restored after a failed save has
     * turned the text red.
     */
    public int emptyTextColor;

    /**
     * The list being edited. Save reads its items and sets its name here before it is returned.
     */
    public UserDefinedList userDefinedList;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492913);
        ButterKnife.bind(this);

        this.setSupportActionBar(toolbar);

        // With no extra, a fresh UserDefinedList is used, so the screen acts as a "create new"
        // editor.
        if(this.getIntent().hasExtra(EXTRA_USER_DEFINED_LIST)) {
            userDefinedList = getIntent().getParcelableExtra(EXTRA_USER_DEFINED_LIST);
        } else {
            userDefinedList = new UserDefinedList();
        }

        editName.setText(userDefinedList.getName());

        adapter = new UserDefinedListAdapter(this, this, userDefinedList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new ListItemDecoration(this));
        // Attaches drag/swipe handling to the recycler view through ItemMovementCallback, with
        // this activity as its listener.
        ItemTouchHelper helper = new ItemTouchHelper(new ItemMovementCallback(this, 6));
        helper.attachToRecyclerView(recyclerView);

        fabNewValue.setOnClickListener(new ActivityLauncherClickListener(this, 5));
        // Must be captured before any red error colour is applied, or the restore in the save
        // branch would bring back red.
        this.emptyTextColor = recyclerEmptyView.getCurrentTextColor();
        // Sets the initial visibility so an empty list shows the empty-view text instead of a
        // blank recycler.
        this.updateEmptyView();
    }

    /**
     * Helper method to update empty view
     */
    public final void updateEmptyView() {
        // Switches between the recycler and the empty view by adapter count. When the count is 0,
        // only the empty text is visible.
        if (this.adapter.getItemCount() == 0) {
            recyclerView.setVisibility(View.GONE);
            recyclerEmptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            recyclerEmptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        // Both handled branches end in break, so super.onOptionsItemSelected still runs for every
        // item, handled or not.
        switch (item.getItemId()) {
            case 2131296341:

                // validate value name
                boolean hasError = false;

                // The name checks below form an else-if chain: only the first failing check sets
                // an error, and a name that passes them all clears any earlier error.
                String newName = editName.getText().toString();

                if(TextUtils.isEmpty(newName)) {
                    textInputName.setError(CommonUtils.getString2(2131821163));
                    hasError = true;
                } else  if(!TextUtils.equals(userDefinedList.getName(), newName) && UserDefinedListManager.isDefined(newName)) {
                    textInputName.setError(CommonUtils.getString2(2131821162));
                    hasError = true;
                } else  if(DefaultConstants.constants.containsKey(newName) || UserDefinedConstantManager.isDefined(newName)){
                    textInputName.setError(CommonUtils.getString2(2131821162));
                    hasError = true;
                } else  if(UserDefinedActionManager.isDefined(newName)){
                    textInputName.setError(CommonUtils.getString2(2131821162));
                    hasError = true;
                } else  if(BuiltInFunctions.findFunction(newName) != null || UserFunctionRegistry.getFunction(newName) != null) {
                    textInputName.setError(CommonUtils.getString2(2131821162));
                    hasError = true;
                } else  if(TextUtils.equals(newName, AppPreferences.getString(SettingKey.COMPUTATION_SUBTOTAL_KEYWORD))) {
                    textInputName.setError(CommonUtils.getString2(2131821162));
                    hasError = true;
                } else {
                    textInputName.setError(null);
                }

                // The item check runs even when the name has already failed, so both errors can
                // appear together. A passing check restores the normal text and colour.
                if(userDefinedList.getItems().isEmpty()) {
                    recyclerEmptyView.setText(CommonUtils.getString2(2131821163));
                    recyclerEmptyView.setTextColor(Color.RED);
                    hasError = true;
                } else {
                    recyclerEmptyView.setText(CommonUtils.getString2(2131820724));
                    recyclerEmptyView.setTextColor(emptyTextColor);
                }

                // The name is written into the list only after every check has passed. A failed
                // attempt leaves the object's old name untouched.
                if(!hasError) {
                    this.userDefinedList.setName(newName);
                    Intent result = new Intent();
                    result.putExtra(EXTRA_USER_DEFINED_LIST, this.userDefinedList);
                    this.setResult(RESULT_OK, result);
                    this.finish();
                }

                break;
            case 2131296327:
                List<ShowcaseTarget> targets = new ArrayList<>();

                ShowcaseTarget showcaseTarget;

                // The first three steps are plain text cards anchored at x = -10 and one third of
                // the container height, with radius 0. For example, a container 900 px tall gives
                // y = 300.
                ShowcaseBuilder showcaseTarget1 = new ShowcaseBuilder(this)
                        .setPosition(-10, container.getHeight() / 3)
                        .setRadius(0);
                showcaseTarget1.text = CommonUtils.getString2(2131821129);
                showcaseTarget = showcaseTarget1.build();
                targets.add(showcaseTarget);

                ShowcaseBuilder showcaseTarget2 = new ShowcaseBuilder(this)
                        .setPosition(-10, container.getHeight() / 3)
                        .setRadius(0);
                showcaseTarget2.text = CommonUtils.getString2(2131821130);
                showcaseTarget = showcaseTarget2.build();
                targets.add(showcaseTarget);

                ShowcaseBuilder showcaseTarget3 = new ShowcaseBuilder(this)
                        .setPosition(-10, container.getHeight() / 3)
                        .setRadius(0);
                showcaseTarget3.text = CommonUtils.getString2(2131821131);
                showcaseTarget = showcaseTarget3.build();
                targets.add(showcaseTarget);

                // Frames the label and the edit field in one rectangle padded by 10 px on each
                // side. For example, label height 40 and field height 120 give a height of 20 +
                // 160 = 180, with width equal to the edit field width + 20.
                int[] location = new int[2];
                textName.getLocationOnScreen(location);
                RectTooltipBuilder tooltipBuilder = new RectTooltipBuilder(this)
                        .setPosition(location[0] - 10, location[1] - 10)
                        .setWidth(editName.getWidth() + 20);
                int height = textName.getHeight();
                height += editName.getHeight();
                tooltipBuilder.setHeight(20 + height);

                tooltipBuilder.text = CommonUtils.getString2(2131821133);
                showcaseTarget = tooltipBuilder.build();
                targets.add(showcaseTarget);

                // Circles the add button with a radius of 0.8 × its width. For a 56 px button that
                // is 44.8.
                ShowcaseBuilder showcaseTarget5 = new ShowcaseBuilder(this)
                        .setTarget(fabNewValue)
                        .setRadius((float) (fabNewValue.getWidth() * 0.8));
                showcaseTarget5.text = CommonUtils.getString2(2131821132);
                showcaseTarget = showcaseTarget5.build();
                targets.add(showcaseTarget);

                ShowcaseBuilder showcaseTarget6;
                // Finds the first ActionMenuItemView inside each ActionMenuView child of the
                // toolbar. The inner break only leaves the inner loop, so the scan goes on through
                // the remaining toolbar children.
                for(int i = 0; i < toolbar.getChildCount(); i++) {
                    View view = toolbar.getChildAt(i);
                    if(view instanceof ActionMenuView) {
                        ActionMenuView menuView = (ActionMenuView) view;
                        for(int j = 0; j < menuView.getChildCount(); j++) {
                            View child = menuView.getChildAt(j);
                            if(child instanceof ActionMenuItemView) {
                                showcaseTarget6 = new ShowcaseBuilder(this)
                                        .setTarget(child)
                                        .setRadius(child.getWidth() / 2);
                                showcaseTarget6.text = CommonUtils.getString2(2131821140);
                                showcaseTarget = showcaseTarget6.build();
                                targets.add(showcaseTarget);
                                break;
                            }
                        }
                    }
                }

                // Steps play in the order they were added. View sizes and positions are read at
                // click time, after layout, so they reflect what is on screen.
                ShowcaseSequence showcaseSequence = ShowcaseSequence.create(this);
                showcaseSequence.backgroundColor = ContextColors.getColor(this, 2131100476);
                showcaseSequence.duration = 300L;
                showcaseSequence.interpolator = new DecelerateInterpolator(2f);
                showcaseSequence.addTargets(targets.toArray(new ShowcaseTarget[0]));

                showcaseSequence.start();

                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        // Runs on every menu preparation, so the menu items pick up the current action-bar text
        // colour preference.
        int toolbarTextColor = AppPreferences.INSTANCE.getInt(SettingKey.ACTIONBAR_TEXT_COLOR);
        CommonUtils.setupToolbarMenu(this, toolbar, menu, DocumentMenuAction.values(), toolbarTextColor, null);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Reapplied on each resume rather than once, so colour changes made elsewhere show when
        // the user returns.
        Window window = this.getWindow();
        WindowStyler.applyWindowColor(AppPreferences.INSTANCE, SettingKey.SIDE_MENU_HEADER_BACKGROUND_COLOR, window);

        int toolbarTextColor = AppPreferences.INSTANCE.getInt(SettingKey.ACTIONBAR_TEXT_COLOR);
        int actionBarBackgroundColor = AppPreferences.INSTANCE.getInt(SettingKey.ACTIONBAR_BACKGROUND_COLOR);
        toolbar.setBackgroundColor(actionBarBackgroundColor);
        toolbar.setTitleTextColor(toolbarTextColor);
        toolbar.setSubtitleTextColor(toolbarTextColor);

        // The add button is tinted with the action-bar background colour, so the two stay in step.
        int colorFabNewValueBackground = AppPreferences.INSTANCE.getInt(SettingKey.ACTIONBAR_BACKGROUND_COLOR);
        fabNewValue.setBackgroundTintList(ColorStateList.valueOf(colorFabNewValueBackground));
    }
}
