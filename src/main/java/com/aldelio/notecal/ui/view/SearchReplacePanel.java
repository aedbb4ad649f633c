/*
 * Provides a find-and-replace bar that works on an EditText set through setTargetEditText. On
 * construction it inflates its layout, binds views through ButterKnife, tints them from
 * AppPreferences and attaches a text watcher and an Enter-key listener to the keyword field.
 * findText and replaceText share searchOffset, the position where the next forward search starts,
 * and wrap to the beginning of the text on a miss. Click handlers route to these methods, toggle
 * the replace row or close the bar. Until a target is set, find and replace return without doing
 * anything.
 */
package com.aldelio.notecal.ui.view;

import app.startup.SettingKey;
import app.startup.AppPreferences;

import app.theme.ViewTintHelper;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aldelio.notecal.R;
import com.google.android.material.button.MaterialButton;

import java.lang.ref.WeakReference;

import app.keypad2.KeypadScrollListener;
import app.keypad2.SearchTextWatcher;
import app.keypad2.SearchEnterKeyListener;

import display.DisplayUtils;

public class SearchReplacePanel extends LinearLayout
{
  @BindView(R.id.edit_find_keyword)
  EditText editFindKeyword;
  @BindView(R.id.image_find_next)
  ImageView imageFindNext;
  @BindView(R.id.image_find_prev)
  ImageView imageFindPrev;
  @BindView(R.id.image_replace)
  ImageView imageReplace;
  @BindView(R.id.image_close)
  ImageView imageClose;

  @BindView(R.id.linear_replace)
  LinearLayout linearReplace;
  @BindView(R.id.edit_replace_keyword)
  EditText editReplaceKeyword;
  @BindView(R.id.button_replace)
  MaterialButton buttonReplace;
  @BindView(R.id.button_replace_all)
  MaterialButton buttonReplaceAll;

  @BindView(R.id.divider_line)
  View dividerLine;

  /**
   * Held weakly; when unset or cleared, findText and replaceText return early.
   */
  public WeakReference<EditText> targetEditTextRef;
  /**
   * Shared cursor: after a find it is the end of the match; after a single replace it is moved
   * forward by the longer of the find and replace strings.
   */
  public int searchOffset = 0;
  public static final int DEFAULT_INDEX = 0;

  /**
   * Told to lockScroll before a replace-all and to unlockScroll before a single replace.
   */
  public WeakReference<KeypadScrollListener> textReplaceListenerRef;

  /**
   * Makes onSizeChanged install the touch delegates only once.
   */
  public boolean touchAreasExpanded = false;

  public SearchReplacePanel(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    // Inflating with attachToRoot true puts the layout's views under this panel, which must happen
    // before bind finds them by id and before applyThemeColors uses the bound fields.
    LayoutInflater.from(context).inflate(R.layout.view_find_replace_panel, this, true);
    ButterKnife.bind(this, this);
    applyThemeColors();

    editFindKeyword.addTextChangedListener(new SearchTextWatcher(this));
    editFindKeyword.setOnKeyListener(new SearchEnterKeyListener(this));
    // The keyword starts empty, so the find and replace controls start disabled.
    updateButtonsEnabled();
  }

  /**
   * Enlarges the icon's tap area by 2 dp on each side horizontally and 4 dp vertically, e.g. a 24
   * dp icon accepts taps over 28x32 dp. getHitRect returns the rectangle in the parent's
   * coordinates, which is what a TouchDelegate on the parent expects.
   */
  public final void expandTouchArea(ImageView imageView)
  {
    Rect bounds = new Rect();
    imageView.getHitRect(bounds);
    int horizontalExpandPx = DisplayUtils.dp(getContext(), 2f);
    int verticalExpandPx = DisplayUtils.dp(getContext(), 4f);
    bounds.top -= verticalExpandPx;
    bounds.bottom += verticalExpandPx;
    bounds.left -= horizontalExpandPx;
    bounds.right += horizontalExpandPx;
    TouchDelegate touchDelegate = new TouchDelegate(bounds, imageView);
    ((View) imageView.getParent()).setTouchDelegate(touchDelegate);
  }

