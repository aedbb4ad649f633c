/*
 * Shows the user's templates in a drag-sortable list with a button for adding new ones, recoloured
 * from preferences each time the screen resumes. onCreate binds the views through ButterKnife,
 * sets the toolbar as the action bar, then attaches the adapter, item decoration and drag helper
 * to the RecyclerView. The two result launchers are registered as field initialisers and handled
 * by TemplateResultListener variants 0 and 1. Choosing help builds a showcase tour over the add
 * button and, when templates exist, one list item and its right-hand button, and ends with a step
 * about dragging.
 */
package com.aldelio.notecal.ui.activity;

import app.ui.ActivityLauncherClickListener;
import app.ui.ItemMovementCallback;
import app.ui.ListItemAdapter;
import app.ui.TemplateResultListener;

import android.content.res.ColorStateList;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import binding.BindView;
import butterknife.ButterKnife;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.R;
import com.aldelio.notecal.model.UserDefinedTemplate;
import com.aldelio.notecal.model.UserDefinedTemplateManager;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import app.keypad2.ListItemDecoration;
import app.menu.ToolbarHelpAction;
import app.util.CommonUtils;
import app.startup.AppPreferences;
import app.startup.SettingKey;
import compat.ContextColors;
import base.BaseActivity;
import showcase.ShowcaseBuilder;
import showcase.ShowcaseSequence;
import showcase.ShowcaseTarget;
import support.DragSortHelper;
import helper.WindowStyler;
import display.DisplayUtils;

public class UserDefinedTemplateListPreferenceActivity extends BaseActivity
{
    /*
     * UI
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.fab_new_template)
    FloatingActionButton fabNewTemplate;

    /*
     * Ad View
     */
    @BindView(R.id.ad_view_container)
    LinearLayout adViewContainer;

    /**
     * Created in onCreate; it stays null until then.
     */
    public ListItemAdapter templateAdapter;

