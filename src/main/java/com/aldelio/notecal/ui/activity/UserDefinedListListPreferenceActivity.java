/*
 * Shows the user-defined lists in a recycler view with an add button, and applies theme colours
 * from preferences. Two activity-result launchers are registered as the activity is constructed,
 * each with a UserDefinedListResultHandler on this activity with a different index. onCreate
 * builds the list and wires the add button. onResume reapplies window, toolbar and button colours
 * every time the screen comes back.
 */
package com.aldelio.notecal.ui.activity;

import app.ui.ActivityLauncherClickListener;
import app.ui.ListItemAdapter;
import app.ui.UserDefinedListResultHandler;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aldelio.notecal.CalcNoteApplication;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.keypad2.ListItemDecoration;
import app.util.CommonUtils;
import app.startup.AppPreferences;
import app.startup.SettingKey;
import base.BaseActivity;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;
import helper.WindowStyler;
import androidx.activity.result.ActivityResultLauncher;

public class UserDefinedListListPreferenceActivity extends BaseActivity {

    @BindView(2131297119)
    Toolbar toolbar;
    @BindView(2131296890)
    RecyclerView recyclerView;
    @BindView(2131296601)
    FloatingActionButton fabNewList;
    @BindView(2131296352)
    LinearLayout adViewContainer;

    /**
     * Created in onCreate with this activity passed twice and index 0. It feeds the recycler view.
     */
    public ListItemAdapter adapter;

    /**
     * Registered in a field initializer, so registration happens before the activity is started,
     * which registerForActivityResult requires.
     */
    public final ActivityResultLauncher firstResultLauncher = (ActivityResultLauncher) registerForActivityResult(
            new StartActivityForResult(),
            new UserDefinedListResultHandler(this, 0)
    );

    /**
     * Same registration as firstResultLauncher, but the handler gets index 1, so the two results
     * are handled separately.
     */
    public final ActivityResultLauncher secondResultLauncher = (ActivityResultLauncher) registerForActivityResult(
            new StartActivityForResult(),
            new UserDefinedListResultHandler(this, 1)
    );

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492914);
        ButterKnife.bind(this);
        this.setSupportActionBar(toolbar);
        CalcNoteApplication application = CalcNoteApplication.instance;
        // The layout manager, adapter and decoration are all set in onCreate, so the list exists
        // before the first resume applies colours.
        adapter = new ListItemAdapter(this, this, 0);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new ListItemDecoration(this));
        // The add button opens another screen through ActivityLauncherClickListener with index 6.
        fabNewList.setOnClickListener(new ActivityLauncherClickListener(this, 6));
    }

    @Override
    public final void onResume() {
        super.onResume();
        Window window = getWindow();
        WindowStyler.applyWindowColor(AppPreferences.INSTANCE, SettingKey.SIDE_MENU_HEADER_BACKGROUND_COLOR, window);
        int toolbarTextColor = AppPreferences.getInt(SettingKey.ACTIONBAR_TEXT_COLOR);
        int actionBarBackgroundColor = AppPreferences.getInt(SettingKey.ACTIONBAR_BACKGROUND_COLOR);
        toolbar.setBackgroundColor(actionBarBackgroundColor);
        toolbar.setTitleTextColor(toolbarTextColor);
        toolbar.setSubtitleTextColor(toolbarTextColor);
        // Passes the current text colour to CommonUtils.postToolbarTint along with the toolbar.
        CommonUtils.postToolbarTint(toolbar, toolbarTextColor);
        // The add button is tinted with the action-bar background colour, which is read again here
        // under the same key.
        int colorFabNewListBackground = AppPreferences.getInt(SettingKey.ACTIONBAR_BACKGROUND_COLOR);
        fabNewList.setBackgroundTintList(ColorStateList.valueOf(colorFabNewListBackground));
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
