/*
 * Shows a searchable list of string resources in a RecyclerView backed by
 * StringResourcePickerAdapter. onCreate inflates the layout, binds the views and wires up the
 * adapter. onCreateOptionsMenu installs a SearchView, and its text changes reach t, which hands
 * each query to the adapter's filter. onResume repaints the window and toolbar from
 * AppPreferences, and the same ACTIONBAR_TEXT_COLOR setting also tints the search view's icons.
 * KEY and VALUE are public names that this class never reads itself.
 */
package com.aldelio.notecal.ui.activity;

import app.ui.StringResourcePickerAdapter;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.QueryTextChangeListener;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import binding.BindView;
import butterknife.ButterKnife;

import java.lang.reflect.Field;

import base.BaseActivity;
import app.startup.AppPreferences;
import app.startup.SettingKey;
import app.util.CommonUtils;
import widgets.ItemDecorationBase;
import helper.WindowStyler;
import app.graphics.ViewHelper;

public class SelectStringsResourcesActivity extends BaseActivity implements QueryTextChangeListener
{
  /**
   * Prefixed with the fully qualified class name, so the value reads as the class name followed by
   * ".Key"; VALUE below follows the same pattern with ".Value".
   */
  public static final String KEY = SelectStringsResourcesActivity.class.getName().concat(".Key");

  public static final String VALUE = SelectStringsResourcesActivity.class.getName().concat(".Value");

  /** Toolbar */
  @BindView(2131297119)
  Toolbar toolbar;

  /** RecyclerView */
  @BindView(2131296890)
  RecyclerView recyclerView;

  /** Progress Bar */
  @BindView(2131296880)
  ProgressBar progressBar;

  /** Adapter */
  public StringResourcePickerAdapter adapter;

  /** SearchView */
  public SearchView searchView;

  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    this.setContentView(2131492919);
    ButterKnife.bind(this);
    this.setSupportActionBar(toolbar);

    adapter = new StringResourcePickerAdapter(this);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setAdapter(adapter);
    recyclerView.addItemDecoration(new ItemDecorationBase(this));
  }

  /**
   * The SearchView is stored in searchView and this activity is registered as its listener before
   * the styling block, so a styling failure does not stop the search from working.
   */
  @Override
  public final boolean onCreateOptionsMenu(Menu menu)
  {
    this.getMenuInflater().inflate(2131623949, menu);
    MenuItem searchItem = menu.findItem(2131296765);
    searchView = (SearchView) searchItem.getActionView();
    searchView.setOnQueryTextListener(this);
    // All styling runs in one try block, so the first failure skips every later step and is passed
    // to ViewHelper.recordException. A missing private field in the SearchView class is one such
    // failure. The method still returns true, so the menu is shown.
    try
    {
      // getDeclaredField looks only at the runtime class of the SearchView, not its superclasses,
      // and throws NoSuchFieldException when that class has no field with this name.
      Field searchField = searchView.getClass().getDeclaredField("mSearchHintIcon");
      searchField.setAccessible(true);
      searchField.set(searchView, null);
      searchField.setAccessible(false);

      SearchView.SearchAutoComplete searchAutoCompleteTextView = searchView.findViewById(2131296924);
      searchAutoCompleteTextView.setHint("");

      int color = AppPreferences.INSTANCE.getInt(SettingKey.ACTIONBAR_TEXT_COLOR);
      // SRC_ATOP keeps each icon's shape but paints it in the preference color, so the clear and
      // search icons match the toolbar text.
      final PorterDuffColorFilter filter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
      ImageView clearIcon = searchView.findViewById(2131296918);
      clearIcon.setColorFilter(filter);
      ImageView searchIcon = searchView.findViewById(2131296917);
      searchIcon.setColorFilter(filter);
    }
    catch (Exception e)
    {
      ViewHelper.recordException(e);
    }

    return true;
  }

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
    CommonUtils.postToolbarTint(toolbar, toolbarTextColor);
  }

  /**
   * Called with each changed query; the text goes straight to the adapter's filter, and returning
   * true marks the change as handled.
   */
  @Override
  public final boolean t(String query)
  {
    adapter.filter.filter(query);
    return true;
  }
}
