/*
 * Binds a SelectThemeDialog through ButterKnife's ViewBinder interface. bind forwards its
 * arguments unchanged to bindSelectThemeDialog, which returns a new SelectThemeDialogUnbinder
 * built from target, finder and source.
 */
package com.aldelio.notecal.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectThemeDialog_ViewBinder implements ViewBinder<SelectThemeDialog> {
  @Override
  public Unbinder bind(Finder finder, SelectThemeDialog target, Object source) {
    return bindSelectThemeDialog(finder, target, source);
  }

  public Unbinder bindSelectThemeDialog(Finder finder, SelectThemeDialog target, Object source) {
    return new SelectThemeDialogUnbinder<SelectThemeDialog>(target, finder, source);
  }
}
