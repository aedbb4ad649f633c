/*
 * A one-shot global-layout listener: on the first layout pass it calls the activity's
 * showKeypadWithHeight, then unregisters itself from the viewPagerIndicator's observer so later
 * layouts don't repeat the call.
 */
package com.aldelio.notecal.ui.activity;

import android.view.ViewTreeObserver;

public final class IndicatorLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

  public final UserDefinedTemplateEditorPreferenceActivity activity;

  public IndicatorLayoutListener(UserDefinedTemplateEditorPreferenceActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onGlobalLayout() {
    String EXTRA_USER_DEFINED_TEMPLATE = UserDefinedTemplateEditorPreferenceActivity.EXTRA_USER_DEFINED_TEMPLATE;

    this.activity.showKeypadWithHeight();
    ViewTreeObserver observer = this.activity.viewPagerIndicator.getViewTreeObserver();
    observer.removeOnGlobalLayoutListener(this);
  }
}
