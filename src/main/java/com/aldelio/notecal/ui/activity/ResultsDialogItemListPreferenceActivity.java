/*
 * Shows the list of results-dialog items in a vertical RecyclerView. onCreate wires in a
 * ListItemAdapter, an item decoration and a drag helper, and sends taps on the floating button to
 * an ActivityLauncherClickListener. Two activity-result launchers, which differ only in the
 * integer given to their ResultsDialogEditResultHandler, receive what the launched screens return.
 * onResume reapplies the window, toolbar and button colors from the preferences on every resume.
 */
package com.aldelio.notecal.ui.activity;

import app.ui.ListItemAdapter;
import app.ui.ResultsDialogEditResultHandler;
import app.ui.ItemMovementCallback;
import app.ui.ActivityLauncherClickListener;
import app.keypad2.ListItemDecoration;
import app.startup.AppPreferences;
import app.startup.SettingKey;
import app.util.CommonUtils;
import helper.ItemDragHelper;
import helper.WindowStyler;
import base.BaseActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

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
import com.aldelio.notecal.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ResultsDialogItemListPreferenceActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.fab_new_result)
    FloatingActionButton fabNewResult;

    @BindView(R.id.ad_view_container)
    LinearLayout adViewContainer;

    public ListItemAdapter adapter;

    /**
     * Both launchers are field initializers, so they are registered while the activity is being
     * constructed; registerForActivityResult must be called before the activity reaches the
     * STARTED state.
     */
    public final ActivityResultLauncher resultEditLauncher = this.registerForActivityResult(new StartActivityForResult(), new ResultsDialogEditResultHandler(this, 0));
    public final ActivityResultLauncher resultCreateLauncher = this.registerForActivityResult(new StartActivityForResult(), new ResultsDialogEditResultHandler(this, 1));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_results_dialog_preference);
        ButterKnife.bind(this);

        this.setupToolbar(toolbar);

        CalcNoteApplication application = CalcNoteApplication.instance;

        this.adapter = new ListItemAdapter(this, this, 0);

        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.recyclerView.setAdapter(adapter);
        this.recyclerView.addItemDecoration(new ListItemDecoration(this));

        // Touch drags on the rows are handled by an ItemDragHelper built around an
        // ItemMovementCallback that is given this activity.
        ItemDragHelper itemTouchHelper = new ItemDragHelper(new ItemMovementCallback(this, 2));
        itemTouchHelper.attachToRecyclerView(this.recyclerView);

        this.fabNewResult.setOnClickListener(new ActivityLauncherClickListener(this, 1));
    }

    @Override
    public final void onResume() {
        super.onResume();

        Window window = this.getWindow();
        WindowStyler.applyWindowColor(AppPreferences.INSTANCE, SettingKey.SIDE_MENU_HEADER_BACKGROUND_COLOR, window);

        int actionBarTextColor = AppPreferences.getInt(SettingKey.ACTIONBAR_TEXT_COLOR);
        int actionBarBackgroundColor = AppPreferences.getInt(SettingKey.ACTIONBAR_BACKGROUND_COLOR);

        this.toolbar.setBackgroundColor(actionBarBackgroundColor);
        this.toolbar.setTitleTextColor(actionBarTextColor);
        this.toolbar.setSubtitleTextColor(actionBarTextColor);

        // The toolbar tint uses the same text color as the title and subtitle.
        CommonUtils.postToolbarTint(toolbar, actionBarTextColor);

        // The button reuses the action bar background color, wrapped in a single-color
        // ColorStateList so every button state shows that color.
        int fabBackgroundColor = AppPreferences.getInt(SettingKey.ACTIONBAR_BACKGROUND_COLOR);
        this.fabNewResult.setBackgroundTintList(ColorStateList.valueOf(fabBackgroundColor));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }
}