  public final void applyThemeColors()
  {
    // Icons and replace buttons take the menu color, typed text takes the button text color, and
    // the divider takes the frame color.
    int menuColor = AppPreferences.getInt(SettingKey.KEYBOARD_MENU_COLOR);
    int textColor = AppPreferences.getInt(SettingKey.BUTTON_TEXT_COLOR);
    int frameColor = AppPreferences.getInt(SettingKey.FRAME_BACKGROUND_COLOR);

    imageFindNext.setColorFilter(menuColor);
    imageFindPrev.setColorFilter(menuColor);
    imageReplace.setColorFilter(menuColor);
    imageClose.setColorFilter(menuColor);

    buttonReplace.setBackgroundColor(menuColor);
    buttonReplaceAll.setBackgroundColor(menuColor);

    editFindKeyword.setTextColor(textColor);
    editReplaceKeyword.setTextColor(textColor);
    dividerLine.setBackgroundColor(frameColor);

    int focusedColor = menuColor;
    int[][] states = new int[][]
        {
            new int[]{menuColor},
            new int[]{-menuColor}
        };
    int[] colors = new int[]
        {
            focusedColor,
            menuColor
        };
    // Both colors in the list are menuColor, so the two input fields are tinted with the menu
    // color.
    ColorStateList tintList = new ColorStateList(states, colors);
    ViewTintHelper.applyTint(editFindKeyword, tintList);
    ViewTintHelper.applyTint(editReplaceKeyword, tintList);
  }

  /**
   * Replace-all rewrites the whole text with every literal occurrence replaced and leaves
   * searchOffset unchanged. A single replace replaces the next occurrence at or after
   * searchOffset, or the first one in the text if none follows, then selects that range.
   */
  public final void replaceText(boolean replaceAll)
  {
    if (this.targetEditTextRef == null)
    {
      return;
    }

    EditText editText = this.targetEditTextRef.get();
    if (editText == null)
    {
      return;
    }

    KeypadScrollListener textReplaceListener = this.textReplaceListenerRef == null ? null : this.textReplaceListenerRef.get();
    if (textReplaceListener != null)
    {
      if (replaceAll)
      {
        textReplaceListener.lockScroll();
      }
      else
      {
        textReplaceListener.unlockScroll();
      }
    }

    // Moves focus from the keyword field to the target so the selection made below shows in the
    // text being edited.
    this.editFindKeyword.clearFocus();
    editText.requestFocus();

    String fullText = editText.getText().toString();
    String sFind = this.editFindKeyword.getText().toString();
    String sReplace = this.editReplaceKeyword.getText().toString();

    if (replaceAll)
    {
      fullText = fullText.replace(sFind, sReplace);
      editText.setText(fullText);
    }
    else
    {
      // search from current position
      searchOffset = fullText.indexOf(sFind, searchOffset);
      // fullText is read before the edit, so its indexes still match the live Editable here. For
      // example, with "a+a+a", find "a", replace "bb" and offset 0, the text becomes "bb+a+a" and
      // the offset becomes 2, so the next search finds the "a" at 3.
      if (searchOffset >= 0)
      {
        // select
        editText.setSelection(searchOffset, searchOffset + sFind.length());

        // replace
        editText.getText().replace(searchOffset, searchOffset + sFind.length(), sReplace);

        // next offset
        searchOffset += Math.max(sFind.length(), sReplace.length());
      }
      else
      {
        // search from the beginning of the text
        searchOffset = fullText.indexOf(sFind);
        if (searchOffset >= 0)
        {
          // select
          editText.setSelection(searchOffset, searchOffset + sFind.length());

          // replace
          editText.getText().replace(searchOffset, searchOffset + sFind.length(), sReplace);

          // next offset
          searchOffset += Math.max(sFind.length(), sReplace.length());
        }
      }
    }
  }

  /**
   * Selects the next or previous occurrence of the keyword in the target text without changing it,
   * wrapping around on a miss.
   */
  public final void findText(boolean fFindNext)
  {
    if (this.targetEditTextRef == null)
    {
      return;
    }

    EditText editText = this.targetEditTextRef.get();
    if (editText == null)
    {
      return;
    }

    this.editFindKeyword.clearFocus();
    editText.requestFocus();

    String fullText = editText.getText().toString();
    String sFind = this.editFindKeyword.getText().toString();

    if (fFindNext)
    {
      // search from current position
      searchOffset = fullText.indexOf(sFind, searchOffset);
      // For example, searching "abcab" for "ab" from 0 selects 0..2 and sets the offset to 2. The
      // next call selects 3..5 and sets it to 5, and the call after that misses from 5 and wraps
      // to the match at 0.
      if (searchOffset >= 0)
      {
        // select
        editText.setSelection(searchOffset, searchOffset + sFind.length());

        // next offset
        searchOffset += sFind.length();
      }
      else
      {
        // search from the beginning of the text
        searchOffset = fullText.indexOf(sFind);
        if (searchOffset >= 0)
        {
          // select
          editText.setSelection(searchOffset, searchOffset + sFind.length());

          // next offset
          searchOffset += sFind.length();
        }
      }
    }
    else
    {
      // search from current position
      int fw = searchOffset == 0 ? fullText.length() : searchOffset - sFind.length() - 1;
      // Searches backward from just before the current match, whose end the offset marks; at
      // offset 0 it searches from the end. For example, after "ab" is found at 4 (offset 6), the
      // start is 6-2-1=3, so the match at 4 is skipped.
      searchOffset = fullText.lastIndexOf(sFind, fw);
      // A hit leaves the offset at the end of the match, as in the forward search, so next and
      // previous can be mixed.
      if (searchOffset >= 0)
      {
        // select
        editText.setSelection(searchOffset, searchOffset + sFind.length());

        // next offset
        searchOffset += sFind.length();
      }
      else
      {
        // On a miss, the next backward search begins at the end of the text.
        searchOffset = 0;
      }
    }
  }

