/*
 * Supplies one pager page per history entry. Each page is a new HistoryFragment whose arguments
 * carry that entry as a Parcelable under ARG_HISTORY.
 */
package com.aldelio.notecal.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import pager.BaseFragmentPagerAdapter;
import app.ui.NoteDiffSummary;

import java.util.List;

public final class HistoryPagerAdapter extends BaseFragmentPagerAdapter {

  /**
   * Must be assigned before the pager asks for pages or a count, since both methods read it
   * directly.
   */
  public List<NoteDiffSummary> items;

  public HistoryPagerAdapter(final FragmentActivity fm) {
    super(fm);
  }

  @Override
  public final Fragment getItem(int position) {
    final NoteDiffSummary item = this.items.get(position);
    final Fragment fragment = new FileHistoryActivity.HistoryFragment();
    final Bundle arguments = new Bundle();
    arguments.putParcelable(FileHistoryActivity.HistoryFragment.ARG_HISTORY, item);
    fragment.setArguments(arguments);
    return fragment;
  }

  @Override
  public final int getCount() {
    return this.items.size();
  }
}
