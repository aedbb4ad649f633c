/*
 * Shows a ListItemAdapter list in a RecyclerView, with an ItemTouchHelper attached that is driven
 * by ItemMovementCallback. The toolbar menu is built from the ToolbarHelpAction values. Its only
 * handled item is R.id.action_help, which runs a tour over two views in the second attached row;
 * every other item goes straight to the superclass. Window and toolbar colors are reapplied from
 * AppPreferences on each resume.
 */
package com.aldelio.notecal.ui.activity;

import app.ui.ListItemAdapter;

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
import com.aldelio.notecal.R;

import java.util.ArrayList;

import base.BaseActivity;
import app.startup.AppPreferences;
import app.startup.SettingKey;
import app.ui.ItemMovementCallback;
import app.util.CommonUtils;
import app.menu.ToolbarHelpAction;
import widgets.ItemDecorationBase;
import androidx.recyclerview.widget.ItemTouchHelper;
import helper.WindowStyler;
import compat.ContextColors;
import showcase.ShowcaseBuilder;
import showcase.ShowcaseSequence;
import showcase.ShowcaseTarget;

public class ToolbarPreferenceActivity extends BaseActivity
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
  public ListItemAdapter adapter;

  /**
   * The views must be bound before setSupportActionBar, because the toolbar field is null until
   * ButterKnife.bind runs.
   */
  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    this.setContentView(2131492905);
    ButterKnife.bind(this);
    this.setSupportActionBar(toolbar);

    CalcNoteApplication application = CalcNoteApplication.instance;
    // ListItemAdapter receives this activity in two of its parameters, together with the int 0.
    adapter = new ListItemAdapter(this, this, 0);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setAdapter(adapter);
    recyclerView.addItemDecoration(new ItemDecorationBase(this));
    // This screen passes 4 to ItemMovementCallback, whereas the side menu screen passes 3 and the
    // unit keypad screen passes 5.
    ItemMovementCallback itemMovementCallback = new ItemMovementCallback(this, 4);
    ItemTouchHelper helper = new ItemTouchHelper(itemMovementCallback);
    helper.attachToRecyclerView(recyclerView);
  }

  /**
   * Runs each time the menu is prepared, so the menu icons follow the current
   * ACTIONBAR_TEXT_COLOR.
   */
  @Override
  public final boolean onPrepareOptionsMenu(Menu menu)
  {
    int textColor = AppPreferences.INSTANCE.getInt(SettingKey.ACTIONBAR_TEXT_COLOR);
    CommonUtils.setupToolbarMenu(this, toolbar, menu, ToolbarHelpAction.values(), textColor, null);
    return super.onPrepareOptionsMenu(menu);
  }

  /**
   * The colors are read again on every resume, so a preference changed elsewhere shows when the
   * user comes back.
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
      // Both targets are looked up inside child 1 of the RecyclerView, which is the second
      // attached row, whatever list position it currently holds.
      case R.id.action_help:
        ArrayList<ShowcaseTarget> targets = new ArrayList<>();

        // The radius is half the view's width plus 20, so a view 60 px wide gets 60 / 2 + 20 = 50.
        ShowcaseBuilder builder0 = (ShowcaseBuilder) ((ShowcaseBuilder) new ShowcaseBuilder(this).setTarget(recyclerView.getChildAt(1).findViewById(2131296690)))
            .setRadius(recyclerView.getChildAt(1).findViewById(2131296690).getWidth() / 2 + 20);
        builder0.description = CommonUtils.getString(2131821101);
        targets.add(builder0.build());

        ShowcaseBuilder builder1 = (ShowcaseBuilder) ((ShowcaseBuilder) new ShowcaseBuilder(this).setTarget(recyclerView.getChildAt(1).findViewById(2131296688)))
            .setRadius(recyclerView.getChildAt(1).findViewById(2131296688).getWidth() / 2 + 20);
        builder1.description = CommonUtils.getString(2131821144);
        targets.add(builder1.build());

        // The targets play in the order they were added, with a 300 ms decelerating animation over
        // a color resource overlay.
        ShowcaseSequence sequence = ShowcaseSequence.with(this);
        sequence.overlayColor = ContextColors.getColor(this, 2131100476);
        sequence.duration = 300L;
        sequence.interpolator = new DecelerateInterpolator(2.0F);
        sequence.setTargets(targets.toArray(new ShowcaseTarget[0]));
        sequence.start();
        break;

      default:
        break;
    }

    // The help case also reaches this line, so the superclass decides the returned result for
    // every item.
    return super.onOptionsItemSelected(item);
  }
}