  /**
   * The find and replace controls are enabled only while the keyword field has text.
   */
  public final void updateButtonsEnabled()
  {
    if (this.editFindKeyword.getText().length() == 0)
    {
      this.imageFindNext.setEnabled(false);
      this.imageFindPrev.setEnabled(false);
      this.buttonReplace.setEnabled(false);
      this.buttonReplaceAll.setEnabled(false);
    }
    else
    {
      this.imageFindNext.setEnabled(true);
      this.imageFindPrev.setEnabled(true);
      this.buttonReplace.setEnabled(true);
      this.buttonReplaceAll.setEnabled(true);

    }
  }

  @OnClick(R.id.image_close)
  public void onClickClose(View view)
  {
    try
    {
      // The view's context may be wrapped, so the loop unwraps base contexts until it reaches an
      // Activity or a context that is not a ContextWrapper.
      Context context = this.getContext();
      Activity activity = null;

      while (context instanceof ContextWrapper)
      {
        if (context instanceof Activity)
        {
          activity = (Activity) context;
          break;
        }
        context = ((ContextWrapper) context).getBaseContext();
      }
      if (activity != null)
      {
        // Hides the soft keyboard from the window of the currently focused view; any exception is
        // swallowed so the panel still closes below.
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null && activity.getCurrentFocus() != null)
        {
          inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
      }
    }
    catch (Exception e)
    {
      // nop
    }

    this.clearFocus();
    this.setVisibility(View.GONE);
  }

  @OnClick(R.id.image_find_next)
  public void onClickFindNext(View view)
  {
    this.findText(true);
  }

  @OnClick(R.id.image_find_prev)
  public void onClickFindPrev(View view)
  {
    this.findText(false);
  }

  @OnClick(R.id.button_replace)
  public void onClickReplace(View view)
  {
    this.replaceText(false);
  }

  @OnClick(R.id.button_replace_all)
  public void onClickReplaceAll(View view)
  {
    this.replaceText(true);
  }

  /**
   * Shows or hides the row holding the replace field and replace buttons.
   */
  @OnClick(R.id.image_replace)
  public void onClickReplaceToggle(View view)
  {
    if (linearReplace.getVisibility() == View.VISIBLE)
    {
      this.linearReplace.setVisibility(View.GONE);
    }
    else
    {
      this.linearReplace.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public final void onSizeChanged(int w, int h, int oldw, int oldh)
  {
    super.onSizeChanged(w, h, oldw, oldh);
    // Hit rectangles are only meaningful after layout, which is why the touch areas are expanded
    // here rather than in the constructor.
    if (!this.touchAreasExpanded)
    {
      expandTouchArea(imageFindNext);
      expandTouchArea(imageFindPrev);
      expandTouchArea(imageReplace);
      expandTouchArea(imageClose);

      this.touchAreasExpanded = true;
    }
  }

  /**
   * Focus is redirected to the keyword field, and the soft keyboard is then forced open for the
   * focused view. The keyword field's result is returned whether or not showing the keyboard
   * succeeds. If the field is not bound yet, the default handling applies.
   */
  @Override
  public final boolean requestFocus(int direction, Rect previouslyFocusedRect)
  {
    if (editFindKeyword != null)
    {
      boolean consumed = editFindKeyword.requestFocus(direction, previouslyFocusedRect);
      try
      {
        Context context = this.getContext();
        Activity activity = null;

        while (context instanceof ContextWrapper)
        {
          if (context instanceof Activity)
          {
            activity = (Activity) context;
            break;
          }
          context = ((ContextWrapper) context).getBaseContext();
        }

        if (activity == null)
        {
          return consumed;
        }

        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null && activity.getCurrentFocus() != null)
        {
          inputMethodManager.showSoftInput(activity.getCurrentFocus(), InputMethodManager.SHOW_FORCED);
        }
        return consumed;
      }
      catch (Exception ex)
      {
        // nop
      }
      return consumed;
    }
    else
    {
      return super.requestFocus(direction, previouslyFocusedRect);
    }
  }

  public void setOnTextReplaceListener(KeypadScrollListener listener)
  {
    // Replaces any earlier listener; held weakly, so replaceText skips it once it is gone.
    this.textReplaceListenerRef = new WeakReference<>(listener);
  }

  public void setTargetEditText(EditText editText)
  {
    // Replaces any earlier target; find and replace read and edit this view's text.
    this.targetEditTextRef = new WeakReference<>(editText);
  }
}
