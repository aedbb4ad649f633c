/*
 * Runs CalcNoteActivity's keypad height adjustment on the first global layout, then removes itself
 * from viewPagerIndicator's observer so it runs only once.
 */
package com.aldelio.notecal.ui.activity;

import android.view.ViewTreeObserver;

import base.BaseActivity;

final public class PagerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
	final public BaseActivity activity;

	public PagerLayoutListener(BaseActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
        ((CalcNoteActivity)this.activity).adjustKeypadHeight();
        ((CalcNoteActivity)this.activity).viewPagerIndicator.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
