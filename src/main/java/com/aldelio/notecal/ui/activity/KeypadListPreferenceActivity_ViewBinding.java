/*
 * Binds the keypad list screen's views onto a KeypadListPreferenceActivity and clears them again.
 * The toolbar, the list and the three floating buttons are fetched with requireViewAsType or
 * requireView. The ad container is fetched with plain findViewById instead. No listeners are set
 * here, so unbind only has to null fields.
 */
package com.aldelio.notecal.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.aldelio.notecal.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import binding.ViewBindingUtils;

public class KeypadListPreferenceActivity_ViewBinding implements Unbinder
{
	public KeypadListPreferenceActivity target;

	/**
	 * The source must contain every view fetched through requireView. Assignments go directly onto
	 * the activity's package-private fields.
	 */
	public KeypadListPreferenceActivity_ViewBinding(KeypadListPreferenceActivity target, View source)
	{
		this.target = target;

		target.toolbar = ViewBindingUtils.requireViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		target.recyclerView = ViewBindingUtils.castView(ViewBindingUtils.requireView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
		target.fabNewKeypad = ViewBindingUtils.castView(ViewBindingUtils.requireView(source, R.id.fabNewKeypad, "field 'fabNewKeypad'"), R.id.fabNewKeypad, "field 'fabNewKeypad'", FloatingActionButton.class);
		target.fabNewKeypadLandscape = ViewBindingUtils.castView(ViewBindingUtils.requireView(source, R.id.fabNewKeypadLandscape, "field 'fabNewKeypadLandscape'"), R.id.fabNewKeypadLandscape, "field 'fabNewKeypadLandscape'", FloatingActionButton.class);
		target.fabNewKeypadPortrait = ViewBindingUtils.castView(ViewBindingUtils.requireView(source, R.id.fabNewKeypadPortrait, "field 'fabNewKeypadPortrait'"), R.id.fabNewKeypadPortrait, "field 'fabNewKeypadPortrait'", FloatingActionButton.class);
		target.adViewContainer = ViewBindingUtils.castView(source.findViewById(R.id.adViewContainer), R.id.adViewContainer, "field 'adViewContainer'", LinearLayout.class);
	}

	/**
	 * Throws IllegalStateException on a second call, because target is cleared first. It then
	 * nulls each of the six fields the constructor set.
	 */
	@Override
	public final void unbind()
	{
		KeypadListPreferenceActivity target = this.target;
		if(target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.toolbar = null;
		target.recyclerView = null;
		target.fabNewKeypad = null;
		target.fabNewKeypadLandscape = null;
		target.fabNewKeypadPortrait = null;
		target.adViewContainer = null;
	}
}
