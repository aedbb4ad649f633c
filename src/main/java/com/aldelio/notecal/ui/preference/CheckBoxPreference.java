/*
 * A checkbox preference that, after the standard binding, lets its title wrap onto two lines when
 * there is no summary text. Its constructors pass straight through, and the one-argument form
 * supplies null attributes.
 */
package com.aldelio.notecal.ui.preference;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.preference.PreferenceViewHolder;

public class CheckBoxPreference extends androidx.preference.CheckBoxPreference {

    public CheckBoxPreference(Context context) {
        super(context, null);
    }

    public CheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckBoxPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
    }

    public CheckBoxPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        {
            AppCompatTextView titleTv = (AppCompatTextView)holder.findViewById(android.R.id.title);
            AppCompatTextView summaryTv = (AppCompatTextView)holder.findViewById(android.R.id.summary);

            if(titleTv != null) {
                // The title is widened only when the summary view is missing or its text is empty.
                // For example, a long title with an empty summary can use up to 2 lines, while a
                // row with a summary keeps the default title layout.
                if(summaryTv == null || TextUtils.isEmpty(summaryTv.getText())) {
                    titleTv.setSingleLine(false);
                    titleTv.setMaxLines(2);
                }
            }
        }
    }
}
