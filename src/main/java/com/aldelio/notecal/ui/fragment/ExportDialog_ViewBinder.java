/*
 * Binds an ExportDialog through ButterKnife's ViewBinder interface. bind forwards its arguments
 * unchanged to bindExportDialog, which returns a new ExportDialogUnbinder built from target,
 * finder and source.
 */
package com.aldelio.notecal.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ExportDialog_ViewBinder implements ViewBinder<ExportDialog> {
  @Override
  public Unbinder bind(Finder finder, ExportDialog target, Object source) {
    return bindExportDialog(finder, target, source);
  }

  public Unbinder bindExportDialog(Finder finder, ExportDialog target, Object source) {
    return new ExportDialogUnbinder<ExportDialog>(target, finder, source);
  }
}
