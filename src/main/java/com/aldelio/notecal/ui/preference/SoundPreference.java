/*
 * List preference with no behavior of its own; only its type differs from androidx ListPreference.
 * Each constructor passes its arguments straight through, the three-argument one with defStyleRes
 * 0.
 */
package com.aldelio.notecal.ui.preference;

import android.content.Context;
import android.util.AttributeSet;

public class SoundPreference extends androidx.preference.ListPreference {

  public SoundPreference(Context context) {
    // Passes null attributes, so no XML values apply.
    super(context, null);
  }

  public SoundPreference(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SoundPreference(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr, 0);
  }

  public SoundPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }
}
