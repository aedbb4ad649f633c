/*
 * Turns user swiping of the keypad pager back on when a popup closes, in a CalcNoteActivity for
 * kind 0 or a UserDefinedTemplateEditorPreferenceActivity for any other kind. The activity must
 * match the kind, or the cast throws.
 */
package com.aldelio.notecal.ui.activity;

import android.widget.PopupWindow;

import base.BaseActivity;

final public class ViewPagerDismissListener implements PopupWindow.OnDismissListener
{
	final public BaseActivity activity;

	final public int kind;

	public ViewPagerDismissListener(BaseActivity activity, int kind)
	{
		this.kind = kind;
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
        int kind = this.kind;
        BaseActivity activity = this.activity;
        switch (kind) {
            case 0: {
                ((CalcNoteActivity)activity).viewPager.setUserInputEnabled(true);
                return;
            }
            default: {
                ((UserDefinedTemplateEditorPreferenceActivity)activity).viewPager.setUserInputEnabled(true);
            }
        }
    }
}
