/*
 * A screen for editing currency preferences in a RecyclerView. onCreate inflates the layout, binds
 * the toolbar and the list, attaches a CurrencyKeypadAdapter and hooks an ItemTouchHelper driven
 * by ItemMovementCallback to the list. The options menu either plays a two-step help showcase over
 * the second list row, or flips every currency's enabled flag and saves the list through
 * CurrencyManager. onResume recolors the window and toolbar from AppPreferences every time the
 * screen returns, so color settings changed elsewhere appear without recreating the activity.
 */
package com.aldelio.notecal.ui.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import binding.BindView;
import butterknife.ButterKnife;

import base.BaseActivity;
import compat.ContextColors;
import helper.WindowStyler;
import showcase.ShowcaseBuilder;
import showcase.ShowcaseSequence;
import showcase.ShowcaseTarget;
import widgets.ItemDecorationBase;

import app.ui.CurrencyKeypadAdapter;
import app.ui.ItemMovementCallback;
import app.startup.AppPreferences;
import app.startup.SettingKey;
import app.util.CommonUtils;
import app.menu.SelectionMenuAction;

import units.CurrencyUnit;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.CurrencyManager;

import java.util.ArrayList;
import java.util.List;

public class CurrencyKeypadEditorPreferenceActivity extends BaseActivity {
  @BindView(2131297119)
  Toolbar toolbar;
  @BindView(2131296890)
  RecyclerView recyclerView;

  public CurrencyKeypadAdapter currencyAdapter;


  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(2131492898);
    // Binding must follow setContentView so the annotated fields resolve against the inflated
    // layout; setupToolbar below needs the bound toolbar.
    ButterKnife.bind(this);

    setupToolbar(this.toolbar);

    // The adapter owns the currencies list that the toggle action later edits in place.
    this.currencyAdapter = new CurrencyKeypadAdapter(this, this);
    this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
    this.recyclerView.setAdapter(this.currencyAdapter);
    this.recyclerView.addItemDecoration(new ItemDecorationBase(this));

    ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemMovementCallback(this, 0));
    itemTouchHelper.attachToRecyclerView(this.recyclerView);
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.action_help:
      {
        // Both showcase steps highlight views inside the list's second attached child (index 1),
        // so at least two rows must be on screen when help is chosen.
        ArrayList<ShowcaseTarget> showcaseTargets = new ArrayList<>();

        {
          // Highlight radius is half the target's width plus 20; for example, a 48-wide view gives
          // 48 / 2 + 20 = 44.
          ShowcaseBuilder builder = (ShowcaseBuilder) ((ShowcaseBuilder) new ShowcaseBuilder(this).setTarget(this.recyclerView.getChildAt(1).findViewById(2131296690)))
              .setRadius(this.recyclerView.getChildAt(1).findViewById(2131296690).getWidth() / 2 + 20);
          builder.description = CommonUtils.getString(2131821101);
          showcaseTargets.add(builder.build());
        }

        {
          ShowcaseBuilder builder = (ShowcaseBuilder) ((ShowcaseBuilder) new ShowcaseBuilder(this).setTarget(this.recyclerView.getChildAt(1).findViewById(2131296688)))
              .setRadius(this.recyclerView.getChildAt(1).findViewById(2131296688).getWidth() / 2 + 20);
          builder.description = CommonUtils.getString(2131821144);
          showcaseTargets.add(builder.build());
        }

        // Targets play in the order they were added, with an animation duration of 300 and a
        // decelerate factor of 2.
        ShowcaseSequence sequence = ShowcaseSequence.with(this);
        sequence.overlayColor = ContextColors.getColor(this, 2131100476);
        sequence.duration = 300L;
        sequence.interpolator = new DecelerateInterpolator(2);
        sequence.setTargets(showcaseTargets.toArray(new ShowcaseTarget[0]));
        sequence.start();
        break;
      }

      case R.id.action_toggle_all: {
        List<CurrencyManager.CurrencyPreference> currencies = this.currencyAdapter.currencies;

        // Counts enabled currencies to decide the direction of the toggle.
        int count = 0;
        for (CurrencyManager.CurrencyPreference currency : currencies) {
          if (currency.isEnabled()) {
            count += 1;
          }
        }

        // enable all unless more currencies are enabled than disabled
        boolean checked = count <= currencies.size() - count;

        // Example: with 10 currencies and 3 enabled, 3 <= 7, so all become enabled. With 6
        // enabled, 6 > 4, so all are disabled except USD and EUR, which are forced on. A tie
        // enables all.
        for (CurrencyManager.CurrencyPreference currency : currencies) {
          if (!checked && (currency.getCurrency() == CurrencyUnit.USD || currency.getCurrency() == CurrencyUnit.EUR)) {
            currency.setEnabled(true);
          } else {
            currency.setEnabled(checked);
          }
        }

        // The flags were changed on the adapter's own list objects, so this saves exactly what the
        // adapter holds.
        CurrencyManager.save(currencies);

        this.currencyAdapter.d();
        break;
      }

    }
    // Both handled items still fall through here, so the superclass result is what gets returned.
    return super.onOptionsItemSelected(item);
  }

  @Override
  public final boolean onPrepareOptionsMenu(Menu menu) {
    // Rebuilds the toolbar menu from all SelectionMenuAction values, tinted with the current
    // action bar text color, each time the menu is prepared.
    CommonUtils.setupToolbarMenu(
        this,
        this.toolbar,
        menu,
        SelectionMenuAction.values(),
        AppPreferences.INSTANCE.getInt(SettingKey.ACTIONBAR_TEXT_COLOR),
        null);
    return super.onPrepareOptionsMenu(menu);
  }

  @Override
  public final void onResume() {
    super.onResume();

    // apply window style
    WindowStyler.applyWindowColor(
        AppPreferences.INSTANCE,
        SettingKey.SIDE_MENU_HEADER_BACKGROUND_COLOR,
        getWindow());

    // Read on every resume rather than cached, so the toolbar matches the current settings.
    int textColor = AppPreferences.INSTANCE.getInt(SettingKey.ACTIONBAR_TEXT_COLOR);
    int backgroundColor = AppPreferences.INSTANCE.getInt(SettingKey.ACTIONBAR_BACKGROUND_COLOR);
    this.toolbar.setBackgroundColor(backgroundColor);
    this.toolbar.setTitleTextColor(textColor);
    this.toolbar.setSubtitleTextColor(textColor);
  }
}
