/*
 * Attaches the views of an inflated button pad layout to the fields of a ButtonPadFragment, and
 * later detaches them. The constructor takes the fragment and the root view of that layout. It
 * fills the swipeable keypad field and a grid of forty PadButton fields, named by row 1 to 4 and
 * column 1 to 10. unbind may run once; after it, the fragment holds none of those views and this
 * binding no longer refers to the fragment.
 */
package com.aldelio.notecal.ui.fragment;

import android.view.View;

import butterknife.Unbinder;

import com.aldelio.notecal.R;
import com.aldelio.notecal.ui.view.PadButton;
import com.aldelio.notecal.ui.view.SwipeableKeypadView;

import binding.ViewBindingUtils;

/**
 * Implements Unbinder so the owner can release every bound view with a single unbind call. One
 * instance binds one target to one inflated view.
 */
public class ButtonPadFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is set in the constructor and reset to null by unbind, which is
   * how unbind detects a second call.
   */
  public ButtonPadFragment target;

  /**
   * source must be the root of a layout that holds the required ids. Each lookup is keyed by
   * resource id and paired with a field description string that ViewBindingUtils receives
   * alongside it.
   */
  public ButtonPadFragment_ViewBinding(ButtonPadFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType looks up and casts in one call. The button lines split the same work
    // into findRequiredView followed by castView against PadButton.
    target.swipeableKeypad = ViewBindingUtils.findRequiredViewAsType(source, R.id.swipeable_keypad, "field 'swipeableKeypad'", SwipeableKeypadView.class);
    // Columns 1 to 5 are required, columns 6 to 10 are optional
    target.button1_1 = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.button_1_1, "field 'button1_1'"), R.id.button_1_1, "field 'button1_1'", PadButton.class);
    // Every row repeats this pattern: the five leftmost cells go through findRequiredView with
    // their id and field name.
    target.button1_2 = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.button_1_2, "field 'button1_2'"), R.id.button_1_2, "field 'button1_2'", PadButton.class);
    target.button1_3 = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.button_1_3, "field 'button1_3'"), R.id.button_1_3, "field 'button1_3'", PadButton.class);
    target.button1_4 = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.button_1_4, "field 'button1_4'"), R.id.button_1_4, "field 'button1_4'", PadButton.class);
    target.button1_5 = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.button_1_5, "field 'button1_5'"), R.id.button_1_5, "field 'button1_5'", PadButton.class);
    // Columns 6 to 10 use plain View.findViewById, which returns null when the layout has no view
    // with that id. That null is what castView then receives for these cells.
    target.button1_6 = ViewBindingUtils.castView(source.findViewById(R.id.button_1_6), R.id.button_1_6, "field 'button1_6'", PadButton.class);
    target.button1_7 = ViewBindingUtils.castView(source.findViewById(R.id.button_1_7), R.id.button_1_7, "field 'button1_7'", PadButton.class);
    target.button1_8 = ViewBindingUtils.castView(source.findViewById(R.id.button_1_8), R.id.button_1_8, "field 'button1_8'", PadButton.class);
    target.button1_9 = ViewBindingUtils.castView(source.findViewById(R.id.button_1_9), R.id.button_1_9, "field 'button1_9'", PadButton.class);
    target.button1_10 = ViewBindingUtils.castView(source.findViewById(R.id.button_1_10), R.id.button_1_10, "field 'button1_10'", PadButton.class);
    // Row 2 follows the same split as row 1, with ids button_2_1 through button_2_10.
    target.button2_1 = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.button_2_1, "field 'button2_1'"), R.id.button_2_1, "field 'button2_1'", PadButton.class);
    target.button2_2 = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.button_2_2, "field 'button2_2'"), R.id.button_2_2, "field 'button2_2'", PadButton.class);
    target.button2_3 = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.button_2_3, "field 'button2_3'"), R.id.button_2_3, "field 'button2_3'", PadButton.class);
    target.button2_4 = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.button_2_4, "field 'button2_4'"), R.id.button_2_4, "field 'button2_4'", PadButton.class);
    target.button2_5 = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.button_2_5, "field 'button2_5'"), R.id.button_2_5, "field 'button2_5'", PadButton.class);
    target.button2_6 = ViewBindingUtils.castView(source.findViewById(R.id.button_2_6), R.id.button_2_6, "field 'button2_6'", PadButton.class);
    target.button2_7 = ViewBindingUtils.castView(source.findViewById(R.id.button_2_7), R.id.button_2_7, "field 'button2_7'", PadButton.class);
    target.button2_8 = ViewBindingUtils.castView(source.findViewById(R.id.button_2_8), R.id.button_2_8, "field 'button2_8'", PadButton.class);
    target.button2_9 = ViewBindingUtils.castView(source.findViewById(R.id.button_2_9), R.id.button_2_9, "field 'button2_9'", PadButton.class);
    target.button2_10 = ViewBindingUtils.castView(source.findViewById(R.id.button_2_10), R.id.button_2_10, "field 'button2_10'", PadButton.class);
    // Row 3 uses the same required lookups for columns 1 to 5 and findViewById for columns 6 to
    // 10.
    target.button3_1 = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.button_3_1, "field 'button3_1'"), R.id.button_3_1, "field 'button3_1'", PadButton.class);
    target.button3_2 = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.button_3_2, "field 'button3_2'"), R.id.button_3_2, "field 'button3_2'", PadButton.class);
    target.button3_3 = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.button_3_3, "field 'button3_3'"), R.id.button_3_3, "field 'button3_3'", PadButton.class);
    target.button3_4 = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.button_3_4, "field 'button3_4'"), R.id.button_3_4, "field 'button3_4'", PadButton.class);
    target.button3_5 = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.button_3_5, "field 'button3_5'"), R.id.button_3_5, "field 'button3_5'", PadButton.class);
    target.button3_6 = ViewBindingUtils.castView(source.findViewById(R.id.button_3_6), R.id.button_3_6, "field 'button3_6'", PadButton.class);
    target.button3_7 = ViewBindingUtils.castView(source.findViewById(R.id.button_3_7), R.id.button_3_7, "field 'button3_7'", PadButton.class);
    target.button3_8 = ViewBindingUtils.castView(source.findViewById(R.id.button_3_8), R.id.button_3_8, "field 'button3_8'", PadButton.class);
    target.button3_9 = ViewBindingUtils.castView(source.findViewById(R.id.button_3_9), R.id.button_3_9, "field 'button3_9'", PadButton.class);
    target.button3_10 = ViewBindingUtils.castView(source.findViewById(R.id.button_3_10), R.id.button_3_10, "field 'button3_10'", PadButton.class);
    // Row 4 is the last row bound. Adding a row or column means adding both a lookup here and a
    // matching null assignment in unbind.
    target.button4_1 = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.button_4_1, "field 'button4_1'"), R.id.button_4_1, "field 'button4_1'", PadButton.class);
    target.button4_2 = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.button_4_2, "field 'button4_2'"), R.id.button_4_2, "field 'button4_2'", PadButton.class);
    target.button4_3 = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.button_4_3, "field 'button4_3'"), R.id.button_4_3, "field 'button4_3'", PadButton.class);
    target.button4_4 = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.button_4_4, "field 'button4_4'"), R.id.button_4_4, "field 'button4_4'", PadButton.class);
    target.button4_5 = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.button_4_5, "field 'button4_5'"), R.id.button_4_5, "field 'button4_5'", PadButton.class);
    target.button4_6 = ViewBindingUtils.castView(source.findViewById(R.id.button_4_6), R.id.button_4_6, "field 'button4_6'", PadButton.class);
    target.button4_7 = ViewBindingUtils.castView(source.findViewById(R.id.button_4_7), R.id.button_4_7, "field 'button4_7'", PadButton.class);
    target.button4_8 = ViewBindingUtils.castView(source.findViewById(R.id.button_4_8), R.id.button_4_8, "field 'button4_8'", PadButton.class);
    target.button4_9 = ViewBindingUtils.castView(source.findViewById(R.id.button_4_9), R.id.button_4_9, "field 'button4_9'", PadButton.class);
    target.button4_10 = ViewBindingUtils.castView(source.findViewById(R.id.button_4_10), R.id.button_4_10, "field 'button4_10'", PadButton.class);
  }

  /**
   * Releases the bindings so the fragment stops referencing views of a destroyed view hierarchy.
   */
  @Override
  public final void unbind() {
    ButtonPadFragment target = this.target;
    // This null check makes unbind single use: once target is cleared below, any later call ends
    // here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the binding's own reference first means the binding no longer keeps the fragment
    // reachable. The field clearing below still works through the local copy.
    this.target = null;

    // Every field set in the constructor is reset, including optional cells that may already be
    // null. The order matches the constructor but does not affect the result.
    target.swipeableKeypad = null;
    target.button1_1 = null;
    target.button1_2 = null;
    target.button1_3 = null;
    target.button1_4 = null;
    target.button1_5 = null;
    target.button1_6 = null;
    target.button1_7 = null;
    target.button1_8 = null;
    target.button1_9 = null;
    target.button1_10 = null;
    target.button2_1 = null;
    target.button2_2 = null;
    target.button2_3 = null;
    target.button2_4 = null;
    target.button2_5 = null;
    target.button2_6 = null;
    target.button2_7 = null;
    target.button2_8 = null;
    target.button2_9 = null;
    target.button2_10 = null;
    target.button3_1 = null;
    target.button3_2 = null;
    target.button3_3 = null;
    target.button3_4 = null;
    target.button3_5 = null;
    target.button3_6 = null;
    target.button3_7 = null;
    target.button3_8 = null;
    target.button3_9 = null;
    target.button3_10 = null;
    target.button4_1 = null;
    target.button4_2 = null;
    target.button4_3 = null;
    target.button4_4 = null;
    target.button4_5 = null;
    target.button4_6 = null;
    target.button4_7 = null;
    target.button4_8 = null;
    target.button4_9 = null;
    target.button4_10 = null;
  }
}
