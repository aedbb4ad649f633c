/*
 * Shows the saved keypads in a list whose rows can be dragged, and offers floating buttons for
 * creating new ones. onCreate binds views with ButterKnife, sets up the list with an adapter, a
 * decoration and a touch helper, and wires the three floating buttons. It also counts the keypads
 * that KeypadManager.filter keeps for each orientation. toggleFabVisibility flips the fabExpanded
 * flag together with the two orientation buttons, and the two result launchers route editor
 * results to KeypadEditResultHandler. onResume reapplies colors from AppPreferences each time the
 * screen returns, and the help menu item runs a guided tour over the list.
 */
package com.aldelio.notecal.ui.activity;

import app.keypad2.ListItemDecoration;
import app.menu.ToolbarHelpAction;
import app.startup.AppPreferences;
import app.startup.SettingKey;
import app.ui.ItemMovementCallback;
import app.ui.KeypadEditResultHandler;
import app.ui.KeypadListClickListener;
import app.ui.ListItemAdapter;
import app.util.CommonUtils;

import helper.WindowStyler;
import compat.ContextColors;
import showcase.ShowcaseBuilder;
import showcase.ShowcaseSequence;
import showcase.ShowcaseTarget;
import display.DisplayUtils;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.R;
import com.aldelio.notecal.model.KeypadDefinition;
import com.aldelio.notecal.model.KeypadManager;
import com.aldelio.notecal.model.KeypadOrientation;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import base.BaseActivity;

public class KeypadListPreferenceActivity extends BaseActivity
{
	@BindView(R.id.toolbar)
	Toolbar toolbar;
	
	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;
	
	@BindView(R.id.fabNewKeypad)
	FloatingActionButton fabNewKeypad;
	
	@BindView(R.id.fabNewKeypadLandscape)
	FloatingActionButton fabNewKeypadLandscape;
	
	@BindView(R.id.fabNewKeypadPortrait)
	FloatingActionButton fabNewKeypadPortrait;
	
	@BindView(R.id.adViewContainer)
	LinearLayout adViewContainer;
	
	/**
	 * Built in onCreate. It receives this activity twice, the tablet flag from DisplayUtils, and
	 * mode 0.
	 */
	public ListItemAdapter adapter;
	
	/**
	 * Set in onCreate from the keypad lists and 0 until then. Each count keeps only the size of
	 * the filtered list.
	 */
	public int portraitKeypadCount = 0;
	public int landscapeKeypadCount = 0;
	
	/**
	 * Tracks whether the landscape and portrait floating buttons are shown. It starts false and,
	 * in this class, only toggleFabVisibility changes it.
	 */
	public boolean fabExpanded = false;
	
	/**
	 * Both launchers are registered in field initializers, which run during construction. The
	 * activity result API requires registration before the activity reaches the started state. The
	 * two launchers share one contract type and differ only by the handler's index: 0 here and 1
	 * for editKeypadLauncher.
	 */
	public final androidx.activity.result.ActivityResultLauncher addKeypadLauncher =
		registerForActivityResult(new f.StartActivityForResultBridge(), new KeypadEditResultHandler(this, 0));

	public final androidx.activity.result.ActivityResultLauncher editKeypadLauncher =
		registerForActivityResult(new f.StartActivityForResultBridge(), new KeypadEditResultHandler(this, 1));
	
	/**
	 * The method is static and takes the activity explicitly. Visibility is set from the old flag
	 * value, and the flag is flipped afterwards. With fabExpanded false, both buttons become
	 * VISIBLE and the flag turns true; the next call sets them to GONE and returns the flag to
	 * false.
	 */
	public static void toggleFabVisibility(KeypadListPreferenceActivity activity)
	{
		if(activity.fabExpanded)
		{
			activity.fabNewKeypadLandscape.setVisibility(View.GONE);
			activity.fabNewKeypadPortrait.setVisibility(View.GONE);
		}
		else
		{
			activity.fabNewKeypadLandscape.setVisibility(View.VISIBLE);
			activity.fabNewKeypadPortrait.setVisibility(View.VISIBLE);
		}
		
		activity.fabExpanded = !activity.fabExpanded;
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceData)
	{
		super.onCreate(savedInstanceData);
		this.setContentView(R.layout.activity_keypad_list_preference);
		
		// Binding must follow setContentView, because the views are looked up in the layout just
		// inflated. The toolbar used on the next line comes from that binding.
		ButterKnife.bind(this);
		
		this.setSupportActionBar(toolbar);

		CalcNoteApplication application = CalcNoteApplication.getInstance();
		this.adapter = new ListItemAdapter(this, this, DisplayUtils.getDisplayInfo(this).isTablet(), 0);
		this.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		this.recyclerView.setAdapter(this.adapter);
		this.recyclerView.addItemDecoration(new ListItemDecoration(this));
		
		// The touch helper enables moving list rows. It receives this activity and index 1.
		ItemTouchHelper touchHelper = new ItemTouchHelper(new ItemMovementCallback(this, 1));
		touchHelper.attachToRecyclerView(this.recyclerView);
		
		// All three floating buttons share one listener class and are told apart only by index 0,
		// 1 and 2.
		this.fabNewKeypad.setOnClickListener(new KeypadListClickListener(this, 0));
		this.fabNewKeypadLandscape.setOnClickListener(new KeypadListClickListener(this, 1));
		this.fabNewKeypadPortrait.setOnClickListener(new KeypadListClickListener(this, 2));
		
		List<KeypadDefinition> keypadList = KeypadManager.load(this);
		
		// Both counts pass Boolean.TRUE and one orientation to KeypadManager.filter and store only
		// the resulting size.
		this.portraitKeypadCount = KeypadManager.filter(this, keypadList, Boolean.TRUE, KeypadOrientation.PORTRAIT).size();
		this.landscapeKeypadCount = KeypadManager.filter(this, KeypadManager.load(this), Boolean.TRUE, KeypadOrientation.LANDSCAPE).size();
	}
	
