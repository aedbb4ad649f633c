/*
 * TextInputLayout that also accepts an EditText nested one level down inside a ViewGroup child. It
 * registers that EditText through the layout's private setEditText, called by reflection.
 */
package com.aldelio.notecal.ui.view;

import app.graphics.ViewHelper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import java.lang.reflect.Method;

public class NestedTextInputLayout extends TextInputLayout {
  
  public NestedTextInputLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
  
  @Override
  public final void addView(View child, int index, ViewGroup.LayoutParams params) {
    // The child is added first; the scan covers only its direct children.
    super.addView(child, index, params);
  
    if (child instanceof ViewGroup) {
      ViewGroup viewGroup = (ViewGroup) child;
      for (int i = 0; i < viewGroup.getChildCount(); i++) {
        View view = viewGroup.getChildAt(i);
        if (view instanceof EditText) {
          // hand the nested EditText to the layout through its private setter
          EditText editText = (EditText) view;
          try {
            Method setEditText = TextInputLayout.class.getDeclaredMethod("setEditText", EditText.class);
            setEditText.setAccessible(true);
            // Runs for each EditText found. Any failure in the lookup or the call is recorded, and
            // the child stays added.
            setEditText.invoke(this, editText);
          } catch (Exception e) {
            ViewHelper.recordException2(e);
          }
        }
      }
    }
  }
}
