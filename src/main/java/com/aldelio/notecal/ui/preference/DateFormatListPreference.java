/*
 * A list preference whose constructors pass straight through and whose binding lets the title wrap
 * onto two lines when the summary view is missing or empty.
 */
package com.aldelio.notecal.ui.preference;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.preference.PreferenceViewHolder;

public class DateFormatListPreference extends androidx.preference.ListPreference {

    public DateFormatListPreference(Context context) {
        // With a null AttributeSet, no XML attributes apply.
        super(context, null);
    }

    public DateFormatListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DateFormatListPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
    }

    public DateFormatListPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        {
            AppCompatTextView titleTv = (AppCompatTextView)holder.findViewById(android.R.id.title);
            AppCompatTextView summaryTv = (AppCompatTextView)holder.findViewById(android.R.id.summary);

            if(titleTv != null) {
                // For example, an entry with an empty summary gets a title of up to 2 lines, while
                // one with summary text keeps the default single-line title.
                if(summaryTv == null || TextUtils.isEmpty(summaryTv.getText())) {
                    titleTv.setSingleLine(false);
                    titleTv.setMaxLines(2);
                }
            }
        }
    }
}
