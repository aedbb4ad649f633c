/*
 * Preference whose row restores a fixed title and summary style on every bind and hands long
 * clicks to a listener registered by key. At bind it records the first typeface and text color
 * seen for each title and summary view. Those values go into static maps keyed by the view's
 * hashCode and are applied again on later binds. A row view restyled elsewhere and then reused
 * gets its first style back. Long clicks look up a weakly held listener under the preference key
 * in a static map filled outside this class.
 */
package com.aldelio.notecal.ui.preference;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.preference.PreferenceViewHolder;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class Preference extends androidx.preference.Preference implements View.OnLongClickListener {

  /**
   * Static, so shared by all instances; the code here only adds entries and never removes them.
   */
  public static final HashMap<Integer, Pair<Typeface, Integer>> titleStyles = new HashMap<>();
  public static final HashMap<Integer, Pair<Typeface, Integer>> summaryStyles = new HashMap<>();
  public AppCompatTextView titleView;
  public AppCompatTextView summaryView;
  /**
   * Weak references do not keep a listener alive; a collected one behaves as if none were
   * registered.
   */
  public static final HashMap<String, WeakReference<View.OnLongClickListener>> longClickListeners = new HashMap<>();

  public Preference(Context context) {
    super(context, null);
  }

  public Preference(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public Preference(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr, 0);
  }

  public Preference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override
  public final void onBindViewHolder(PreferenceViewHolder holder) {
    super.onBindViewHolder(holder);

    this.titleView = (AppCompatTextView) holder.findViewById(android.R.id.title);
    this.summaryView = (AppCompatTextView) holder.findViewById(android.R.id.summary);

    // The first bind of a given text view captures its current style; later binds of the same view
    // reuse that entry.
    Pair<Typeface, Integer> titleStyle = titleView == null ? null : titleStyles.get(titleView.hashCode());
    if (titleStyle == null && titleView != null) {
      titleStyle = new Pair<>(titleView.getTypeface(), titleView.getCurrentTextColor());
      titleStyles.put(titleView.hashCode(), titleStyle);
    }

    Pair<Typeface, Integer> summaryStyle = summaryView == null ? null : summaryStyles.get(summaryView.hashCode());
    if (summaryStyle == null && summaryView != null) {
      summaryStyle = new Pair<>(summaryView.getTypeface(), summaryView.getCurrentTextColor());
      summaryStyles.put(summaryView.hashCode(), summaryStyle);
    }

    if (this.titleView != null && (this.summaryView == null || TextUtils.isEmpty(this.summaryView.getText()))) {
      this.titleView.setSingleLine(false);
      this.titleView.setMaxLines(2);
    }

    // titleStyle is non-null whenever titleView is, because the block above fills it in that case;
    // the same holds for the summary.
    if (this.titleView != null) {
      this.titleView.setTypeface(titleStyle.first);
      this.titleView.setTextColor(titleStyle.second);
    }
    if (this.summaryView != null) {
      this.summaryView.setTypeface(summaryStyle.first);
      this.summaryView.setTextColor(summaryStyle.second);
    }

    // Replaces any long-click listener already on the row so the key lookup below decides.
    holder.itemView.setOnLongClickListener(this);
  }

  @Override
  public final boolean onLongClick(View v) {
    // With no listener, or one already collected, returns false so the long press is not consumed.
    WeakReference<View.OnLongClickListener> ref = longClickListeners.get(getKey());
    if (ref != null && ref.get() != null) {
      return ref.get().onLongClick(v);
    } else {
      return false;
    }
  }
}
