/*
 * List preference that only changes how its row is shown. After the library binds the row, a title
 * with no summary, or an empty one, may wrap to two lines. All other behavior is inherited.
 */
package com.aldelio.notecal.ui.preference;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.preference.PreferenceViewHolder;

public class ListPreference extends androidx.preference.ListPreference {

  public ListPreference(Context context) {
    // Passes null attributes, so no XML values apply.
    super(context, null);
  }

  public ListPreference(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ListPreference(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr, 0);
  }

  public ListPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override
  public final void onBindViewHolder(final PreferenceViewHolder holder) {
    super.onBindViewHolder(holder);

    // findViewById may return null, which passes the cast; a title view that is not an
    // AppCompatTextView throws ClassCastException.
    final TextView titleView = (AppCompatTextView) holder.findViewById(android.R.id.title);
    final TextView summaryView = (AppCompatTextView) holder.findViewById(android.R.id.summary);

    // Example: summary "" lets the title take up to two lines; a summary "On" leaves the library's
    // line setting unchanged.
    if (titleView != null && (summaryView == null || TextUtils.isEmpty(summaryView.getText()))) {
      titleView.setSingleLine(false);
      titleView.setMaxLines(2);
    }
  }
}
