/*
 * Binds a PreferenceActivity through ButterKnife's ViewBinder interface. The generic bind forwards
 * finder, target and source unchanged to bindPreferenceActivity. That method returns a new
 * PreferenceActivityUnbinder built from target, finder and source.
 */
package com.aldelio.notecal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PreferenceActivity_ViewBinder implements ViewBinder<PreferenceActivity> {
  @Override
  public Unbinder bind(Finder finder, PreferenceActivity target, Object source) {
    return bindPreferenceActivity(finder, target, source);
  }

  public Unbinder bindPreferenceActivity(Finder finder, PreferenceActivity target, Object source) {
    return new PreferenceActivityUnbinder<PreferenceActivity>(target, finder, source);
  }
}
