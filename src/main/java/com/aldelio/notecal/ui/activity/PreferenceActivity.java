/*
 * Hosts the settings screen. It inflates a layout with a fragment container, places a
 * PreferenceFragment there on first creation, and posts two SdkConfigVerifier tasks to the main
 * thread. The application session is refreshed on every creation, including recreation. The window
 * color is reapplied on each resume from the side menu header color preference.
 */
package com.aldelio.notecal.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import app.startup.AppPreferences;
import app.startup.SdkConfigVerifier;
import app.startup.SettingKey;
import helper.WindowStyler;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.R;
import com.aldelio.notecal.ui.fragment.PreferenceFragment;

import base.BaseActivity;

public class PreferenceActivity extends BaseActivity
{
	/**
	 * Bound by ButterKnife.bind in onCreate. The binding fetches it with findViewById rather than
	 * a required lookup.
	 */
	@BindView(R.id.adViewContainer)
	LinearLayout adViewContainer;
	
	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preference);
		ButterKnife.bind(this);

		CalcNoteApplication instance = CalcNoteApplication.getInstance();
		instance.refreshSession();

		// On recreation the FragmentManager restores the fragment it already holds, so adding it
		// again here would create a second copy under the same tag.
		if(null == savedInstanceState)
		{
			// Place the preference fragment into its container on first creation
			PreferenceFragment fragment = new PreferenceFragment();
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.add(R.id.container, fragment, PreferenceFragment.FRAGMENT_TAG);
			// commitAllowingStateLoss lets the transaction go through even after state has been
			// saved, a case where commit would throw.
			transaction.commitAllowingStateLoss();
		}

		// A Handler built without arguments uses the current thread's looper, here the main one.
		// Both verifiers therefore run after onCreate returns, with index 1 running before index 0
		// in posting order.
		Handler handler = new Handler();
		handler.post(new SdkConfigVerifier(this, 1));
		handler.post(new SdkConfigVerifier(this, 0));
	}
	
	@Override
	public final void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public final void onResume()
	{
		super.onResume();

		WindowStyler.applyWindowColor(AppPreferences.INSTANCE, SettingKey.SIDE_MENU_HEADER_BACKGROUND_COLOR, this.getWindow());
	}
	
	@Override
	public final void onPause()
	{
		super.onPause();
	}
}
