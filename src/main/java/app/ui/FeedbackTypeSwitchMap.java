/*
 * Builds a table from each FeedbackType ordinal to a fixed case number (QUESTION 1, BUG_REPORT 2,
 * FEATURE_REQUEST 3, TRANSLATION_FEEDBACK 4), so code can switch on the number.
 */
package app.ui;

import com.aldelio.notecal.model.FeedbackType;

public abstract class FeedbackTypeSwitchMap
{
  /**
   * Has one slot per constant present at run time. Slots that are never set keep 0, and each try
   * block ignores NoSuchFieldError, so a missing constant leaves its slot at 0 instead of failing
   * class setup.
   */
  public static final int[] $SwitchMap$com$burton999$notecal$model$FeedbackType = new int[FeedbackType.values().length];

  static
  {
    try
    {
      $SwitchMap$com$burton999$notecal$model$FeedbackType[FeedbackType.QUESTION.ordinal()] = 1;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      $SwitchMap$com$burton999$notecal$model$FeedbackType[FeedbackType.BUG_REPORT.ordinal()] = 2;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      $SwitchMap$com$burton999$notecal$model$FeedbackType[FeedbackType.FEATURE_REQUEST.ordinal()] = 3;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      $SwitchMap$com$burton999$notecal$model$FeedbackType[FeedbackType.TRANSLATION_FEEDBACK.ordinal()] = 4;
    }
    catch (NoSuchFieldError e) {}
  }
}
