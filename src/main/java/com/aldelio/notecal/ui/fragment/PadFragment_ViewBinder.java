package com.aldelio.notecal.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binds PadFragment's views. PadFragment keeps the result and calls unbind() in onDestroyView.
 */
public final class PadFragment_ViewBinder implements ViewBinder<PadFragment> {
  @Override
  public Unbinder bind(Finder finder, PadFragment target, Object source) {
    return bindPadFragment(finder, target, source);
  }

  public Unbinder bindPadFragment(Finder finder, PadFragment target, Object source) {
    return new PadFragmentUnbinder<PadFragment>(target, finder, source);
  }
}
