/*
 * Edit text that shows a clear icon at its right edge while it has focus and holds text, and
 * empties itself when that icon is tapped. Focus changes, text changes and restored state all go
 * through updateClearIcon, which keeps clearButtonVisible matching what is drawn.
 */
package com.aldelio.notecal.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.aldelio.notecal.R;

import app.keypad2.ClearableSavedState;

/**
 * Custom {@link AppCompatEditText} widget which provides a button to clear every text
 *
 */
public class ClearableEditText extends AppCompatEditText implements TextWatcher {

  public boolean clearButtonVisible = false;

  public ClearableEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.addTextChangedListener(this);
  }

  /**
   * Hiding removes every compound drawable, not only the clear icon.
   */
  public final void updateClearIcon(boolean show) {
    if (show) {
      setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_clear_white, 0);
    } else {
      setCompoundDrawables(null, null, null, null);
    }

    this.clearButtonVisible = show;
  }

  @Override
  public final void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
    boolean showIcon = focused && !TextUtils.isEmpty(this.getText().toString());
    this.updateClearIcon(showIcon);
    super.onFocusChanged(focused, direction, previouslyFocusedRect);
  }

  @Override
  public final boolean onTouchEvent(MotionEvent event) {
    // A touch hits the icon when its x lies inside the right compound padding. Example: with a
    // width of 400 and padding of 60, any x of 340 or more clears the text.
    if (clearButtonVisible
        && (int) event.getX() >= getWidth() - getCompoundPaddingRight()) {
      this.setText(null);
      // The event is turned into a cancel and reported as unconsumed, and super.onTouchEvent never
      // sees it.
      event.setAction(MotionEvent.ACTION_CANCEL);
      this.updateClearIcon(false);
      return false;
    }

    return super.onTouchEvent(event);
  }

  @Override
  public final Parcelable onSaveInstanceState() {
    Parcelable superState = super.onSaveInstanceState();
    // The state is wrapped only while the icon is visible. A plain state restores without touching
    // the icon.
    return this.clearButtonVisible ? new ClearableSavedState(superState) : superState;
  }

  @Override
  public final void onRestoreInstanceState(Parcelable savedState) {
    if (!(savedState instanceof ClearableSavedState)) {
      super.onRestoreInstanceState(savedState);
    }
    else {
      ClearableSavedState savedStateObj = (ClearableSavedState) savedState;
      super.onRestoreInstanceState(savedStateObj.getSuperState());
  
      this.clearButtonVisible = savedStateObj.clearButtonVisible;
      this.updateClearIcon(this.clearButtonVisible);
    }
  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    // nop
  }

  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {
    // nop
  }

  @Override
  public final void afterTextChanged(Editable editable) {
    // Text changes are ignored without focus, matching onFocusChanged, which shows the icon only
    // for a focused field.
    if (this.hasFocus()) {
      this.updateClearIcon(!TextUtils.isEmpty(editable));
    }
  }
}