    /**
     * Registering in a field initialiser happens during construction, before the activity is
     * started, which AndroidX requires for registerForActivityResult. The two launchers differ
     * only in the listener variant, 0 or 1.
     */
    public final ActivityResultLauncher openTemplateLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new TemplateResultListener(this, 0));
    public final ActivityResultLauncher editTemplateLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new TemplateResultListener(this, 1));

    /*
     ****************************************************************************
     * Overrides
     ****************************************************************************
     */
    @Override
    public final void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_user_defined_template_list_preference);
        // Binding must come before setSupportActionBar and the RecyclerView setup, because the
        // bound fields are null until then.
        ButterKnife.bind(this);
        this.setSupportActionBar(this.toolbar);
        final CalcNoteApplication application = CalcNoteApplication.instance;
        /*
         * Initialize the RecyclerView
         */
        this.templateAdapter = new ListItemAdapter(this, this, 0);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.recyclerView.setAdapter(this.templateAdapter);
        this.recyclerView.addItemDecoration(new ListItemDecoration(this));
        // Attaching this helper is what makes the list items draggable; ItemMovementCallback
        // receives variant 7.
        new DragSortHelper(new ItemMovementCallback(this, 7)).attachToRecyclerView(this.recyclerView);
        /*
         * Bind action listener
         */
        this.fabNewTemplate.setOnClickListener(new ActivityLauncherClickListener(this, 7));
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public final void onPause()
    {
        super.onPause();
    }

    /*
     ****************************************************************************
     * UI customization
     ****************************************************************************
     */
    @Override
    public final void onResume()
    {
        super.onResume();
        // Colours are applied in onResume rather than onCreate, so changes made in other settings
        // screens show when the user returns.
        final Window window = this.getWindow();
        /*
         * Apply status bar color
         */
        WindowStyler.applyStatusBarColor(AppPreferences.INSTANCE, SettingKey.SIDE_MENU_HEADER_BACKGROUND_COLOR, window);
        /*
         * Apply color scheme
         */
        final int actionBarTextColor = AppPreferences.INSTANCE.getInt(SettingKey.ACTIONBAR_TEXT_COLOR);
        final int actionBarBackgroundColor = AppPreferences.INSTANCE.getInt(SettingKey.ACTIONBAR_BACKGROUND_COLOR);
        this.toolbar.setBackgroundColor(actionBarBackgroundColor);
        this.toolbar.setTitleTextColor(actionBarTextColor);
        this.toolbar.setSubtitleTextColor(actionBarTextColor);
        // The add button is tinted with the same background colour as the toolbar.
        final int fabColor = AppPreferences.INSTANCE.getInt(SettingKey.ACTIONBAR_BACKGROUND_COLOR);
        this.fabNewTemplate.setBackgroundTintList(ColorStateList.valueOf(fabColor));
    }

    /*
     ****************************************************************************
     * Overrides for ActionBar
     ****************************************************************************
     */
    @Override
    public final boolean onPrepareOptionsMenu(Menu menu)
    {
        final int color = AppPreferences.INSTANCE.getInt(SettingKey.ACTIONBAR_TEXT_COLOR);
        // The help action icons are tinted with the toolbar text colour, so they stay visible on
        // the chosen background.
        CommonUtils.setupToolbarMenu(this, this.toolbar, menu, ToolbarHelpAction.values(), color, null);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item)
    {
        final int itemId = item.getItemId();
        switch (itemId)
        {
            case R.id.action_help:
            {
                // The templates are loaded only to learn whether list steps should be added to the
                // tour.
                final List<UserDefinedTemplate> templateList = UserDefinedTemplateManager.load();
                final List<ShowcaseTarget> showcaseTargetList = new ArrayList<>();
                /*
                 * FAB
                 */
                final ShowcaseBuilder fabBuilder = (ShowcaseBuilder) ((ShowcaseBuilder) new ShowcaseBuilder(this)
                        .setPoint(this.fabNewTemplate))
                        .setRadius((this.fabNewTemplate.getWidth() / 2) + 20);
                fabBuilder.description = CommonUtils.getString2(R.string.content_add_a_template);
                showcaseTargetList.add(fabBuilder.build());
                /*
                 * Item in RecyclerView
                 */
                if (!templateList.isEmpty())
                {
                    // The tour points at the second visible row, or at the first when there is
                    // only one template. getChildAt counts the RecyclerView's current child views,
                    // not adapter positions.
                    int activeTemplateIndex = 1;
                    final int numberOfTemplates = templateList.size();
                    if (numberOfTemplates == 1)
                    {
                        activeTemplateIndex = 0;
                    }
                    /*
                     * Template item
                     */
                    final ShowcaseBuilder itemBuilder = (ShowcaseBuilder) ((ShowcaseBuilder) new ShowcaseBuilder(this)
                            .setPoint(this.recyclerView.getChildAt(activeTemplateIndex).findViewById(R.id.root_view_item)))
                            .setRadius((this.recyclerView.getChildAt(activeTemplateIndex).findViewById(R.id.root_view_item).getWidth() / 2) + 20);
                    itemBuilder.description = CommonUtils.getString2(R.string.content_already_added_template);
                    showcaseTargetList.add(itemBuilder.build());
                    /*
                     * Delete button
                     */
                    final ShowcaseBuilder deleteBuilder = (ShowcaseBuilder) ((ShowcaseBuilder) new ShowcaseBuilder(this)
                            .setPoint(this.recyclerView.getChildAt(activeTemplateIndex).findViewById(R.id.button_right)))
                            .setRadius((this.recyclerView.getChildAt(activeTemplateIndex).findViewById(R.id.button_right).getWidth() / 2) + 20);
                    deleteBuilder.description = CommonUtils.getString2(R.string.content_delete_a_template);
                    showcaseTargetList.add(deleteBuilder.build());
                }
                /*
                 * Dragging
                 */
                final Point displaySize = DisplayUtils.getDisplaySize(this.getWindowManager().getDefaultDisplay());
                // The point lies 10 px left of the screen, one third of the way down, with radius
                // 0, so this step shows only its description without circling any view.
                final ShowcaseBuilder draggingBuilder = (ShowcaseBuilder) ((ShowcaseBuilder) new ShowcaseBuilder(this)
                        .setPoint(-10.0F, displaySize.y / 3))
                        .setRadius(0.0F);
                draggingBuilder.description = CommonUtils.getString2(R.string.content_dragging_items);
                showcaseTargetList.add(draggingBuilder.build());
                /*
                 * Fire
                 */
                final ShowcaseSequence sequence = ShowcaseSequence.with(this);
                // The steps run in the order they were added: add button, template item, its
                // right-hand button, then dragging. Each step uses a 300 ms animation with
                // deceleration factor 2.
                sequence.overlayColor = ContextColors.getColor(this, R.color.showcase_screen_background);
                sequence.duration = 300L;
                sequence.animation = new DecelerateInterpolator(2.0F);
                sequence.setTargets(showcaseTargetList.toArray(new ShowcaseTarget[0]));
                sequence.start();
                break;
            }
        }
        // Every item, help included, is still passed to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
