/*
 * Binds a KeypadEditorPreferenceActivity through ButterKnife's ViewBinder interface. The generic
 * bind method forwards all three arguments unchanged to the typed method. That method returns a
 * new KeypadEditorPreferenceActivityUnbinder constructed from target, finder and source, in that
 * order.
 */
package com.aldelio.notecal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class KeypadEditorPreferenceActivity_ViewBinder implements ViewBinder<KeypadEditorPreferenceActivity> {
  @Override
  public Unbinder bind(Finder finder, KeypadEditorPreferenceActivity target, Object source) {
    return bindKeypadEditorPreferenceActivity(finder, target, source);
  }

  public Unbinder bindKeypadEditorPreferenceActivity(Finder finder,
      KeypadEditorPreferenceActivity target, Object source) {
    return new KeypadEditorPreferenceActivityUnbinder<KeypadEditorPreferenceActivity>(target, finder, source);
  }
}
