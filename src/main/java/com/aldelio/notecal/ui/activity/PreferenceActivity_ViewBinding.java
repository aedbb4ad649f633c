/*
 * Binds and clears the single adViewContainer field of a PreferenceActivity, which is fetched
 * through findViewById rather than a required lookup.
 */
package com.aldelio.notecal.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.aldelio.notecal.R;

import binding.ViewBindingUtils;

public class PreferenceActivity_ViewBinding implements Unbinder
{
	public PreferenceActivity target;

	public PreferenceActivity_ViewBinding(PreferenceActivity target, View source)
	{
		this.target = target;

		target.adViewContainer = ViewBindingUtils.castView(source.findViewById(R.id.adViewContainer), R.id.adViewContainer, "field 'adViewContainer'", LinearLayout.class);
	}

	/**
	 * A second call throws IllegalStateException, because target is set to null before the field
	 * is cleared.
	 */
	@Override
	public final void unbind()
	{
		PreferenceActivity target = this.target;
		if(target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.adViewContainer = null;
	}
}
