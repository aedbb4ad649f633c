/*
 * A list preference that also reads, from its XML attributes, a set of entry indices plus a
 * confirmation title and message, and lets its title wrap when there is no summary. readAttributes
 * runs from every constructor that receives an AttributeSet. The indices and texts are only stored
 * here for other code to read.
 */
package com.aldelio.notecal.ui.preference;

import app.startup.StyleableAttrs;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.preference.PreferenceViewHolder;

import java.util.HashSet;

public class ConfirmableListPreference extends androidx.preference.ListPreference {

    /**
     * Filled by splitting a comma-separated attribute. Repeated indices collapse into one entry.
     */
    public final HashSet<Integer> confirmableIndices = new HashSet<>();
    /**
     * Both texts start empty but are replaced by the attribute values, which TypedArray.getString
     * returns as null when an attribute is not set.
     */
    public String confirmMessage = "";
    public String confirmTitle = "";

    public ConfirmableListPreference(Context context) {
        // This constructor skips readAttributes, so the index set stays empty and both texts stay
        // empty.
        super(context, null);
    }

    public ConfirmableListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.readAttributes(context, attrs);
    }

    public ConfirmableListPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        this.readAttributes(context, attrs);
    }

    public ConfirmableListPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.readAttributes(context, attrs);
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        // Indices 0, 1 and 2 of this attribute group are read as the title, the message and the
        // index list.
        int[] attrGroup = StyleableAttrs.attrGroupC;
        TypedArray attributes = context.obtainStyledAttributes(attrs, attrGroup, 0, 0);

        try {
            String str = attributes.getString(2);
            this.confirmMessage = attributes.getString(1);
            this.confirmTitle = attributes.getString(0);
            // Each piece must parse as a plain int. For example, "1,3" yields {1, 3}, and a piece
            // that is not an int makes parseInt throw.
            for (String index : str.split(",")) {
                this.confirmableIndices.add(Integer.parseInt(index));
            }
        } finally {
            // Recycling in finally returns the TypedArray even when reading or parsing throws.
            attributes.recycle();
        }
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        {
            AppCompatTextView titleTv = (AppCompatTextView)holder.findViewById(android.R.id.title);
            AppCompatTextView summaryTv = (AppCompatTextView)holder.findViewById(android.R.id.summary);

            if(titleTv != null) {
                // The title is allowed two lines only when no summary text is shown.
                if(summaryTv == null || TextUtils.isEmpty(summaryTv.getText())) {
                    titleTv.setSingleLine(false);
                    titleTv.setMaxLines(2);
                }
            }
        }
    }
}
