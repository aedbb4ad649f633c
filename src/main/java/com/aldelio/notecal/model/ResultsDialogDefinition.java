/*
 * Declares the contract each results-dialog entry meets: id and title, an enabled flag with a
 * chainable setter, a type and icon, conversion of a result to display text, and JSON output.
 */
package com.aldelio.notecal.model;

import com.google.gson.JsonObject;

import android.os.Parcelable;

import com.aldelio.notecal.engine.ExecutionContext;

public interface ResultsDialogDefinition extends Parcelable {

    String getId();

    String getTitle();

    ResultsDialogDefinition setEnabled(boolean enabled);

    boolean isEnabled();

    boolean isEnabled(ExecutionContext execContext, Number result);

    ResultsType getResultsType();

    boolean isBuiltin();

    int getIconId();

    String apply(Number result, ExecutionContext execContext, boolean isVolatile);

    JsonObject toJson();
}
