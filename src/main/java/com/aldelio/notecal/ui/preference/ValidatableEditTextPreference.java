/*
 * Edit text preference that reads android:inputType from XML for its dialog field. Like the other
 * preference rows here, it lets a title with no summary wrap to two lines. Only the two-argument
 * constructor reads the attribute; the others keep TYPE_CLASS_TEXT.
 * ImagePickResultHandler.onBindEditText applies the stored type to the field.
 */
package com.aldelio.notecal.ui.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.preference.EditTextPreference;
import androidx.preference.PreferenceViewHolder;

import java.lang.ref.WeakReference;

public class ValidatableEditTextPreference extends EditTextPreference {

  /**
   * Raw type, neither read nor written anywhere else in this class.
   */
  public WeakReference callbackReference = null;

  public ValidatableEditTextPreference(Context context) {
    super(context, null);
  }

  /** The XML's android:inputType, which the dialog's field takes. */
  public int inputType = InputType.TYPE_CLASS_TEXT;

  public ValidatableEditTextPreference(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Field initializers run after super and before this body, so the default is in place as the
    // fallback. Example: inputType="number" stores TYPE_CLASS_NUMBER, and an absent attribute
    // keeps TYPE_CLASS_TEXT.
    TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.inputType});
    inputType = a.getInt(0, inputType);
    // Recycling returns the TypedArray once its one value has been read.
    a.recycle();
  }

  public ValidatableEditTextPreference(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr, 0);
  }

  public ValidatableEditTextPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override
  public final void onBindViewHolder(final PreferenceViewHolder holder) {
    super.onBindViewHolder(holder);

    final TextView titleView = (AppCompatTextView) holder.findViewById(android.R.id.title);
    final TextView summaryView = (AppCompatTextView) holder.findViewById(android.R.id.summary);

    // A title with no summary view, or with empty summary text, may wrap to two lines; any summary
    // text leaves the library's setting as it is.
    if (titleView != null && (summaryView == null || TextUtils.isEmpty(summaryView.getText()))) {
      titleView.setSingleLine(false);
      titleView.setMaxLines(2);
    }
  }
}
