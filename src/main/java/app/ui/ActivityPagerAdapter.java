/*
 * Pager adapter that keeps the owning activity and a tab index next to the fragment manager it
 * passes to its superclass.
 */
package app.ui;

import androidx.fragment.app.FragmentManager;

import base.BaseActivity;

public final class ActivityPagerAdapter extends app.keypad2.KeypadPagerAdapter
{
	public final int tab;
	public final BaseActivity source;

	public ActivityPagerAdapter(BaseActivity baseActivity, FragmentManager fragmentManager, int i)
	{
		super(fragmentManager);
		this.tab = i;
		this.source = baseActivity;
	}
}
