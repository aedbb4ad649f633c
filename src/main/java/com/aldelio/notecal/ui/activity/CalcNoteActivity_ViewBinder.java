/*
 * Binds a CalcNoteActivity through ButterKnife's ViewBinder interface. The generic bind forwards
 * its finder, target and source unchanged to bindCalcNoteActivity, which returns a new
 * CalcNoteActivityUnbinder built from them.
 */
package com.aldelio.notecal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CalcNoteActivity_ViewBinder implements ViewBinder<CalcNoteActivity> {
  @Override
  public Unbinder bind(Finder finder, CalcNoteActivity target, Object source) {
    return bindCalcNoteActivity(finder, target, source);
  }

  public Unbinder bindCalcNoteActivity(Finder finder, CalcNoteActivity target, Object source) {
    return new CalcNoteActivityUnbinder<CalcNoteActivity>(target, finder, source);
  }
}
