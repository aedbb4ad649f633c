/*
 * Lists the side menu's shortcut items in a RecyclerView backed by ShortcutVisibilityAdapter, with
 * an ItemTouchHelper attached that is driven by ItemMovementCallback. The toolbar menu is built
 * from the SelectionMenuAction values. One menu case runs a help tour over views in the second
 * attached row. Another case sets the enabled flag of every item except SETTING to a single value,
 * saves the list through CompatUtils.saveSideMenuItems and refreshes the adapter. onResume
 * reapplies the window and toolbar colors from AppPreferences.
 */
package com.aldelio.notecal.ui.activity;

import app.ui.ShortcutVisibilityAdapter;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import binding.BindView;
import butterknife.ButterKnife;

import com.aldelio.notecal.CalcNoteApplication;

import java.util.ArrayList;
import java.util.Iterator;

import base.BaseActivity;
import app.startup.AppPreferences;
import app.startup.SettingKey;
import app.ui.ItemMovementCallback;
import app.util.CommonUtils;
import adapter.ActionItem;
import adapter.ToolbarAction;
import app.menu.SelectionMenuAction;
import app.compat.CompatUtils;
import widgets.ItemDecorationBase;
import androidx.recyclerview.widget.ItemTouchHelper;
import helper.WindowStyler;
import compat.ContextColors;
import showcase.ShowcaseBuilder;
import showcase.ShowcaseSequence;
import showcase.ShowcaseTarget;

public class SideMenuPreferenceActivity extends BaseActivity
{
  /** Toolbar */
  @BindView(2131297119)
  Toolbar toolbar;

  /** RecyclerView */
  @BindView(2131296890)
  RecyclerView recyclerView;

  /** AdView container */
  @BindView(2131296352)
  LinearLayout adViewContainer;

  /** Adapter */
  public ShortcutVisibilityAdapter adapter;

  /**
   * The views must be bound before setSupportActionBar, because the toolbar field is null until
   * ButterKnife.bind runs.
   */
  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    this.setContentView(2131492904);
    ButterKnife.bind(this);
    this.setSupportActionBar(toolbar);

    CalcNoteApplication application = CalcNoteApplication.instance;
    adapter = new ShortcutVisibilityAdapter(this);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setAdapter(adapter);
    recyclerView.addItemDecoration(new ItemDecorationBase(this));
    // ItemMovementCallback receives this activity and the int 3, whereas the toolbar and unit
    // keypad screens pass 4 and 5.
    ItemMovementCallback itemMovementCallback = new ItemMovementCallback(this, 3);
    ItemTouchHelper helper = new ItemTouchHelper(itemMovementCallback);
    helper.attachToRecyclerView(recyclerView);
  }

  /**
   * Runs each time the menu is prepared, so the icons always take the current
   * ACTIONBAR_TEXT_COLOR; null is passed as the last argument of setupToolbarMenu.
   */
  @Override
  public final boolean onPrepareOptionsMenu(Menu menu)
  {
    int textColor = AppPreferences.INSTANCE.getInt(SettingKey.ACTIONBAR_TEXT_COLOR);
    CommonUtils.setupToolbarMenu(this, toolbar, menu, SelectionMenuAction.values(), textColor, null);
    return super.onPrepareOptionsMenu(menu);
  }

  /**
   * The colors are read again on every resume, so a change made on another screen shows when the
   * user comes back here.
   */
  @Override
  public final void onResume()
  {
    super.onResume();

    // Update window color
    Window window = this.getWindow();
    WindowStyler.applyWindowColor(AppPreferences.INSTANCE, SettingKey.SIDE_MENU_HEADER_BACKGROUND_COLOR, window);

    // Update toolbar color
    int toolbarTextColor = AppPreferences.INSTANCE.getInt(SettingKey.ACTIONBAR_TEXT_COLOR);
    int toolbarBackgroundColor = AppPreferences.INSTANCE.getInt(SettingKey.ACTIONBAR_BACKGROUND_COLOR);
    toolbar.setBackgroundColor(toolbarBackgroundColor);
    toolbar.setTitleTextColor(toolbarTextColor);
    toolbar.setSubtitleTextColor(toolbarTextColor);
  }

  @Override
  public final void onPause()
  {
    super.onPause();
  }

  @Override
  public final void onDestroy()
  {
    super.onDestroy();
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item)
  {
    int id = item.getItemId();

    switch (id)
    {
      // Both tour targets are views inside child 1 of the RecyclerView, which is the second row
      // currently attached, not a fixed list position.
      case 2131296327:
        ArrayList<ShowcaseTarget> targets = new ArrayList<>();

        // The radius is half the target's width plus 20, so a view 48 px wide gets 48 / 2 + 20 =
        // 44.
        ShowcaseBuilder builder0 = (ShowcaseBuilder) ((ShowcaseBuilder) new ShowcaseBuilder(this).setTarget(recyclerView.getChildAt(1).findViewById(2131296690)))
            .setRadius(recyclerView.getChildAt(1).findViewById(2131296690).getWidth() / 2 + 20);
        builder0.description = CommonUtils.getString(2131821101);
        targets.add(builder0.build());

        ShowcaseBuilder builder1 = (ShowcaseBuilder) ((ShowcaseBuilder) new ShowcaseBuilder(this).setTarget(recyclerView.getChildAt(1).findViewById(2131296688)))
            .setRadius(recyclerView.getChildAt(1).findViewById(2131296688).getWidth() / 2 + 20);
        builder1.description = CommonUtils.getString(2131821144);
        targets.add(builder1.build());

        // The targets run in list order over an overlay tinted from a color resource, each lasting
        // 300 ms with a DecelerateInterpolator of factor 2.0.
        ShowcaseSequence sequence = ShowcaseSequence.with(this);
        sequence.overlayColor = ContextColors.getColor(this, 2131100476);
        sequence.duration = 300L;
        sequence.interpolator = new DecelerateInterpolator(2.0F);
        sequence.setTargets(targets.toArray(new ShowcaseTarget[0]));
        sequence.start();
        break;

      case 2131296342:
        // This is the adapter's own list, so the flags changed below are the ones the adapter
        // draws after notifyDataSetChanged.
        ArrayList<ActionItem> actionItems = adapter.shortcuts;
        int enabledItemsCount = 0;
        int disabledItemsCount = 0;

        // The first pass only counts, and it skips SETTING so that item never affects the outcome.
        Iterator<ActionItem> iterator = actionItems.iterator();
        while (iterator.hasNext())
        {
          ActionItem singleActionItem = iterator.next();
          if (singleActionItem.action == ToolbarAction.SETTING)
          {
            continue;
          }

          if (singleActionItem.enabled)
          {
            enabledItemsCount += 1;
          }
          else
          {
            disabledItemsCount += 1;
          }
        }

        // Enable all items unless most of them are already enabled
        iterator = actionItems.iterator();
        while (iterator.hasNext())
        {
          ActionItem singleActionItem = iterator.next();
          if (singleActionItem.action == ToolbarAction.SETTING)
          {
            continue;
          }

          // A tie enables everything. For example, 3 enabled and 5 disabled gives true for all, 5
          // and 3 gives false, and 4 and 4 gives true. SETTING keeps its own flag.
          singleActionItem.enabled = disabledItemsCount >= enabledItemsCount;
        }

        // The whole list is saved, SETTING included, and only then is the view refreshed.
        CompatUtils.saveSideMenuItems(actionItems);
        adapter.notifyDataSetChanged();
        break;
    }

    // Every handled case still ends here after its break, so the superclass's return value decides
    // whether the event counts as consumed.
    return super.onOptionsItemSelected(item);
  }
}
