/*
 * Forwards a click to one of four handlers on the main activity, picked by a fixed index: 0 hides
 * the keyboard, and 1 and 2 call the numeric and alpha text keypad handlers.
 */
package app.ui;

import android.view.View;

import com.aldelio.notecal.ui.activity.CalcNoteActivity;

import listener.ClickHandlerBase;

public final class CalcNoteButtonClickListener extends ClickHandlerBase
{
  public final int index;
  public final CalcNoteActivity activity;

  public CalcNoteButtonClickListener(final CalcNoteActivity activity, final int index)
  {
    this.index = index;
    this.activity = activity;
  }

  @Override
  public final void onViewClick(final View view)
  {
    final CalcNoteActivity activity = this.activity;
    switch (this.index)
    {
      case 0:
        activity.onClickHideKeyboard(view);
        break;
      case 1:
        activity.onClickTextKeypadNumeric(view);
        break;
      case 2:
        activity.onClickTextKeypadAlpha(view);
        break;
      // Any index above 2, and any negative index, opens the summarizer.
      default:
        activity.onClickSummarizer(view);
        break;
    }
  }
}
