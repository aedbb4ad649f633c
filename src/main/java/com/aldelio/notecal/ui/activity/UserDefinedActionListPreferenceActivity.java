/*
 * Shows the user-defined actions in a vertical list and lets the user add new ones. The
 * constructor registers two result launchers that differ only in their callback index, and the
 * floating button starts an activity through a click listener. onCreate wires up the list adapter
 * and item decoration, and onResume restyles the status bar, toolbar and button from the current
 * preferences.
 */
package com.aldelio.notecal.ui.activity;

import app.ui.ActivityLauncherClickListener;
import app.ui.ListItemAdapter;
import app.ui.UserDefinedActionResultCallback;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aldelio.notecal.CalcNoteApplication;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.keypad2.ListItemDecoration;

import base.BaseActivity;
import helper.WindowStyler;
import app.startup.AppPreferences;
import app.startup.SettingKey;
import app.util.CommonUtils;

public class UserDefinedActionListPreferenceActivity extends BaseActivity {

    /**
     * Both launchers are registered while the activity is being constructed, because AndroidX
     * allows registration only before the activity reaches the created state.
     */
    public final ActivityResultLauncher<Intent> firstLauncher;
    public final ActivityResultLauncher<Intent> secondLauncher;

    @BindView(2131297119) Toolbar toolbar;
    @BindView(2131296890) RecyclerView recyclerView;
    @BindView(2131296595) FloatingActionButton fabNewAction;
    @BindView(2131296352) LinearLayout adViewContainer;

    public ListItemAdapter adapter;

    public UserDefinedActionListPreferenceActivity() {
        // The index, 0 or 1, is the only thing that distinguishes the two callbacks.
        this.firstLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new UserDefinedActionResultCallback(this, 0));
        this.secondLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new UserDefinedActionResultCallback(this, 1));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2131492908);
        ButterKnife.bind(this);
        this.setSupportActionBar(toolbar);
        
        CalcNoteApplication application = CalcNoteApplication.instance;
        this.adapter = new ListItemAdapter(this, this, 0);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.addItemDecoration(new ListItemDecoration(this));

        // The add button uses the launcher click listener with index 2.
        this.fabNewAction.setOnClickListener(new ActivityLauncherClickListener(this, 2));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // Styling runs on each resume so color preferences changed elsewhere take effect on
        // return.
        super.onResume();

        Window window = this.getWindow();
        WindowStyler.applyStatusBarColor(AppPreferences.INSTANCE, SettingKey.SIDE_MENU_HEADER_BACKGROUND_COLOR, window);

        int textColor = AppPreferences.INSTANCE.getInt(SettingKey.ACTIONBAR_TEXT_COLOR);
        int backgroundColor = AppPreferences.INSTANCE.getInt(SettingKey.ACTIONBAR_BACKGROUND_COLOR);
        this.toolbar.setBackgroundColor(backgroundColor);
        this.toolbar.setTitleTextColor(textColor);
        this.toolbar.setSubtitleTextColor(textColor);

        CommonUtils.postToolbarTint(this.toolbar, textColor);

        backgroundColor = AppPreferences.INSTANCE.getInt(SettingKey.ACTIONBAR_BACKGROUND_COLOR);
        // The button is tinted with the action bar background color so it matches the toolbar.
        this.fabNewAction.setBackgroundTintList(ColorStateList.valueOf(backgroundColor));
    }
}