	@Override
	public final void onDestroy()
	{
		super.onDestroy();
	}
	
	@Override
	public final boolean onPrepareOptionsMenu(Menu menu)
	{
		// The action bar text color is passed here, which is the same value onResume uses for the
		// toolbar title and subtitle.
		int foregroundColor = AppPreferences.getInt(SettingKey.ACTIONBAR_TEXT_COLOR);
		CommonUtils.setupToolbarMenu(this, this.toolbar, menu, ToolbarHelpAction.values(), foregroundColor, null);
		return super.onPrepareOptionsMenu(menu);
	}
	
	@Override
	public final boolean onOptionsItemSelected(MenuItem item)
	{
		// The help tour points at views in the second list row (child index 1), so it runs only
		// when at least two rows are laid out. Each
		// highlight radius is half the view's width plus 20; a 48 px button gives 44. Targets are
		// shown in the order added: enable, drag, new, delete.
		if(item.getItemId() == R.id.action_help && this.recyclerView.getChildCount() > 1)
		{
			List<ShowcaseTarget> showcaseTargets = new ArrayList<>();
			ShowcaseBuilder showcaseBuilder = null;
			
			// enable
			int id = R.id.buttonCheck;
			View view = this.recyclerView.getChildAt(1).findViewById(id);
			showcaseBuilder = new ShowcaseBuilder(this).setTarget(view).setRadius(this.recyclerView.getChildAt(1).findViewById(id).getWidth() / 2 + 20);
			showcaseBuilder.text = CommonUtils.getString2(R.string.showcase_keypad_enable);
			showcaseTargets.add(showcaseBuilder.build());
			
			// drag
			id = R.id.buttonDrag;
			view = this.recyclerView.getChildAt(1).findViewById(id);
			showcaseBuilder = new ShowcaseBuilder(this).setTarget(view).setRadius(this.recyclerView.getChildAt(1).findViewById(id).getWidth() / 2 + 20);
			showcaseBuilder.text = CommonUtils.getString2(R.string.showcase_keypad_drag);
			showcaseTargets.add(showcaseBuilder.build());
			
			// new
			showcaseBuilder = new ShowcaseBuilder(this).setTarget(this.fabNewKeypad).setRadius(this.fabNewKeypad.getWidth() / 2 + 20);
			showcaseBuilder.text = CommonUtils.getString2(R.string.showcase_keypad_new);
			showcaseTargets.add(showcaseBuilder.build());
			
			// delete
			id = R.id.buttonTrash;
			view = this.recyclerView.getChildAt(1).findViewById(id);
			showcaseBuilder = new ShowcaseBuilder(this).setTarget(view).setRadius(this.recyclerView.getChildAt(1).findViewById(id).getWidth() / 2 + 20);
			showcaseBuilder.text = CommonUtils.getString2(R.string.showcase_keypad_delete);
			showcaseTargets.add(showcaseBuilder.build());
			
			// The tour dims the screen with a dark transparent color, uses a duration of 300, and
			// eases each step with a decelerate interpolator of factor 2.
			ShowcaseSequence sequence = ShowcaseSequence.create(this);
			sequence.backgroundColor = ContextColors.getColor(this, R.color.darkTransparentPrimaryColor);
			sequence.duration = 300L;
			sequence.interpolator = new DecelerateInterpolator(2F);
			sequence.addTargets(showcaseTargets.toArray(new ShowcaseTarget[0]));
			sequence.start();
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public final void onResume()
	{
		super.onResume();
		
		// Colors are read from AppPreferences on every resume rather than once in onCreate, so
		// stored color values in effect at that moment are applied each time the screen returns.
		WindowStyler.applyWindowColor(AppPreferences.INSTANCE, SettingKey.SIDE_MENU_HEADER_BACKGROUND_COLOR, this.getWindow());

		// Setup for toolbar
		int actionBarForegroundColor = AppPreferences.getInt(SettingKey.ACTIONBAR_TEXT_COLOR);
		int actionBarBackgroundColor = AppPreferences.getInt(SettingKey.ACTIONBAR_BACKGROUND_COLOR);
		this.toolbar.setBackgroundColor(actionBarBackgroundColor);
		this.toolbar.setTitleTextColor(actionBarForegroundColor);
		this.toolbar.setSubtitleTextColor(actionBarForegroundColor);
		
		// FAB
		int fabBackgroundColor = AppPreferences.getInt(SettingKey.ACTIONBAR_BACKGROUND_COLOR);
		this.fabNewKeypad.setBackgroundTintList(ColorStateList.valueOf(fabBackgroundColor));
		this.fabNewKeypadLandscape.setBackgroundTintList(ColorStateList.valueOf(fabBackgroundColor));
		this.fabNewKeypadPortrait.setBackgroundTintList(ColorStateList.valueOf(fabBackgroundColor));
	}
	
	@Override
	public final void onPause()
	{
		super.onPause();
	}
}
