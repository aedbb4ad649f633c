/*
 * Feedback categories, each with a label string resource and the locales in which that category is
 * hidden. toString returns the localized label, so a constant can be shown directly wherever its
 * string form is used.
 */
package com.aldelio.notecal.model;

import app.util.CommonUtils;

import androidx.annotation.NonNull;

import com.aldelio.notecal.R;

import java.util.Locale;

public enum FeedbackType {

    QUESTION(R.string.question),
    BUG_REPORT(R.string.bug_report),
    FEATURE_REQUEST(R.string.feature_request),
    TRANSLATION_FEEDBACK(R.string.translation_feedback, Locale.JAPAN, Locale.JAPANESE);

    private final int labelResource;
    /**
     * Empty for all constants except TRANSLATION_FEEDBACK, so isHide is false for the other three.
     */
    private final Locale[] hideLocales;

    FeedbackType(int labelResource, Locale ... hideLocales) {
        this.labelResource = labelResource;
        this.hideLocales = hideLocales;
    }

    public int getLabelResource() {
        return labelResource;
    }

    /**
     * Exact Locale.equals match against each entry: for TRANSLATION_FEEDBACK, ja_JP and plain ja
     * return true, but ja with another country, or en_US, returns false.
     */
    public boolean isHide(@NonNull Locale locale) {
        for (Locale l : hideLocales) {
            if (l.equals(locale)) {
                return true;
            }
        }
        return false;
    }

    @NonNull
    @Override
    public String toString() {
        return CommonUtils.getString(getLabelResource());
    }

}
