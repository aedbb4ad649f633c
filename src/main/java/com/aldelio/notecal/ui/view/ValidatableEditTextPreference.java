/*
 * An edit-text preference that carries an optional validator, which takes the preference and the
 * new text and returns a string. The validator is held through a weak reference.
 */
package com.aldelio.notecal.ui.view;

import android.content.Context;
import android.support.v7.preference.Preference;
import android.util.AttributeSet;

import com.takisoft.fix.support.v7.preference.EditTextPreference;

import java.lang.ref.WeakReference;

public class ValidatableEditTextPreference extends EditTextPreference {
  /**
   * Null until assigned, and get() can return null once the validator has been collected, so
   * callers must check both.
   */
  public WeakReference<ValidatableEditTextPreference.TextValidator> validator = null;

  public ValidatableEditTextPreference(android.content.Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public interface TextValidator {
    String validate(Preference preference, String newValue);
  }
}
