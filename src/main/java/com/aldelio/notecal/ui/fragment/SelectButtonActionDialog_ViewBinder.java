/*
 * Binds a SelectButtonActionDialog through ButterKnife's ViewBinder interface. bind forwards its
 * arguments unchanged to the typed method, which returns a new SelectButtonActionDialogUnbinder
 * built from target, finder and source.
 */
package com.aldelio.notecal.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectButtonActionDialog_ViewBinder implements ViewBinder<SelectButtonActionDialog> {
  @Override
  public Unbinder bind(Finder finder, SelectButtonActionDialog target, Object source) {
    return bindSelectButtonActionDialog(finder, target, source);
  }

  public Unbinder bindSelectButtonActionDialog(Finder finder, SelectButtonActionDialog target,
      Object source) {
    return new SelectButtonActionDialogUnbinder<SelectButtonActionDialog>(target, finder, source);
  }
}
