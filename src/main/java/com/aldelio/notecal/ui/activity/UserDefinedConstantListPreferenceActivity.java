/*
 * Shows the user-defined constants as a vertical list, with a floating button that starts creating
 * a new constant. The list content comes from ListItemAdapter, constructed with this activity and
 * 0. Two result launchers are kept, one for creating and one for editing. Both hand their results
 * to UserDefinedConstantResultCallback, told apart by 0 and 1. onResume recolors the window,
 * toolbar and button from the current preferences.
 */
package com.aldelio.notecal.ui.activity;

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
import com.aldelio.notecal.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.ui.ActivityLauncherClickListener;
import app.ui.ListItemAdapter;
import app.ui.UserDefinedConstantResultCallback;
import base.BaseActivity;
import helper.WindowStyler;
import app.keypad2.ListItemDecoration;
import app.startup.AppPreferences;
import app.startup.SettingKey;
import app.util.CommonUtils;

public class UserDefinedConstantListPreferenceActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.fab_new_constant)
    FloatingActionButton fabNewConstant;
    @BindView(R.id.ad_container)
    LinearLayout adViewContainer;

    public ListItemAdapter adapter;

    /**
     * Registered as field initializers so registration happens while the activity is being
     * constructed. The activity result API rejects registration once the activity has started. The
     * two launchers differ only in the number given to the callback.
     */
    public final ActivityResultLauncher<Intent> createConstantLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new UserDefinedConstantResultCallback(this, 0));

    public final ActivityResultLauncher<Intent> editConstantLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new UserDefinedConstantResultCallback(this, 1));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_defined_constant_list_preference);
        ButterKnife.bind(this);

        setSupportActionBar(this.toolbar);

        CalcNoteApplication application = CalcNoteApplication.instance;
        this.adapter = new ListItemAdapter(this, this, 0);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        this.recyclerView.setAdapter(adapter);
        this.recyclerView.addItemDecoration(new ListItemDecoration(this));
        // The floating button's click goes through ActivityLauncherClickListener with this
        // activity and 3.
        this.fabNewConstant.setOnClickListener(new ActivityLauncherClickListener(this, 3));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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

        // The toolbar's own text color settings do not cover its icons and overflow button. This
        // call passes the same text color on to tint the rest of the toolbar.
        CommonUtils.postToolbarTint(this.toolbar, textColor);

        // The floating button is tinted with the action bar background color, so it matches the
        // toolbar.
        final int rippleColor = AppPreferences.INSTANCE.getInt(SettingKey.ACTIONBAR_BACKGROUND_COLOR);
        this.fabNewConstant.setBackgroundTintList(ColorStateList.valueOf(rippleColor));
    }
}
