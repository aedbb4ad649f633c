/*
 * Wires a SearchReplacePanel to its layout: ButterKnife.bind looks up a class with this name and
 * calls its (target, source) constructor. The constructor finds each view in source by id, casts
 * it and assigns it to a panel field. It also gives each of the six clickable views a
 * ViewClickDispatcher built with the panel and a distinct index. References to those six views are
 * kept so unbind can detach their listeners and clear every bound field of the panel. unbind may
 * run only once.
 */
package com.aldelio.notecal.ui.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.aldelio.notecal.R;
import com.google.android.material.button.MaterialButton;

import binding.ViewBindingUtils;

import app.keypad2.ViewClickDispatcher;

public class SearchReplacePanel_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value here means the bindings are already cleared.
   */
  public SearchReplacePanel target;

  /**
   * This and the five view fields below are kept only so unbind can remove their click listeners.
   */
  public View findNextView;

  public View findPrevView;

  public View replaceToggleView;

  public View closeView;

  public View replaceView;

  public View replaceAllView;

  /**
   * Listener indexes 0 to 5 are given in this order: find next, find previous, replace toggle,
   * close, replace, replace all. This matches the method named in each description string.
   */
  public SearchReplacePanel_ViewBinding(SearchReplacePanel target, View source) {
    this.target = target;

    View view;
    // The description strings name the panel field, and for clickable views the handler method,
    // that each view is bound to.
    target.editFindKeyword = ViewBindingUtils.findRequiredViewAsType(source, R.id.edit_find_keyword, "field 'editFindKeyword'", EditText.class);
    view = ViewBindingUtils.findRequiredView(source, R.id.image_find_next, "field 'imageFindNext' and method 'onClickFindNext'");
    target.imageFindNext = ViewBindingUtils.castView(view, R.id.image_find_next, "field 'imageFindNext'", ImageView.class);
    findNextView = view;
    view.setOnClickListener(new ViewClickDispatcher(target, 0));
    view = ViewBindingUtils.findRequiredView(source, R.id.image_find_prev, "field 'imageFindPrev' and method 'onClickFindPrev'");
    target.imageFindPrev = ViewBindingUtils.castView(view, R.id.image_find_prev, "field 'imageFindPrev'", ImageView.class);
    findPrevView = view;
    view.setOnClickListener(new ViewClickDispatcher(target, 1));
    view = ViewBindingUtils.findRequiredView(source, R.id.image_replace, "field 'imageReplace' and method 'onClickReplaceToggle'");
    target.imageReplace = ViewBindingUtils.castView(view, R.id.image_replace, "field 'imageReplace'", ImageView.class);
    replaceToggleView = view;
    view.setOnClickListener(new ViewClickDispatcher(target, 2));
    view = ViewBindingUtils.findRequiredView(source, R.id.image_close, "field 'imageClose' and method 'onClickClose'");
    target.imageClose = ViewBindingUtils.castView(view, R.id.image_close, "field 'imageClose'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new ViewClickDispatcher(target, 3));
    // The replace row and the replace keyword field get no listener, so no view reference is kept
    // for them.
    view = ViewBindingUtils.findRequiredView(source, R.id.linear_replace, "field 'linearReplace'");
    target.linearReplace = ViewBindingUtils.castView(view, R.id.linear_replace, "field 'linearReplace'", LinearLayout.class);
    view = ViewBindingUtils.findRequiredView(source, R.id.edit_replace_keyword, "field 'editReplaceKeyword'");
    target.editReplaceKeyword = ViewBindingUtils.castView(view, R.id.edit_replace_keyword, "field 'editReplaceKeyword'", EditText.class);
    view = ViewBindingUtils.findRequiredView(source, R.id.button_replace, "field 'buttonReplace' and method 'onClickReplace'");
    target.buttonReplace = ViewBindingUtils.castView(view, R.id.button_replace, "field 'buttonReplace'", MaterialButton.class);
    replaceView = view;
    view.setOnClickListener(new ViewClickDispatcher(target, 4));
    view = ViewBindingUtils.findRequiredView(source, R.id.button_replace_all, "field 'buttonReplaceAll' and method 'onClickReplaceAll'");
    target.buttonReplaceAll = ViewBindingUtils.castView(view, R.id.button_replace_all, "field 'buttonReplaceAll'", MaterialButton.class);
    replaceAllView = view;
    view.setOnClickListener(new ViewClickDispatcher(target, 5));
    // The divider field is a plain View, so no cast is needed.
    target.dividerLine = ViewBindingUtils.findRequiredView(source, R.id.divider_line, "field 'dividerLine'");
  }

  @Override
  public final void unbind() {
    SearchReplacePanel target = this.target;
    // target is nulled right after this check, so a second unbind call fails here instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field set in the constructor so the panel no longer refers to the bound views.
    target.editFindKeyword = null;
    target.imageFindNext = null;
    target.imageFindPrev = null;
    target.imageReplace = null;
    target.imageClose = null;
    target.linearReplace = null;
    target.editReplaceKeyword = null;
    target.buttonReplace = null;
    target.buttonReplaceAll = null;
    target.dividerLine = null;

    // Detaches each listener set in the constructor before dropping the stored view, so the views
    // no longer hold the dispatchers built with the panel.
    findNextView.setOnClickListener(null);
    findNextView = null;
    findPrevView.setOnClickListener(null);
    findPrevView = null;
    replaceToggleView.setOnClickListener(null);
    replaceToggleView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    replaceView.setOnClickListener(null);
    replaceView = null;
    replaceAllView.setOnClickListener(null);
    replaceAllView = null;
  }
}
