/*
 * Maps each FloatingWidgetActivationMethod ordinal to a fixed number: NOTIFICATION 1,
 * FLOATING_BUTTON 2 and SHORTCUT 3.
 */
package app.ui;

import com.aldelio.notecal.model.FloatingWidgetActivationMethod;

public abstract class FloatingWidgetActivationMethodSwitchMap
{
  /**
   * Has one slot per constant present at run time; unset slots stay 0. A NoSuchFieldError for a
   * missing constant is swallowed, so the remaining entries are still filled in.
   */
  public static final int[] $SwitchMap$com$burton999$notecal$model$FloatingWidgetActivationMethod = new int[FloatingWidgetActivationMethod.values().length];

  static
  {
    try
    {
      $SwitchMap$com$burton999$notecal$model$FloatingWidgetActivationMethod[FloatingWidgetActivationMethod.NOTIFICATION.ordinal()] = 1;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      $SwitchMap$com$burton999$notecal$model$FloatingWidgetActivationMethod[FloatingWidgetActivationMethod.FLOATING_BUTTON.ordinal()] = 2;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      $SwitchMap$com$burton999$notecal$model$FloatingWidgetActivationMethod[FloatingWidgetActivationMethod.SHORTCUT.ordinal()] = 3;
    }
    catch (NoSuchFieldError e) {}
  }
}
