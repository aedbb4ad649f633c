/*
 * Connects the floating calculator's layout to its view fields, following the ButterKnife Unbinder
 * pattern. The constructor looks up each required view by its resource id inside the source view,
 * casts it to the expected widget class and stores it in the matching field of the target. Each
 * lookup passes a text that names the field it fills. unbind reverses this by clearing the stored
 * target and nulling every view field, so the calculator stops holding its views after teardown.
 * Binding must happen once, before the calculator touches any of these fields, and unbind may be
 * called only once per binding.
 */
package com.aldelio.notecal.floating;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.aldelio.notecal.ui.view.DetectableScrollView;

import binding.ViewBindingUtils;

public class FloatingCalculatorView_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live; unbind sets it to null, and that null marks the bindings
   * as cleared.
   */
  public FloatingCalculatorView target;

  public FloatingCalculatorView_ViewBinding(FloatingCalculatorView target, View source) {
    this.target = target;

    // This first lookup finds and casts in one call; the lines after it find the required view and
    // then cast it in two steps, with the same outcome.
    target.layoutHeader = ViewBindingUtils.findRequiredViewAsType(source, 2131296702, "field 'layoutHeader'", RelativeLayout.class);
    target.layoutMenu = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, 2131296705, "field 'layoutMenu'"), 2131296705, "field 'layoutMenu'", RelativeLayout.class);
    target.frameTotal = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, 2131296624, "field 'frameTotal'"), 2131296624, "field 'frameTotal'", FrameLayout.class);
    target.scrollView = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, 2131296913, "field 'scrollView'"), 2131296913, "field 'scrollView'", DetectableScrollView.class);
    target.imageMove = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, 2131296669, "field 'imageMove'"), 2131296669, "field 'imageMove'", ImageView.class);
    target.imageClose = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, 2131296661, "field 'imageClose'"), 2131296661, "field 'imageClose'", ImageView.class);
    target.imageResize = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, 2131296673, "field 'imageResize'"), 2131296673, "field 'imageResize'", ImageView.class);
    target.imageAdd = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, 2131296653, "field 'imageAdd'"), 2131296653, "field 'imageAdd'", ImageView.class);
    target.imageOpen = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, 2131296670, "field 'imageOpen'"), 2131296670, "field 'imageOpen'", ImageView.class);
    target.imageClear = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, 2131296660, "field 'imageClear'"), 2131296660, "field 'imageClear'", ImageView.class);
    target.imageApp = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, 2131296654, "field 'imageApp'"), 2131296654, "field 'imageApp'", ImageView.class);
    target.textLineNo = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, 2131297071, "field 'textLineNo'"), 2131297071, "field 'textLineNo'", TextView.class);
    // The formula editor bound here is the text that the note saver persists and that loaded notes
    // are written into.
    target.editFormulas = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, 2131296568, "field 'editFormulas'"), 2131296568, "field 'editFormulas'", EditText.class);
    target.textResults = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, 2131297080, "field 'textResults'"), 2131297080, "field 'textResults'", TextView.class);
    target.textTotal = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, 2131297096, "field 'textTotal'"), 2131297096, "field 'textTotal'", TextView.class);
    target.textSummarizer = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, 2131297090, "field 'textSummarizer'"), 2131297090, "field 'textSummarizer'", TextView.class);
  }

  @Override
  public void unbind() {
    FloatingCalculatorView target = this.target;
    // A second call throws IllegalStateException instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is detached before its fields are cleared, so any later unbind fails fast.
    this.target = null;

    // Nulling each field drops the calculator's references to its views.
    target.layoutHeader = null;
    target.layoutMenu = null;
    target.frameTotal = null;
    target.scrollView = null;
    target.imageMove = null;
    target.imageClose = null;
    target.imageResize = null;
    target.imageAdd = null;
    target.imageOpen = null;
    target.imageClear = null;
    target.imageApp = null;
    target.textLineNo = null;
    target.editFormulas = null;
    target.textResults = null;
    target.textTotal = null;
    target.textSummarizer = null;
  }
}
