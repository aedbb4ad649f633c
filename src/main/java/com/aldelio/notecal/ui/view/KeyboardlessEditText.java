/*
 * Edit text that keeps the on-screen keyboard from appearing unless softwareKeyboardEnabled is
 * set. A reflected setShowSoftInputOnFocus, looked up once for the class, turns the keyboard off
 * on focus. If that method is missing, the view instead hides the keyboard on init and when the
 * keyboard setting changes. Focus changes and touches also hide the keyboard while it is disabled.
 * Clicks and long clicks go to ClickHandler and LongClickHandler, and a weakly held
 * KeyPreImeListener sees keys before the input method.
 */
package com.aldelio.notecal.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;

import app.view.ClickHandler;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.keypad2.LongClickHandler;
import app.keypad2.KeyPreImeListener;

/**
 * Keyboard-less {@link AppCompatEditText}
 *
 */
public class KeyboardlessEditText extends AppCompatEditText {

  public static final Method setShowSoftInputOnFocusMethod;

  static {
    // Walks up from EditText's superclass toward Object, looking for a declared
    // setShowSoftInputOnFocus(boolean). The field stays null if no class declares it.
    Method method = null;
    Class<?> superClass = EditText.class.getSuperclass();
    while (superClass != Object.class) {
      try {
        method = superClass.getDeclaredMethod("setShowSoftInputOnFocus", new Class<?>[]{ boolean.class });
        break;
      } catch (NoSuchMethodException ignore) {
        superClass = superClass.getSuperclass();
      }
    }
    setShowSoftInputOnFocusMethod = method;
  }

  public final ClickHandler clickHandler = new ClickHandler(this, 2);
  public final LongClickHandler longClickHandler = new LongClickHandler(this);

  /** default key preIME listener */
  public WeakReference<KeyPreImeListener> keyPreImeListenerRef;

  /** functionality flag of show keyboard or not */
  public boolean keyboardless = true;

  /** whether the software keyboard may be shown */
  public boolean softwareKeyboardEnabled = false;

  public KeyboardlessEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.initialize();
  }

  /**
   * object initializer.
   * call this method from constructor
   */
  public void initialize() {
    synchronized (this) {
      this.setInputType(this.getInputType());
      this.setFocusableInTouchMode(true);
    }

    this.setOnClickListener(this.clickHandler);
    this.setOnLongClickListener(this.longClickHandler);

    if (setShowSoftInputOnFocusMethod != null) {
      try {
        setShowSoftInputOnFocusMethod.invoke(this, new Object[]{ false });
      } catch (IllegalArgumentException ignore) {}
        catch (InvocationTargetException ignore) {}
        catch (IllegalAccessException ignore) {
      }
    } else {
      this.hideSoftKeyboard();
    }

    // Puts the caret at the end of any initial text.
    this.setSelection(this.getText().length());
  }

  public final void hideSoftKeyboard() {
    // Does nothing while the software keyboard is enabled, and hides it only when the input method
    // is active for this view.
    if (this.softwareKeyboardEnabled) return;

    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm != null) {
      if (imm.isActive(this)) {
        imm.hideSoftInputFromWindow(this.getApplicationWindowToken(), 0);
      }
    }
  }
  
  @Override
  public final void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
    super.onFocusChanged(focused, direction, previouslyFocusedRect);
    this.hideSoftKeyboard();
  }

  @Override
  public final boolean onTouchEvent(MotionEvent event) {
    try {
      boolean consumed = super.onTouchEvent(event);
      this.hideSoftKeyboard();
      return consumed;
    }
    catch (IndexOutOfBoundsException ignore) {
      this.hideSoftKeyboard();
      return false;
    }
  }

  @Override
  public final boolean onKeyPreIme(int keyCode, KeyEvent event) {
    // The listener gets the key first; if it returns true, the key is consumed before any other
    // handling.
    if (this.keyPreImeListenerRef != null) {
      KeyPreImeListener keyPreImeListener = this.keyPreImeListenerRef.get();
      if (keyPreImeListener != null && keyPreImeListener.onKeyPreIme(keyCode, event)) {
        return true;
      }
    }
    // In keyboardless mode, Back turns the software keyboard off again.
    if (keyCode == KeyEvent.KEYCODE_BACK && this.keyboardless) {
      this.setSoftwareKeyboardEnabled(false);
    }
    return super.onKeyPreIme(keyCode, event);
  }

  /**
   * set keyboardless enabled
   * @param keyboardless is enable keyboardless
   */
  public void setKeyboardless(boolean keyboardless) {
    // After this call, keyboardless mode and the software keyboard are always opposite.
    this.keyboardless = keyboardless;
    this.setSoftwareKeyboardEnabled(!keyboardless);
  }

  public void setOnKeyPreImeListener(KeyPreImeListener listener) {
    this.keyPreImeListenerRef = new WeakReference<>(listener);
  }

  public void setSoftwareKeyboardEnabled(boolean enabled) {
    this.softwareKeyboardEnabled = enabled;

    if (setShowSoftInputOnFocusMethod != null) {
      try {
        setShowSoftInputOnFocusMethod.invoke(this, new Object[]{ enabled });
      } catch (IllegalArgumentException ignore) {}
        catch (InvocationTargetException ignore) {}
        catch (IllegalAccessException ignore) {
      }
    } else {
      // Without the reflected method this hides the keyboard, and hideSoftKeyboard skips that step
      // when enabled is true.
      this.hideSoftKeyboard();
    }
  }
}
