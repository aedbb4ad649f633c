/*
 * Connects the template-editor activity's view fields to views found under a root view, and
 * attaches click listeners to three of them. The hide-keyboard image and the two keypad text views
 * each get a KeypadClickListener on the target with index 0, 1 or 2. Those three views are also
 * kept in this object, so unbind can remove their listeners. Unbind nulls every field on the
 * target, then detaches the three listeners and drops the kept views. A second unbind throws.
 */
package com.aldelio.notecal.ui.activity;

import app.ui.KeypadClickListener;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;

import com.aldelio.notecal.ui.view.CalculatorEditText;
import com.aldelio.notecal.ui.view.CircleIndicator2;
import com.aldelio.notecal.ui.view.DetectableScrollView;
import com.aldelio.notecal.ui.view.SearchReplacePanel;
import com.aldelio.notecal.ui.view.UnderlineTextView;

import binding.ViewBindingUtils;

public class UserDefinedTemplateEditorPreferenceActivity_ViewBinding implements Unbinder {
  public UserDefinedTemplateEditorPreferenceActivity target;

  /**
   * Kept only so unbind can remove the click listener set on this view. The target's own field is
   * nulled first and can't be used for that.
   */
  public View textKeyPadNumericView;

  public View textKeyPadAlphaView;

  public View imageHideKeyboardView;

  public UserDefinedTemplateEditorPreferenceActivity_ViewBinding(
      final UserDefinedTemplateEditorPreferenceActivity target, View source) {
    this.target = target;

    // Reused for each of the three clickable lookups: it holds the found view long enough to cast
    // it, keep it and attach its listener.
    View view;
    target.rootView = ViewBindingUtils.findRequiredViewAsType(source, 2131296900, "field 'rootView'", LinearLayout.class);
    target.searchReplacePanel = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, 2131296923, "field 'searchReplacePanel'"), 2131296923, "field 'searchReplacePanel'", SearchReplacePanel.class);
    target.totalLayout = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, 2131296724, "field 'totalLayout'"), 2131296724, "field 'totalLayout'", LinearLayout.class);
    target.toolbar = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, 2131297119, "field 'toolbar'"), 2131297119, "field 'toolbar'", Toolbar.class);
    target.scrollView = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, 2131296913, "field 'scrollView'"), 2131296913, "field 'scrollView'", DetectableScrollView.class);
    target.viewPager = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, 2131297143, "field 'viewPager'"), 2131297143, "field 'viewPager'", ViewPager2.class);
    target.viewPagerIndicator = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, 2131297144, "field 'viewPagerIndicator'"), 2131297144, "field 'viewPagerIndicator'", CircleIndicator2.class);
    // The description names both the field and a click method, and it is passed to the required
    // lookup for this view.
    view = ViewBindingUtils.findRequiredView(source, 2131296667, "field 'imageHideKeyboard' and method 'onClickHideKeyboard'");
    target.imageHideKeyboard = ViewBindingUtils.castView(view, 2131296667, "field 'imageHideKeyboard'", ImageView.class);
    imageHideKeyboardView = view;
    // The hide-keyboard view gets index 0. The numeric keypad view gets 1 and the alpha keypad
    // view gets 2, all on the same target.
    view.setOnClickListener(new KeypadClickListener(target, 0));
    target.textLineNo = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, 2131297071, "field 'textLineNo'"), 2131297071, "field 'textLineNo'", TextView.class);
    target.editFormulas = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, 2131296568, "field 'editFormulas'"), 2131296568, "field 'editFormulas'", CalculatorEditText.class);
    target.textResults = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, 2131297080, "field 'textResults'"), 2131297080, "field 'textResults'", UnderlineTextView.class);
    target.textTotal = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, 2131297096, "field 'textTotal'"), 2131297096, "field 'textTotal'", TextView.class);
    view = ViewBindingUtils.findRequiredView(source, 2131297069, "field 'textKeyPadNumeric' and method 'onClickTextKeypadNumeric'");
    target.textKeyPadNumeric = ViewBindingUtils.castView(view, 2131297069, "field 'textKeyPadNumeric'", TextView.class);
    textKeyPadNumericView = view;
    view.setOnClickListener(new KeypadClickListener(target, 1));
    view = ViewBindingUtils.findRequiredView(source, 2131297068, "field 'textKeyPadAlpha' and method 'onClickTextKeypadAlpha'");
    target.textKeyPadAlpha = ViewBindingUtils.castView(view, 2131297068, "field 'textKeyPadAlpha'", TextView.class);
    textKeyPadAlphaView = view;
    view.setOnClickListener(new KeypadClickListener(target, 2));
    target.textSummarizer = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, 2131297090, "field 'textSummarizer'"), 2131297090, "field 'textSummarizer'", TextView.class);
    // This is the only field read with plain findViewById, so a layout without it is not reported
    // by the required lookup.
    target.adViewContainer = ViewBindingUtils.castView(source.findViewById(2131296352), 2131296352, "field 'adViewContainer'", LinearLayout.class);
  }

  @Override
  public final void unbind() {
    UserDefinedTemplateEditorPreferenceActivity target = this.target;
    // Prevents a double unbind. Without this guard, the listener removal below would run on views
    // that had already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All sixteen target fields are nulled here before the listeners are detached. The kept view
    // references below are what make the detaching possible.
    target.rootView = null;
    target.searchReplacePanel = null;
    target.totalLayout = null;
    target.toolbar = null;
    target.scrollView = null;
    target.viewPager = null;
    target.viewPagerIndicator = null;
    target.imageHideKeyboard = null;
    target.textLineNo = null;
    target.editFormulas = null;
    target.textResults = null;
    target.textTotal = null;
    target.textKeyPadNumeric = null;
    target.textKeyPadAlpha = null;
    target.textSummarizer = null;
    target.adViewContainer = null;

    // Removing each listener ends the view's reference to the KeypadClickListener built on the
    // target. The kept reference is then dropped too.
    imageHideKeyboardView.setOnClickListener(null);
    imageHideKeyboardView = null;
    textKeyPadNumericView.setOnClickListener(null);
    textKeyPadNumericView = null;
    textKeyPadAlphaView.setOnClickListener(null);
    textKeyPadAlphaView = null;
  }
}
