/*
 * Binds the calculator note screen's views into fields of a CalcNoteActivity, wires four click
 * handlers, and undoes both in unbind. The constructor looks up each view in the source hierarchy
 * by id, casts it to the field's type and stores it on the target. The four clickable views also
 * get a CalcNoteButtonClickListener that carries the target and an index from 0 to 3. They are
 * also kept in this object's own fields, so unbind can detach those listeners without looking the
 * views up again. Call unbind at most once: it clears the target reference first, so a second call
 * throws.
 */
package com.aldelio.notecal.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.ui.CalcNoteButtonClickListener;

import com.aldelio.notecal.R;
import com.aldelio.notecal.ui.view.CalculatorEditText;
import com.aldelio.notecal.ui.view.CircleIndicator2;
import com.aldelio.notecal.ui.view.DetectableScrollView;
import com.aldelio.notecal.ui.view.EllipsizeToolbar;
import com.aldelio.notecal.ui.view.SearchReplacePanel;
import com.aldelio.notecal.ui.view.UnderlineTextView;

public class CalcNoteActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings are already released.
   */
  public CalcNoteActivity target;

  /**
   * These four fields hold the views that get click listeners, retained only so unbind can remove
   * those listeners.
   */
  public View viewHideKeyboard;
  public View viewKeyPadNumeric;
  public View viewKeyPadAlpha;
  public View viewSummarizer;

  /**
   * Every lookup except the ad container uses Butterknife's required-view helper, so a missing id
   * stops binding with an error whose text names the field (and the method, for clickable views);
   * a view of the wrong class fails the cast in the same way.
   */
  public CalcNoteActivity_ViewBinding(CalcNoteActivity target, View source) {
    this.target = target;

    // Reused for each clickable view so that the same found instance is cast into the field,
    // retained for unbind and given a listener.
    View view;
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
    target.searchReplacePanel = Utils.castView(Utils.findRequiredView(source, R.id.search_replace_panel, "field 'searchReplacePanel'"), R.id.search_replace_panel, "field 'searchReplacePanel'", SearchReplacePanel.class);
    target.editorLinearLayout = Utils.castView(Utils.findRequiredView(source, R.id.editor_linear_panel, "field 'editorLinearLayout'"), R.id.editor_linear_panel, "field 'editorLinearLayout'", LinearLayout.class);
    target.editorRelativeLayout = Utils.castView(Utils.findRequiredView(source, R.id.editor_relative_layout, "field 'editorRelativeLayout'"), R.id.editor_relative_layout, "field 'editorRelativeLayout'", RelativeLayout.class);
    target.drawerLayout = Utils.castView(Utils.findRequiredView(source, R.id.drawer, "field 'drawerLayout'"), R.id.drawer, "field 'drawerLayout'", DrawerLayout.class);
    target.totalLayout = Utils.castView(Utils.findRequiredView(source, R.id.total_layout, "field 'totalLayout'"), R.id.total_layout, "field 'totalLayout'", LinearLayout.class);
    target.keypadMenuLayout = Utils.castView(Utils.findRequiredView(source, R.id.keypad_menu_layout, "field 'keypadMenuLayout'"), R.id.keypad_menu_layout, "field 'keypadMenuLayout'", LinearLayout.class);
    target.toolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", EllipsizeToolbar.class);
    target.scrollView = Utils.castView(Utils.findRequiredView(source, R.id.scrollView, "field 'scrollView'"), R.id.scrollView, "field 'scrollView'", DetectableScrollView.class);
    target.viewPager = Utils.castView(Utils.findRequiredView(source, R.id.pager, "field 'viewPager'"), R.id.pager, "field 'viewPager'", ViewPager2.class);
    target.viewPagerIndicator = Utils.castView(Utils.findRequiredView(source, R.id.pager_indicator, "field 'viewPagerIndicator'"), R.id.pager_indicator, "field 'viewPagerIndicator'", CircleIndicator2.class);
    view = Utils.findRequiredView(source, R.id.image_hide_keyboard, "field 'imageHideKeyboard' and method 'onClickHideKeyboard'");
    target.imageHideKeyboard = Utils.castView(view, R.id.image_hide_keyboard, "field 'imageHideKeyboard'", ImageView.class);
    viewHideKeyboard = view;
    // The second argument runs 0, 1, 2, 3 across the four clickable views in binding order: hide
    // keyboard, numeric keypad, alpha keypad, summarizer. Each lookup description names the
    // matching activity method.
    view.setOnClickListener(new CalcNoteButtonClickListener(target, 0));
    target.textLineNo = Utils.castView(Utils.findRequiredView(source, R.id.text_line_no, "field 'textLineNo'"), R.id.text_line_no, "field 'textLineNo'", TextView.class);
    target.editFormulas = Utils.castView(Utils.findRequiredView(source, R.id.edit_formulas, "field 'editFormulas'"), R.id.edit_formulas, "field 'editFormulas'", CalculatorEditText.class);
    target.textResults = Utils.castView(Utils.findRequiredView(source, R.id.text_results, "field 'textResults'"), R.id.text_results, "field 'textResults'", UnderlineTextView.class);
    // Stored as a plain View with no cast, so any view class at this id is accepted.
    target.resizableSplitter = Utils.findRequiredView(source, R.id.resizable_splitter, "field 'resizableSplitter'");
    target.textTotal = Utils.castView(Utils.findRequiredView(source, R.id.text_total, "field 'textTotal'"), R.id.text_total, "field 'textTotal'", TextView.class);
    target.drawerMenuLayout = Utils.castView(Utils.findRequiredView(source, R.id.drawer_menu_layout, "field 'drawerMenuLayout'"), R.id.drawer_menu_layout, "field 'drawerMenuLayout'", LinearLayout.class);
    target.listDrawerMenu = Utils.castView(Utils.findRequiredView(source, R.id.drawer_menu, "field 'listDrawerMenu'"), R.id.drawer_menu, "field 'listDrawerMenu'", ListView.class);
    view = Utils.findRequiredView(source, R.id.text_key_pad_numeric, "field 'textKeyPadNumeric' and method 'onClickTextKeypadNumeric'");
    target.textKeyPadNumeric = Utils.castView(view, R.id.text_key_pad_numeric, "field 'textKeyPadNumeric'", TextView.class);
    viewKeyPadNumeric = view;
    view.setOnClickListener(new CalcNoteButtonClickListener(target, 1));
    view = Utils.findRequiredView(source, R.id.text_key_pad_alpha, "field 'textKeyPadAlpha' and method 'onClickTextKeypadAlpha'");
    target.textKeyPadAlpha = Utils.castView(view, R.id.text_key_pad_alpha, "field 'textKeyPadAlpha'", TextView.class);
    viewKeyPadAlpha = view;
    view.setOnClickListener(new CalcNoteButtonClickListener(target, 2));
    view = Utils.findRequiredView(source, R.id.text_summarizer, "field 'textSummarizer' and method 'onClickSummarizer'");
    target.textSummarizer = Utils.castView(view, R.id.text_summarizer, "field 'textSummarizer'", TextView.class);
    viewSummarizer = view;
    view.setOnClickListener(new CalcNoteButtonClickListener(target, 3));
    // The ad container is optional: findViewById may return null, and casting null yields null, so
    // a layout without this id still binds and the field stays null.
    target.adViewContainer = Utils.castView(source.findViewById(R.id.ad_view_container), R.id.ad_view_container, "field 'adViewContainer'", LinearLayout.class);
  }

  @Override
  public final void unbind() {
    CalcNoteActivity target = this.target;
    // The target is read and nulled before any field is touched, so a repeated call fails fast
    // instead of clearing fields on an already released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled so the activity keeps no view references after unbinding.
    target.rootView = null;
    target.searchReplacePanel = null;
    target.editorLinearLayout = null;
    target.editorRelativeLayout = null;
    target.drawerLayout = null;
    target.totalLayout = null;
    target.keypadMenuLayout = null;
    target.toolbar = null;
    target.scrollView = null;
    target.viewPager = null;
    target.viewPagerIndicator = null;
    target.imageHideKeyboard = null;
    target.textLineNo = null;
    target.editFormulas = null;
    target.textResults = null;
    target.resizableSplitter = null;
    target.textTotal = null;
    target.drawerMenuLayout = null;
    target.listDrawerMenu = null;
    target.textKeyPadNumeric = null;
    target.textKeyPadAlpha = null;
    target.textSummarizer = null;
    target.adViewContainer = null;

    // Listeners are detached before the retained references are dropped; these four fields are
    // only non-null because the constructor completed.
    viewHideKeyboard.setOnClickListener(null);
    viewHideKeyboard = null;
    viewKeyPadNumeric.setOnClickListener(null);
    viewKeyPadNumeric = null;
    viewKeyPadAlpha.setOnClickListener(null);
    viewKeyPadAlpha = null;
    viewSummarizer.setOnClickListener(null);
    viewSummarizer = null;
  }
}
