/*
 * Lists the user-defined functions vertically and offers two ways to add one. The floating button
 * goes through ActivityLauncherClickListener with this activity and 4. The toolbar add item opens
 * UserDefinedFunctionSettingsDialog. Activity results from resultLauncher are handled by
 * CalcNoteActionListener. The list content comes from ListItemAdapter, constructed with this
 * activity and 0. onResume recolors the window, toolbar and button from the current preferences.
 */
package com.aldelio.notecal.ui.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.R;
import com.aldelio.notecal.ui.fragment.UserDefinedFunctionSettingsDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.ui.ActivityLauncherClickListener;
import app.ui.ListItemAdapter;
import base.BaseActivity;
import widgets.ItemDecorationBase;
import helper.WindowStyler;
import app.math.BigDecimalUtils;
import app.graphics.ViewHelper;
import app.menu.AddMenuAction;
import app.startup.AppPreferences;
import app.startup.SettingKey;
import app.util.CommonUtils;

public class UserDefinedFunctionListPreferenceActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.fab_new_function)
    FloatingActionButton fabNewFunction;
    @BindView(R.id.ad_container)
    LinearLayout adViewContainer;

    public ListItemAdapter adapter;

    /**
     * Registered while the activity is being constructed, since the activity result API rejects
     * registration once the activity has started.
     */
    public final ActivityResultLauncher<Intent> resultLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CalcNoteActionListener(this));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_defined_function_list_preference);
        ButterKnife.bind(this);

        setSupportActionBar(this.toolbar);

        CalcNoteApplication application = CalcNoteApplication.instance;
        this.adapter = new ListItemAdapter(this, this, 0);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.addItemDecoration(new ItemDecorationBase(this));
        this.fabNewFunction.setOnClickListener(new ActivityLauncherClickListener(this, 4));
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
    public boolean onOptionsItemSelected(@NonNull MenuItem menuItem) {
        // Only the add item is handled here. Every other item, and this one too, goes on to the
        // superclass.
        if (menuItem.getItemId() == AddMenuAction.ADD.getId()) {
            final FragmentManager fragmentManager = F.a();
            try {
                // The dialog is shown under a fixed tag. Any exception while showing it is
                // recorded and not rethrown, so a failure leaves the list screen running without
                // the dialog.
                BigDecimalUtils.showFragment(
                        fragmentManager,
                        new UserDefinedFunctionSettingsDialog(),
                        "UserDefinedFunctionSettingsDialog"
                );
            } catch (Exception e) {
                ViewHelper.recordException2(e);
            }
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The toolbar items come from AddMenuAction, which supplies the id matched in
        // onOptionsItemSelected, drawn in the action bar text color.
        CommonUtils.setupToolbarMenu(
                this,
                this.toolbar,
                menu,
                AddMenuAction.values(),
                AppPreferences.INSTANCE.getInt(SettingKey.ACTIONBAR_TEXT_COLOR),
                null
        );

        return super.onPrepareOptionsMenu(menu);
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

        // The floating button is tinted with the action bar background color read from
        // preferences, the same value as the toolbar background.
        final int rippleColor = AppPreferences.INSTANCE.getInt(SettingKey.ACTIONBAR_BACKGROUND_COLOR);
        this.fabNewFunction.setBackgroundTintList(ColorStateList.valueOf(rippleColor));
    }
}
