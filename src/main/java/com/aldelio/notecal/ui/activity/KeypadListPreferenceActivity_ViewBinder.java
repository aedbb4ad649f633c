/*
 * Binds a KeypadListPreferenceActivity through ButterKnife's ViewBinder interface. The generic
 * bind method forwards all three arguments unchanged to the typed method. That method returns a
 * new KeypadListPreferenceActivityUnbinder constructed from target, finder and source, in that
 * order.
 */
package com.aldelio.notecal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class KeypadListPreferenceActivity_ViewBinder implements ViewBinder<KeypadListPreferenceActivity> {
  @Override
  public Unbinder bind(Finder finder, KeypadListPreferenceActivity target, Object source) {
    return bindKeypadListPreferenceActivity(finder, target, source);
  }

  public Unbinder bindKeypadListPreferenceActivity(Finder finder,
      KeypadListPreferenceActivity target, Object source) {
    return new KeypadListPreferenceActivityUnbinder<KeypadListPreferenceActivity>(target, finder, source);
  }
}
