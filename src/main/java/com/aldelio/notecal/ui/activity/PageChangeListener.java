/*
 * Keeps a looping keypad pager on its real pages, in a CalcNoteActivity for kind 0 or a
 * UserDefinedTemplateEditorPreferenceActivity for any other kind. c records the jump target when a
 * wrap-around copy is selected. a performs that jump without animation once the scroll state is 0,
 * then clears the target.
 */
package com.aldelio.notecal.ui.activity;

import base.BaseActivity;

// Pages 0 and size + 1 are wrap-around copies; once scrolling settles the pager jumps to the matching real page
final public class PageChangeListener extends Q0.PageChangeCallbackBridge
{
	final public BaseActivity activity;

	/**
	 * Holds the page to jump to once scrolling stops; -1 means no jump is pending.
	 */
	public int pendingPage;

	final public int kind;

	public PageChangeListener(BaseActivity activity, int kind)
	{
		this.kind = kind;
		this.activity = activity;
		this.pendingPage = -1;
	}

	@Override
	public void a(int state) {
        int n2 = this.kind;
        Object object = this.activity;
        int n = this.pendingPage;
        switch (n2) {
            case 0: {
                if (state != 0) return;
                // A negative pending page means the last selected page was a real one.
                if (n < 0) return;
                ((CalcNoteActivity)object).viewPager.setCurrentItem(n, false);
                // Clearing after the jump keeps the next idle state from jumping again.
                this.pendingPage = -1;
                return;
            }
            default: {
                if (state != 0) return;
                if (n < 0) return;
                ((UserDefinedTemplateEditorPreferenceActivity)object).viewPager.setCurrentItem(n, false);
                this.pendingPage = -1;
            }
        }
    }

	@Override
	public void c(int position) {
        int n = this.kind;
        Object object = this.activity;
        switch (n) {
            case 0: {
                // Example: with 3 real pages the pager has 5 positions. Position 0 sets the target
                // to 3, position 4 sets it to 1, and positions 1 to 3 leave it unchanged.
                if (position == 0) {
                    this.pendingPage = ((CalcNoteActivity)object).keypadPagerAdapter.pages.size();
                    return;
                }
                if (position != ((CalcNoteActivity)object).keypadPagerAdapter.pages.size() + 1) return;
                this.pendingPage = 1;
                return;
            }
            default: {
                if (position == 0) {
                    this.pendingPage = ((UserDefinedTemplateEditorPreferenceActivity)object).keypadPagerAdapter.pages.size();
                    return;
                }
                if (position != ((UserDefinedTemplateEditorPreferenceActivity)object).keypadPagerAdapter.pages.size() + 1) return;
                this.pendingPage = 1;
            }
        }
    }
}
