/*
 * Routes a click on the button-action screen: index 0 calls its unassign handler, and every other
 * index, negatives included, calls its cancel handler.
 */
package app.ui;

import android.view.View;

import com.aldelio.notecal.ui.activity.SelectButtonActionActivity;

import listener.ClickHandlerBase;

public final class SelectButtonActionClickListener extends ClickHandlerBase
{
  public final int buttonIndex;
  public final SelectButtonActionActivity activity;

  public SelectButtonActionClickListener(final SelectButtonActionActivity activity, final int buttonIndex)
  {
    this.buttonIndex = buttonIndex;
    this.activity = activity;
  }

  @Override
  public final void onViewClick(final View view)
  {
    final SelectButtonActionActivity activity = this.activity;
    if (this.buttonIndex == 0)
      activity.onClickUnassign(view);
    else
      activity.onClickCancel(view);
  }
}
