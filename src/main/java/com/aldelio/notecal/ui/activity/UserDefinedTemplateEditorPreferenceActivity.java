/*
 * Hosts an editor in which the user writes the expression lines of a user-defined template, with
 * live per-line results, then names and saves the template. Keypad buttons reach onButtonClick,
 * which dispatches by button type to input, operator, function or command handling. Each of those
 * edits the Editable of editFormulas at its current selection. The EditorTextWatcher attached in
 * onCreate reacts to those edits, fills the line-number, result and total views, and owns undo and
 * redo. onCreate builds the views and controllers; onResume rebuilds the keypad pager, reapplies
 * the appearance preferences and reloads the template text. The template arrives in an intent
 * extra and survives recreation through the saved instance state.
 */
package com.aldelio.notecal.ui.activity;

import operators.Operator;

import android.app.DatePickerDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import app.keypad.PopupKeypadDialog;
import app.keypad.PopupKeypadListener;
import app.keypad.ResultsDialogFragment;
import app.keypad.TemplateNameDialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.R;
import com.aldelio.notecal.engine.ExecutionContext;
import com.aldelio.notecal.firebase.WarningException;
import com.aldelio.notecal.model.ButtonAction;
import com.aldelio.notecal.model.DateFormat;
import com.aldelio.notecal.model.FontType;
import com.aldelio.notecal.model.InputTextButtonAction;
import com.aldelio.notecal.model.KeypadMenuSize;
import com.aldelio.notecal.model.ResultAlignment;
import com.aldelio.notecal.model.ResultFormat;
import com.aldelio.notecal.model.StaticButtonAction;
import com.aldelio.notecal.model.UserDefinedActionButtonAction;
import com.aldelio.notecal.model.UserDefinedActionCommand;
import com.aldelio.notecal.model.UserDefinedActionPart;
import com.aldelio.notecal.model.UserDefinedActionParser;
import com.aldelio.notecal.model.UserDefinedFunctionButtonAction;
import com.aldelio.notecal.model.UserDefinedList;
import com.aldelio.notecal.model.UserDefinedListButtonAction;
import com.aldelio.notecal.model.UserDefinedTemplate;
import com.aldelio.notecal.ui.fragment.SelectUserDefinedListDialog;
import com.aldelio.notecal.ui.fragment.SelectVariableDialog;
import com.aldelio.notecal.ui.view.CalculatorEditText;
import com.aldelio.notecal.ui.view.CircleIndicator2;
import com.aldelio.notecal.ui.view.DetectableScrollView;
import com.aldelio.notecal.ui.view.SearchReplacePanel;
import com.aldelio.notecal.ui.view.UnderlineTextView;

import base.BaseActivity;
import app.calc.SummaryType;
import app.calc.render.ContextHolder;
import app.calc.render.ExpressionFormatter;
import app.calc.render.ExpressionResults;
import app.calc.render.GrammarDefinition;
import app.calc.ui.EditorTextWatcher;
import app.calc.ui.CalculatorLine;
import app.calc.ui.OnLayoutReady;
import app.calc.ui.ViewState;
import app.compat.CompatUtils;
import app.dispatch.AccessibilityHelper;
import display.DisplayUtils;
import actions.ButtonActionHandler;
import listeners.ConverterPadListener;
import app.editor.EditorTheme;
import editor.ExpressionInsertListener;
import callback.KeyEventHandler;
import editor.TextInsertListener;
import app.keypad2.ButtonPopup;
import app.keypad2.DefaultKeypadController;
import app.keypad2.KeypadButtonListener;
import app.keypad2.KeypadController;
import app.keypad2.KeypadScrollListener;
import app.keypad2.KeypadSubmitListener;
import app.keypad2.KeyPreImeListener;
import app.keypad2.LinkMovement;
import app.keypad2.ViewStyler;
import app.keypad2.Toasts;
import app.math.BigDecimalUtils;
import logging.ErrorReporter;
import app.menu.SaveMenuAction;
import app.startup.AppPreferences;
import app.startup.SettingKey;
import text.StringUtils;
import app.ui.DialogButtonClickListener;
import app.keypad2.KeypadPagerAdapter;
import conversion.UnitPair;
import app.util.CommonUtils;
import app.work2.KeyboardUtils;
import app.work2.KeypadLayoutController;
import app.work2.ImeHeightController;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;

/**
 * Implements the callback interfaces of the keypad, popups, dialogs, search panel and editor
 * presenter, so all of them call back into this one instance. The shared state they all act on is
 * the text and selection of editFormulas.
 */
public class UserDefinedTemplateEditorPreferenceActivity extends BaseActivity
	implements ButtonActionHandler,
	ContextHolder,
	ExpressionInsertListener,
	TextInsertListener,
	ConverterPadListener,
	EditorTheme,
	KeyEventHandler,
	KeypadButtonListener,
	KeypadSubmitListener,
	PopupKeypadListener,
	KeyPreImeListener,
	OnLayoutReady,
	KeypadScrollListener {

  /**
   * Intent extra key made from the fully qualified class name plus a suffix. Its value must be a
   * Parcelable UserDefinedTemplate; without it onCreate starts from an empty template.
   */
  public static final String EXTRA_USER_DEFINED_TEMPLATE = UserDefinedTemplateEditorPreferenceActivity.class.getName().concat(".USER_DEFINED_TEMPLATE");
  /**
   * Static Handler built with the no-argument constructor, so it is bound to the looper of the
   * thread that first loads the class. It is shared by every instance and is used by the presenter
   * and by the delayed keypad height adjustment.
   */
  public static final Handler mainHandler = new Handler();

  @BindView(R.id.base_layout)
  LinearLayout rootView;

  @BindView(R.id.scroll_view)
  DetectableScrollView scrollView;

  @BindView(R.id.adViewContainer)
  LinearLayout adViewContainer;

  @BindView(R.id.textLineNo)
  TextView textLineNo;

  @BindView(R.id.textTotal)
  TextView textTotal;

  @BindView(R.id.editFormulas)
  CalculatorEditText editFormulas;

  @BindView(R.id.textResults)
  UnderlineTextView textResults;

  @BindView(R.id.totalLayout)
  LinearLayout totalLayout;

  @BindView(R.id.viewPager)
  ViewPager2 viewPager;

  @BindView(R.id.viewPagerIndicator)
  CircleIndicator2 viewPagerIndicator;

  @BindView(R.id.imageHideKeyboard)
  ImageView imageHideKeyboard;

  @BindView(R.id.textKeyPadNumeric)
  TextView textKeyPadNumeric;

  @BindView(R.id.textKeyPadAlpha)
  TextView textKeyPadAlpha;

  @BindView(R.id.searchReplacePanel)
  SearchReplacePanel searchReplacePanel;

  @BindView(R.id.textSummarizer)
  TextView textSummarizer;

  @BindView(R.id.toolbar)
  Toolbar toolbar;

  /**
   * Layout params captured once in onCreate, before onResume replaces them. onResume reads the
   * original weights from these copies, so repeated resumes start from the layout's values and
   * never add weights twice.
   */
  public LinearLayout.LayoutParams summarizerLayoutParams;

  public LinearLayout.LayoutParams editorLayoutParams;

  /**
   * Created in onResume only while the keypad is enabled. updateKeypadVisibility and
   * showKeypadPager read pages.size() from it, so they need it to exist first.
   */
  public KeypadPagerAdapter keypadPagerAdapter;

  /**
   * Created once in onCreate and registered as the editor's text watcher. Undo, redo, cursor line
   * lookup and line results all go through it.
   */
  public EditorTextWatcher expressionEditorPresenter;

  /**
   * Refreshed from EDITOR_AUTO_FORMAT on every resume. It gates operator and button-text padding
   * and whether onKeyPreIme intercepts typed operator characters.
   */
  public boolean autoFormat = true;

  /**
   * Stays -1 until a height is known. In manual mode it is a percentage of the screen height; in
   * auto mode it is the measured soft keyboard height, or 0 when that keyboard is not visible.
   */
  public int keypadHeightPx = -1;

  /**
   * Template being edited. It is replaced by the intent extra in onCreate or by the saved copy in
   * onRestoreInstanceState, and onResume loads its expressions into the editor.
   */
  public UserDefinedTemplate userDefinedTemplate;

  @Override
  public final ExecutionContext getExecutionContext() {
    // Returns null while the presenter does not yet exist, so callers must check the result before
    // using it.
    return expressionEditorPresenter != null ? expressionEditorPresenter.executionContext : null;
  }

  @Override
  public final EditorTextWatcher getExpressionEditorPresenter() {
    return expressionEditorPresenter;
  }

  @Override
  public final void onResultClick(int lineNo, Number number) {
    FragmentManager fragmentManager = getSupportFragmentManager();
    boolean hasError = false;
    try {
      hasError = ((CalculatorLine) expressionEditorPresenter.lines.get(lineNo - 1)).hasWarning;
    } catch (Exception e) {
      // do nothing
    }
    ResultsDialogFragment.show(fragmentManager, number, lineNo, hasError);
  }

  @Override
  public final void onLineClick(int i) {
    // Inserts the grammar's line-reference symbol followed by the decimal i, replacing any
    // selection. For example, i = 3 yields that symbol followed by "3". This needs a non-null
    // execution context.
    this.replaceSelection(this.getExecutionContext().getGrammarDefinition().lineReference.getSymbol() + i);
  }

  @Override
  public final void insertExpression(String text) {
    this.replaceSelection(text);
  }

  @Override
  public final void onScrollStopped(int position) {
    // Forwards the stop position to the presenter. onLayoutReady feeds the same method with
    // scrollView.getScrollY().
    this.expressionEditorPresenter.scrollToLine(position);
  }

  @Override
  public final void replaceAllSelection(String text) {

    // Start and end are ordered with min and max because a selection dragged backwards has start
    // greater than end, and Editable.replace needs them in order. replaceSelection and
    // onValueSelected use the same pattern.
    int selectionStart = this.editFormulas.getSelectionStart();
    int selectionEnd = this.editFormulas.getSelectionEnd();

    Editable editable = this.editFormulas.getText();

    editable.replace(Math.min(selectionStart, selectionEnd), Math.max(selectionStart, selectionEnd), text);

  }

  @Override
  public final void onValueSelected(String text) {

    // Same ordered replacement of the selection as replaceAllSelection and replaceSelection.
    int selectionStart = this.editFormulas.getSelectionStart();
    int selectionEnd = this.editFormulas.getSelectionEnd();

    Editable editable = this.editFormulas.getText();

    editable.replace(Math.min(selectionStart, selectionEnd), Math.max(selectionStart, selectionEnd), text);

  }

  /**
   * After the replacement the selection end sits just after the inserted text, so the +1 steps one
   * character further. At the end of the text setSelection throws, and the cursor is left where it
   * was.
   */
  @Override
  public final void insertTextAndMove(String text, boolean moveCursor) {
    this.replaceSelection(text);
    if (moveCursor) {
      try {
        this.editFormulas.setSelection(this.editFormulas.getSelectionEnd() + 1);
      } catch (Exception e) {
        // do nothing
      }
    }
  }

  /**
   * Deletes the range from selectionStart - leftDeleteNum up to selectionEnd, shifted one to the
   * right when deleteRight is set. For example, with the cursor at 5 and leftDeleteNum 2, it
   * deletes 3..5, or 4..6 with deleteRight. Ranges outside the text are reported instead of
   * thrown.
   */
  @Override
  public final void deleteAroundCursor(int leftDeleteNum, boolean deleteRight) {

    try {
      int selectionStart = this.editFormulas.getSelectionStart();
      int selectionEnd = this.editFormulas.getSelectionEnd();

      int start = selectionStart - leftDeleteNum;
      int end = selectionEnd;

      if (deleteRight) {
        start = start + 1;
        end = end + 1;
      }

      Editable editable = this.editFormulas.getText();

      editable.delete(start, end);

    } catch (Exception e) {
      ErrorReporter.report(e);
    }

  }

  /**
   * Each step has its own guard, so a failure in one step does not skip the later ones. For
   * example, the keypad adapter may not exist yet, or the summarizer preference may fail to cast.
   * The order is keypad visibility, editor focus, summarizer label, presenter refresh, and then
   * realigning to the current scroll.
   */
  @Override
  public final void onLayoutReady() {
    try {
      updateKeypadVisibility();
    } catch (Exception e) {
      // do nothing
    }
    try {
      editFormulas.requestFocus();
    } catch (Exception e) {
      // do nothing
    }
    try {
      showSummarizer((SummaryType) AppPreferences.INSTANCE.getValue(SettingKey.COMPUTATION_SUMMARIZER));
    } catch (Exception e) {
      // do nothing
    }
    try {
      expressionEditorPresenter.refresh();
    } catch (Exception e) {
      // do nothing
    }
    try {
      EditorTextWatcher presenter = expressionEditorPresenter;
      if (presenter != null) {
        presenter.scrollToLine(scrollView.getScrollY());
      }
    } catch (Exception e) {
      // do nothing
    }
    ((WeakReference<?>) keypadLayoutController.activityReference).clear();
  }

  /**
   * Replaces the selection, or inserts at the caret when it is empty. This is the common path for
   * line references and inserted expressions.
   */
  public final void replaceSelection(String string) {

    int selectionStart = this.editFormulas.getSelectionStart();
    int selectionEnd = this.editFormulas.getSelectionEnd();

    Editable editable = this.editFormulas.getText();

    editable.replace(Math.min(selectionStart, selectionEnd), Math.max(selectionStart, selectionEnd), string);

  }

  /**
   * With a user-defined action, the value is parsed into parts and each part runs in order. Text
   * parts recurse as plain input actions, and command parts are mapped to the matching static
   * command. The early return keeps the raw action value from also being inserted.
   */
  public final void handleInputAction(ButtonAction action) {

    int selectionStart = this.editFormulas.getSelectionStart();
    int selectionEnd = this.editFormulas.getSelectionEnd();

    Editable editable = this.editFormulas.getText();

    int start = Math.min(selectionStart, selectionEnd);
    int end = Math.max(selectionStart, selectionEnd);

    if (action instanceof UserDefinedActionButtonAction) {
      ExecutionContext executionContext = this.getExecutionContext();

      UserDefinedActionButtonAction userDefinedActionButtonAction = (UserDefinedActionButtonAction) action;

      for (UserDefinedActionPart userDefinedActionPart : UserDefinedActionParser.parseParts(userDefinedActionButtonAction.getValue())) {
        if (userDefinedActionPart == UserDefinedActionCommand.RETURN) {
          handleCommandAction(StaticButtonAction.COMMAND_RETURN);
        } else if (userDefinedActionPart == UserDefinedActionCommand.REFERENCE_PREV) {
          int lineNo = Math.max(this.expressionEditorPresenter.getCursorLine() - 1, 0);
          String v = executionContext.getGrammarDefinition().lineReference.getSymbol() + lineNo;
          this.handleInputAction(new InputTextButtonAction(v));
        } else if (userDefinedActionPart == UserDefinedActionCommand.INSERT_CURRENT_DATE) {
          // Formats the current date with the configured date format. CUSTOM uses the pattern
          // string stored in preferences with the default locale, and a malformed pattern throws
          // IllegalArgumentException, which is not caught here.
          Calendar calendar = Calendar.getInstance();
          DateFormat dateFormat = (DateFormat) AppPreferences.INSTANCE.getValue(SettingKey.COMPUTATION_DATE_FORMAT);
          String v;
          if (dateFormat == DateFormat.CUSTOM) {
            String dateFormatter = AppPreferences.INSTANCE.getString(SettingKey.COMPUTATION_DATE_FORMAT_CUSTOM);
            v = new SimpleDateFormat(dateFormatter).format(calendar.getTime());
          } else {
            v = dateFormat.format(calendar.getTime());
          }
          this.handleInputAction(new InputTextButtonAction(v));
        } else if (userDefinedActionPart == UserDefinedActionCommand.MOVE_PREV) {
          this.handleCommandAction(StaticButtonAction.COMMAND_MOVE_PREV);
        } else if (userDefinedActionPart == UserDefinedActionCommand.MOVE_NEXT) {
          this.handleCommandAction(StaticButtonAction.COMMAND_MOVE_NEXT);
        } else if (userDefinedActionPart == UserDefinedActionCommand.MOVE_FIRST) {
          this.handleCommandAction(StaticButtonAction.COMMAND_MOVE_FIRST);
        } else if (userDefinedActionPart == UserDefinedActionCommand.MOVE_LAST) {
          this.handleCommandAction(StaticButtonAction.COMMAND_MOVE_LAST);
        } else if (userDefinedActionPart == UserDefinedActionCommand.MOVE_UP) {
          this.handleCommandAction(StaticButtonAction.COMMAND_MOVE_UP);
        } else if (userDefinedActionPart == UserDefinedActionCommand.MOVE_DOWN) {
          this.handleCommandAction(StaticButtonAction.COMMAND_MOVE_DOWN);
        } else if (userDefinedActionPart == UserDefinedActionCommand.MOVE_BEGINNING_FILE) {
          this.handleCommandAction(StaticButtonAction.COMMAND_MOVE_BEGINNING_FILE);
        } else if (userDefinedActionPart == UserDefinedActionCommand.MOVE_END_FILE) {
          this.handleCommandAction(StaticButtonAction.COMMAND_MOVE_END_FILE);
        } else if (userDefinedActionPart == UserDefinedActionCommand.SELECT_FIRST) {
          this.handleCommandAction(StaticButtonAction.COMMAND_SELECT_FIRST);
        } else if (userDefinedActionPart == UserDefinedActionCommand.SELECT_LAST) {
          this.handleCommandAction(StaticButtonAction.COMMAND_SELECT_LAST);
        } else if (userDefinedActionPart == UserDefinedActionCommand.COPY) {
          this.handleCommandAction(StaticButtonAction.COMMAND_COPY);
        } else if (userDefinedActionPart == UserDefinedActionCommand.CUT) {
          this.handleCommandAction(StaticButtonAction.COMMAND_CUT);
        } else if (userDefinedActionPart == UserDefinedActionCommand.PASTE) {
          this.handleCommandAction(StaticButtonAction.COMMAND_PASTE);
        } else if (!userDefinedActionPart.isCommand()) {
          this.handleInputAction(new InputTextButtonAction(userDefinedActionPart.getValue()));
        } else {
          ErrorReporter.report(new WarningException("Cannot parse user defined action value=" + userDefinedActionButtonAction.getValue()));
        }
      }

      return;
    }

    String insertString = action.getValue();

    // A parenthesis with a selection wraps the selected text
    if (action == StaticButtonAction.STATEMENT_OPEN_PARENTHESIS || action == StaticButtonAction.STATEMENT_CLOSE_PARENTHESIS) {
      if (selectionStart != selectionEnd) {

        CharSequence text = editable.subSequence(start, end);
        if (action == StaticButtonAction.STATEMENT_OPEN_PARENTHESIS) {
          editable.replace(start, end, "(" + text);
          this.editFormulas.setSelection(start + 1, end + 1);
        } else {
          editable.replace(start, end, text + ")");
          this.editFormulas.setSelection(start, end);
        }

        return;
      }
    }

    // Padding depends on the text around the replaced range and may change the inserted string.
    // insertString is used again below for the cursor position, so it must hold the padded form.
    if (autoFormat) {
      insertString = CommonUtils.padButtonText(action, editable, start, end, insertString);
    }

    editable.replace(start, end, insertString);

    // The popup keypad opens only when the action asks for it and the preference is on. It then
    // returns, which skips the cursor placement below.
    if (action.needsPopup()) {
      if (AppPreferences.INSTANCE.getBoolean(SettingKey.USE_POPUP_KEYPAD)) {
        PopupKeypadDialog.show(getSupportFragmentManager(), action.getPopupPadRequest(), action.getValue().length());
        return;
      }
    }

    // When a selection was replaced, the cursor is moved explicitly to just after the inserted
    // text. An out-of-range position is ignored.
    if (selectionStart != selectionEnd) {
      try {
        this.editFormulas.setSelection(start + insertString.length());
      } catch (Exception e) {
        // do nothing
      }
    }
  }

  /**
   * Switches on the ordinal of the command type, so each case number is tied to the declaration
   * order of that enum; reordering the enum changes which branch runs. Ordinals with no case do
   * nothing. Selection bounds are read once before the switch, and some branches order them with
   * min and max.
   */
  public final void handleCommandAction(ButtonAction action) {

    int selectionStart = this.editFormulas.getSelectionStart();
    int selectionEnd = this.editFormulas.getSelectionEnd();

    switch (action.getCommandType().ordinal()) {
      case 4: {
        // new line
        Editable prevEditable = editFormulas.getText();
        prevEditable.replace(Math.min(selectionStart, selectionEnd), Math.max(selectionStart, selectionEnd), "\n");
        break;
      }
      // Forward delete. With no selection it removes the character after the caret, and both
      // bounds are clamped to the length. For example, in "ab" with the caret at 2 the range
      // becomes 2..2 and nothing is deleted.
      case 0: {
        // delete the character after the cursor
        Editable deleteEditable = editFormulas.getText();
        int start = Math.min(selectionStart, selectionEnd);
        int end = Math.max(selectionStart, selectionEnd);
        if (start == end) {
          end = start + 1;
        }
        deleteEditable.delete(start > deleteEditable.length() ? deleteEditable.length() : start, end > deleteEditable.length() ? deleteEditable.length() : end);
        break;
      }
      // Backspace. With no selection, start moves one left. At the caret position 0 that gives -1,
      // which becomes deleteStart 0 with end 0, so nothing is removed.
      case 1: {
        // back space
        Editable backSpaceEditable = editFormulas.getText();
        int start = Math.min(selectionStart, selectionEnd);
        int end = Math.max(selectionStart, selectionEnd);
        if (start == end) {
          start = start - 1;
        }
        int deleteStart = 0;
        if (start >= 0) {
          if (start > backSpaceEditable.length()) {
            deleteStart = backSpaceEditable.length() - 1;
          } else {
            deleteStart = start;
          }
        }
        backSpaceEditable.delete(deleteStart, end > backSpaceEditable.length() ? backSpaceEditable.length() : end);
        break;
      }
      // Inserts the result of the line before the cursor line, but only if lineNo > 0 and the
      // context holds a result for it. Grouping separators are removed and the result's decimal
      // separator is swapped for the grammar's. For example, "1,234.5" with grouping "," and
      // decimal "." becomes "1234.5" with the grammar's decimal symbol, so the text can be parsed
      // again as input.
      case 5: {
        // insert the result of the previous line
        int lineNo = Math.max(this.expressionEditorPresenter.getCursorLine() - 1, 0);
        ExecutionContext executionContext = this.getExecutionContext();
        if (lineNo > 0 && executionContext != null && executionContext.hasResult(lineNo)) {
          UnitPair resultValue = this.expressionEditorPresenter.getLineResult(lineNo - 1);
          GrammarDefinition grammarDefinition = executionContext.getGrammarDefinition();
          String result = (String) resultValue.second;
          ResultFormat resultFormat = executionContext.getResultFormat();
          String value = result.replace(resultFormat.getGroupingSeparatorAsString(), "")
              .replace(resultFormat.getDecimalSeparatorAsString(), grammarDefinition.decimalSeparator.getSymbol());
          Editable editable = this.editFormulas.getText();
          editable.replace(Math.min(selectionStart, selectionEnd), Math.max(selectionStart, selectionEnd), value);
        }
        break;
      }
      // Clears this activity's private preferences with a synchronous commit. It then empties the
      // editor and the result and total views, resets the line number label to "1", and gives the
      // presenter a new execution context.
      case 3: {
        // clear
        SharedPreferences.Editor editor = getPreferences(MODE_PRIVATE).edit();
        editor.clear();
        editor.commit();
        editFormulas.setText("");
        textResults.setText("");
        textTotal.setText("");
        textLineNo.setText("1");
        expressionEditorPresenter.executionContext = ExecutionContext.newInstance();
        break;
      }
      // Scans back from the selection start to the previous newline and forward from the selection
      // end to the next one, then deletes the text between them but keeps both newlines. For
      // example, "ab\ncd\nef" with the caret at 4 deletes 3..5 and leaves "ab\n\nef" with the
      // caret at 3.
      case 2: {
        // delete line
        CharSequence charSequence = editFormulas.getText();
        int strLength = charSequence.length();
        int start = 0;
        int end = strLength;
        for (int i = (Math.min(selectionStart, selectionEnd) - 1); i >= 0; i--) {
          if (charSequence.charAt(i) == '\n') {
            start = (i + 1);
            break;
          }
        }
        int length = charSequence.length();
        for (int i = Math.max(selectionStart, selectionEnd); i < length; i++) {
          if (charSequence.charAt(i) == '\n') {
            end = i;
            break;
          }
        }
        editFormulas.getText().delete(start, end);
        CommonUtils.setCursorPosition(editFormulas, start);
        break;
      }
      // Moves one character right. Positions beyond the text length are ignored, so the caret
      // stays at the end.
      case 7: {
        // move next
        int position = Math.max(selectionStart, selectionEnd) + 1;
        if (position <= editFormulas.length()) {
          CommonUtils.setCursorPosition(editFormulas, position);
        }
        break;
      }
      // Moves one character left. Position -1 is ignored, so the caret stays at the start.
      case 6: {
        // move prev
        int position = Math.min(selectionStart, selectionEnd) - 1;
        if (position >= 0) {
          CommonUtils.setCursorPosition(editFormulas, position);
        }
        break;
      }
      // Moves to the character after the previous newline, or to 0 on the first line.
      case 8: {
        // move to the start of the line
        CharSequence charSequence = editFormulas.getText();
        int start = 0;
        for (int i = Math.min(selectionStart, selectionEnd) - 1; i >= 0; i--) {
          if (charSequence.charAt(i) == '\n') {
            start = i + 1;
            break;
          }
        }
        CommonUtils.setCursorPosition(editFormulas, start);
        break;
      }
      // Walks forward from the selection end to the next newline. lastPosition becomes length only
      // when the walk passes the last character. For example, "ab" with the caret at 0 reaches
      // index 1, sets lastPosition to 2 and lands at 2. If the walk starts at the text length, end
      // becomes 0 and the caret is not moved.
      case 9: {
        // move to the end of the line
        CharSequence charSequence = editFormulas.getText();
        int length = charSequence.length();
        int lastPosition = 0;
        int end = Math.max(selectionStart, selectionEnd);
        while (true) {
          if (end >= length) {
            end = lastPosition;
            break;
          }
          if (charSequence.charAt(end) == '\n') {
            break;
          }
          if (end == (charSequence.length() - 1)) {
            lastPosition = end + 1;
          }
          end++;
        }
        if (end != 0) {
          CommonUtils.setCursorPosition(editFormulas, end);
        }
        break;
      }
      case 10:
        CommonUtils.setCursorPosition(editFormulas, 0);
        break;
      case 11:
        CommonUtils.setCursorPosition(editFormulas, editFormulas.getText().length());
        break;
      // Uses the same backward scan as case 8. The selection keeps its far end as the anchor and
      // extends back to the line start.
      case 12: {
        // select to the start of the line
        CharSequence charSequence1 = editFormulas.getText();
        int start = 0;
        for (int i = (Math.min(selectionStart, selectionEnd) - 1); i >= 0; i--) {
          if (charSequence1.charAt(i) == '\n') {
            start = (i + 1);
            break;
          }
        }
        CommonUtils.setSelectionRange(editFormulas, Math.max(selectionStart, selectionEnd), start);
        break;
      }
      // Uses the same forward scan as case 9. The selection is anchored at its near end and
      // extends to the line end, and nothing happens when the scan yields 0.
      case 13: {
        // select to the end of the line
        CharSequence charSequence2 = editFormulas.getText();
        int length1 = charSequence2.length();
        int lastPosition = 0;
        int end = Math.max(selectionStart, selectionEnd);
        while (true) {
          if (end >= length1) {
            end = lastPosition;
            break;
          }
          if (charSequence2.charAt(end) == '\n') {
            break;
          }
          if (end == (charSequence2.length() - 1)) {
            lastPosition = end + 1;
          }
          end++;
        }
        if (end != 0) {
          CommonUtils.setSelectionRange(editFormulas, Math.min(selectionStart, selectionEnd), end);
        }
        break;
      }
      // An empty editor is skipped, so an empty 0..0 range is never selected.
      case 14: {
        // select all
        int end = editFormulas.getText().length();
        if (end != 0) {
          CommonUtils.setSelectionRange(editFormulas, 0, end);
        }
        break;
      }
      // Inserts the trimmed subtotal keyword from preferences followed by a newline. When a
      // selection was replaced, the caret goes after the inserted text.
      case 15: {
        // insert line total
        String summarizeText = AppPreferences.INSTANCE.getString(SettingKey.COMPUTATION_SUBTOTAL_KEYWORD);
        String expression = summarizeText.trim() + "\n";
        Editable editable = this.editFormulas.getText();
        editable.replace(Math.min(selectionStart, selectionEnd), Math.max(selectionStart, selectionEnd), expression);

        if (selectionStart != selectionEnd) {
          try {
            this.editFormulas.setSelection(Math.min(selectionStart, selectionEnd) + expression.length());
          } catch (Exception e) {
            // do nothing
          }
        }
        break;
      }
      // numMoves counts the characters from the caret back to the line start, including the
      // caret's own character, which gives column + 1. visualOffset then counts the previous
      // line's characters back to its own preceding newline, and current stops there or at -1. For
      // example, "abc\nde" with the caret at 5 gives numMoves 2, visualOffset 3 and current -1, so
      // newPosition is 1.
      case 16: {
        // move to the previous line, keeping the column where possible
        CharSequence charSequenceMoveEndLine = editFormulas.getText();
        int visualOffset = 0;
        boolean isCarriageReturned = false;
        int numMoves = 0;
        int length = charSequenceMoveEndLine.length();
        int current = Math.min(selectionStart, selectionEnd);
        // A caret at the end of the text or on a newline has no character under it, so the scan
        // starts one to the left and counts that step as a move.
        if ((current == length || charSequenceMoveEndLine.charAt(current) == '\n')) {
          current--;
          numMoves = 1;
        }

        while (current >= 0) {
          if (isCarriageReturned) {
            visualOffset++;
            if (charSequenceMoveEndLine.charAt(current) == '\n') {
              break;
            }
          } else {
            if (charSequenceMoveEndLine.charAt(current) == '\n') {
              isCarriageReturned = true;
            } else {
              numMoves++;
            }
          }
          current--;
        }

        // On the first line no newline is found, so current is -1 and visualOffset is 0.
        // newPosition is then -1 and the caret stays.
        int newPosition = current + (visualOffset >= numMoves ? numMoves : visualOffset);
        if (newPosition >= 0 && newPosition < length) {
          editFormulas.setSelection(newPosition);
        }

        break;
      }
      // visualOffset is the caret's column plus one, found by counting back to the line start. The
      // caret then skips past the next newline and counts down one per character. It stops when
      // the count reaches 0, at a newline, or at the end of the text. For example, "ab\ncde" with
      // the caret at 1 has offset 2 and lands at 4. A caret already at the text end does nothing.
      case 17: {
        // move to the next line, keeping the column where possible
        CharSequence charSequenceMoveEndLine = editFormulas.getText();
        int length = charSequenceMoveEndLine.length();
        int current = Math.min(selectionStart, selectionEnd);
        if (current == length) {
          break;
        }

        int visualOffset;
        // A caret on a newline sits at the end of its line. The count starts at 1 so the newline
        // itself is included; "ab\ncde" with the caret at 2 has offset 3 and lands at 5.
        if (charSequenceMoveEndLine.charAt(current) == '\n') {
          visualOffset = 1;
          for (int i = current - 1; i >= 0 && charSequenceMoveEndLine.charAt(i) != '\n'; i--) {
            visualOffset++;
          }
        } else {
          visualOffset = 0;
          for (int i = current; i >= 0 && charSequenceMoveEndLine.charAt(i) != '\n'; i--) {
            visualOffset++;
          }
        }

        if (charSequenceMoveEndLine.charAt(current) == '\n') {
          for (int index = current + 1; index <= length; index++) {
            visualOffset--;
            if (index == length) {
              editFormulas.setSelection(index);
              break;
            }
            if (visualOffset <= 0 || charSequenceMoveEndLine.charAt(index) == '\n') {
              editFormulas.setSelection(index);
              break;
            }
          }
          break;
        }

        boolean isCarriageReturned = false;
        // When there is no newline after the caret, the caret is on the last line and the loop
        // ends by placing it at the text end.
        for (; current <= length; current++) {
          if (current == length) {
            editFormulas.setSelection(current);
            break;
          }
          if (isCarriageReturned) {
            if (--visualOffset <= 0 || charSequenceMoveEndLine.charAt(current) == '\n') {
              editFormulas.setSelection(current);
              break;
            }
          } else if (charSequenceMoveEndLine.charAt(current) == '\n') {
            isCarriageReturned = true;
          }
        }
        break;
      }
      // Undo and redo return false when their history is empty, and that case shows a warning
      // toast instead.
      case 18:
        if (!expressionEditorPresenter.undo()) {
          Toasts.showWarningRes(this, R.string.warning_no_more_undo_transactions);
        }
        break;
      case 19:
        if (!expressionEditorPresenter.redo()) {
          Toasts.showWarningRes(this, R.string.warning_no_more_redo_transactions);
        }
        break;
      // With a selection, this copies the selected text and collapses the selection to
      // selectionEnd. Without one, it copies the caret's line from the presenter's line result:
      // first is the expression and second the result. When the result is non-empty, the copied
      // text is built by joining the expression with " = " and appending the result. Lines without
      // a result, or whose expression is empty or blank, copy nothing.
      case 20: {
        // copy
        CharSequence charSequence = editFormulas.getText();
        int end = Math.max(selectionStart, selectionEnd);
        int start = Math.min(selectionStart, selectionEnd);
        ClipboardManager copyClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        CharSequence copyTarget;
        if (selectionStart != selectionEnd) {
          copyTarget = charSequence.subSequence(start, end);
          editFormulas.setSelection(selectionEnd);
        } else {
          // case of result copy
          int findLineNo = this.expressionEditorPresenter.findLineIndex(start);
          if (findLineNo < 0) {
            break;
          }

          UnitPair resultValue = this.expressionEditorPresenter.getLineResult(findLineNo);
          if (resultValue == null) {
            break;
          }

          copyTarget = (CharSequence) resultValue.first;
          if (TextUtils.isEmpty(copyTarget)) {
            break;
          }

          String expression1 = (String) resultValue.first;
          // skip whitespace-only lines
          if (TextUtils.isEmpty(expression1.trim())) {
            break;
          }

          if (!TextUtils.isEmpty((CharSequence) resultValue.second)) {
            copyTarget = (StringUtils.joinWith(expression1, " = ")).append((String) resultValue.second).toString();
          }
        }

        if (!TextUtils.isEmpty(copyTarget)) {
          copyClipboard.setPrimaryClip(ClipData.newPlainText("text", copyTarget));

          // The confirmation toast is shown only below API 33, where the platform shows no
          // clipboard preview of its own.
          if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // show at most the first and last four lines of the copied text
            String copiedText = copyTarget.toString();
            try {
              if (!TextUtils.isEmpty(copiedText)) {
                ArrayList<String> lines = new ArrayList<>();
                // Empty lines are dropped from the preview. Eight or fewer lines are shown in
                // full; more show the first four, a "..." line and the last four. For example, ten
                // lines show 1 to 4 and then 7 to 10.
                for (String line : copiedText.split("\n", Integer.MAX_VALUE)) {
                  if (!TextUtils.isEmpty(line)) {
                    lines.add(line);
                  }
                }
                StringBuilder builder = new StringBuilder();
                if (lines.size() <= 8) {
                  for (String line : lines) {
                    builder.append(line);
                    builder.append("\n");
                  }
                } else {
                  for (int i = 0; i < 4; i++) {
                    builder.append(lines.get(i));
                    builder.append("\n");
                  }
                  builder.append("...\n");
                  for (int i = lines.size() - 4; i < lines.size(); i++) {
                    builder.append(lines.get(i));
                    builder.append("\n");
                  }
                }
                copiedText = builder.toString();
              }
            } catch (Exception e) {
              // do nothing
            }
            Toasts.showInfoToast(0, this,
                CommonUtils.getFormattedString(R.string.confirmation_copy_line, new Object[]{copiedText})
            );
          }
        }
        break;
      }
      // Cut acts only on a non-empty selection. The selected text goes to the clipboard and is
      // then removed.
      case 21:
        // cut
        if (selectionStart != selectionEnd) {
          Editable editableCut = editFormulas.getText();
          int end = Math.max(selectionStart, selectionEnd);
          int start = Math.min(selectionStart, selectionEnd);
          ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
          ClipData clip = ClipData.newPlainText("text", editableCut.subSequence(start, end));
          clipboard.setPrimaryClip(clip);
          editableCut.replace(start, end, "");
        }
        break;
      // Replaces the selection with the first clipboard item coerced to text. An empty clipboard
      // leaves the editor unchanged.
      case 22: {
        // paste
        Editable editablePaste = editFormulas.getText();
        int end = Math.max(selectionStart, selectionEnd);
        int start = Math.min(selectionStart, selectionEnd);
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clipData = clipboard.getPrimaryClip();
        if (clipData != null) {
          ClipData.Item item = clipData.getItemAt(0);
          editablePaste.replace(start, end, item.coerceToText(this));
        }
        break;
      }
      // Toggles the same search and replace panel as Ctrl+F in dispatchKeyEvent, and focuses it
      // when shown.
      case 25:
        // toggle search and replace
        if (searchReplacePanel.getVisibility() == View.VISIBLE) {
          searchReplacePanel.setVisibility(View.GONE);
        } else {
          searchReplacePanel.setVisibility(View.VISIBLE);
          searchReplacePanel.requestFocus();
        }
        break;
      case 26:
        formatExpressions();
        break;
      // The picker starts at today's date and has no date-set listener. Its positive button
      // carries the selection captured now, so the date is inserted where the selection was when
      // the picker opened. Because the dialog is not cancelable, only its buttons close it.
      case 28: {
        // insert a date picked by the user
        final Calendar calendar = Calendar.getInstance();
        final DatePickerDialog datepickerdialog = new DatePickerDialog(this, null, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datepickerdialog.setButton(DatePickerDialog.BUTTON_POSITIVE, getString(R.string.general_ok), new DateSetClickListener(this, datepickerdialog, selectionStart, selectionEnd, 1));
        datepickerdialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, getString(R.string.general_cancel), new DialogButtonClickListener(this, 2));
        datepickerdialog.setCancelable(false);
        datepickerdialog.show();
        break;
      }
      // The variable chooser opens only when a context exists and has at least one variable.
      case 29: {
        ExecutionContext executionContext = this.getExecutionContext();
        if (executionContext != null) {
          LinkedHashMap<String, Number> variableResults = executionContext.getVariables();
          if (!variableResults.isEmpty()) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            SelectVariableDialog.show(fragmentManager, variableResults);
          }
        }
        break;
      }
      // Casts the action to UserDefinedListButtonAction, so any other action with this command
      // type throws ClassCastException.
      case 30: {
        UserDefinedList userDefinedList = ((UserDefinedListButtonAction) action).getUserDefinedList();
        SelectUserDefinedListDialog.show(getSupportFragmentManager(), userDefinedList);
        break;
      }
      default:
        break;
    }
  }

  /**
   * Evaluates every line in a fresh ExecutionContext, so the editor's own context is untouched.
   * Empty lines stay empty; lines with no numeric answer are copied verbatim; and the rest are
   * rewritten by ExpressionFormatter. Newlines go between lines only, not after the last. setText
   * then replaces the whole text, which passes through the presenter's text watcher. An empty
   * editor returns at once.
   */
  public final void formatExpressions() {
    if (TextUtils.isEmpty(editFormulas.getText())) {
      return;
    }

    ExecutionContext executionContext = ExecutionContext.newInstance();

    ExpressionResults results = CompatUtils.evaluateNoteLines(executionContext, editFormulas.getText().toString());

    StringBuilder newStringBuilder = new StringBuilder();

    int size = results.size2();
    for (int i = 0; i < size; i++) {
      boolean isLastLine = i == size - 1;

      if (TextUtils.isEmpty(results.getAnswerText(i))) {
        if (!isLastLine) {
          newStringBuilder.append("\n");
        }
        continue;
      }

      if (results.getAnswer(i) == null) {
        newStringBuilder.append(results.getAnswerText(i));
      } else {
        String formattedExpression = ExpressionFormatter.render(executionContext, results.getAnswerText(i));
        newStringBuilder.append(formattedExpression);
      }

      if (!isLastLine) {
        newStringBuilder.append("\n");
      }
    }

    this.editFormulas.setText(newStringBuilder.toString());

  }

  /**
   * When nothing has focus the editor is focused first, so there is a window token for
   * hideSoftInputFromWindow. Failures are ignored.
   */
  public final void hideKeyboard() {
    try {
      InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
      // Check if no view has focus:
      View view = this.getCurrentFocus();
      if (view == null) {
        editFormulas.requestFocus();
      }
      if (imm != null && this.getCurrentFocus() != null) {
        imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
      }
    } catch (Exception e) {
      // do nothing
    }
  }

  /**
   * The indicator is hidden when there is only one page. When the keypad is disabled, the pager is
   * GONE but the menu controls are only INVISIBLE, so they keep their space in the layout.
   */
  public final void updateKeypadVisibility() {
    if (this.isKeypadEnabled()) {
      viewPager.setVisibility(View.VISIBLE);
      if (keypadPagerAdapter.pages.size() == 1) {
        viewPagerIndicator.setVisibility(View.GONE);
      } else {
        viewPagerIndicator.setVisibility(View.VISIBLE);
      }
      textKeyPadNumeric.setVisibility(View.VISIBLE);
      textKeyPadAlpha.setVisibility(View.VISIBLE);
      imageHideKeyboard.setVisibility(View.VISIBLE);
    } else {
      viewPager.setVisibility(View.GONE);
      viewPagerIndicator.setVisibility(View.GONE);
      textKeyPadNumeric.setVisibility(View.INVISIBLE);
      textKeyPadAlpha.setVisibility(View.INVISIBLE);
      imageHideKeyboard.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * The label gets a ":" suffix only when it is non-empty. Its text size is the editor text size
   * preference minus 3; for example, "16" gives 13. A non-numeric preference throws
   * NumberFormatException.
   */
  public final void showSummarizer(SummaryType summaryType) {
    String label = CommonUtils.getString(summaryType.getShortLabelResource());
    String labelText = !TextUtils.isEmpty(label) ? StringUtils.concat(label, ":") : label;
    int textSize = Integer.parseInt(AppPreferences.INSTANCE.getString(SettingKey.EDITOR_TEXT_SIZE)) - 3;
    SpannableStringBuilder builder = CommonUtils.buildSummarizerText(this, textSummarizer, labelText, textSize);
    textSummarizer.setText(builder);
  }

  /**
   * Only key-down events with Ctrl are checked. Ctrl+F toggles search, Ctrl+Y redoes and Ctrl+Z
   * undoes, and each is consumed; everything else goes to the default dispatch.
   */
  @Override
  public final boolean dispatchKeyEvent(KeyEvent event) {
    if (event.getAction() == KeyEvent.ACTION_DOWN && event.isCtrlPressed()) {
      int keyCode = event.getKeyCode();
      if (keyCode == KeyEvent.KEYCODE_F) {
        if (searchReplacePanel.getVisibility() == View.VISIBLE) {
          searchReplacePanel.setVisibility(View.GONE);
        } else {
          searchReplacePanel.setVisibility(View.VISIBLE);
          searchReplacePanel.requestFocus();
        }
        return true;
      }
      if (keyCode == KeyEvent.KEYCODE_Y) {
        if (!expressionEditorPresenter.redo()) {
          Toasts.showWarningRes(this, R.string.warning_no_more_redo_transactions);
        }
        return true;
      }
      if (keyCode == KeyEvent.KEYCODE_Z) {
        if (!expressionEditorPresenter.undo()) {
          Toasts.showWarningRes(this, R.string.warning_no_more_undo_transactions);
        }
        return true;
      }
    }
    return super.dispatchKeyEvent(event);
  }

  @Override
  public final void onButtonAction(View view, ButtonAction action) {
    onButtonClick(view, action);
  }

  /**
   * Switches on the ordinal of the keypad button type: 0 input, 1 operator, 2 command and 3
   * function. The order of that enum therefore decides the dispatch, and null actions and other
   * ordinals are ignored.
   */
  @Override
  public final void onButtonClick(View view, ButtonAction action) {
    if (action == null) {
      return;
    }

    switch (action.getKeypadButtonType().ordinal()) {
      case 0:
        handleInputAction(action);
        break;
      case 2:
        handleCommandAction(action);
        break;
      case 1: {
        // operator
        int selectionStart = this.editFormulas.getSelectionStart();
        int selectionEnd = this.editFormulas.getSelectionEnd();
        Editable editable = this.editFormulas.getText();
        int start = Math.min(selectionStart, selectionEnd);
        int end = Math.max(selectionStart, selectionEnd);
        String insertString = action.getValue();
        // Operators are padded with autoFormat, except the exponent operator, which is inserted
        // exactly as its value.
        if (autoFormat && action != StaticButtonAction.OPERATOR_EXPONENT) {
          insertString = CommonUtils.padOperator(editable, start, end, insertString);
        }
        editable.replace(start, end, insertString);
        if (start != end) {
          try {
            this.editFormulas.setSelection(start + insertString.length());
          } catch (Exception e) {
            // do nothing
          }
        }
        if (action.needsPopup()) {
          if (AppPreferences.INSTANCE.getBoolean(SettingKey.USE_POPUP_KEYPAD)) {
            PopupKeypadDialog.show(getSupportFragmentManager(), action.getPopupPadRequest(), insertString.length());
          }
        }
        return;
      }
      case 3: {
        // function
        int selectionStart = this.editFormulas.getSelectionStart();
        int selectionEnd = this.editFormulas.getSelectionEnd();
        int start = Math.min(selectionStart, selectionEnd);
        int end = Math.max(selectionStart, selectionEnd);
        // With a selection, the parenthesis button wraps it and puts the caret after ")". For
        // example, two characters selected at 3..5 become "(..)" with the caret at 3 + 2 + 2 = 7.
        if (action == StaticButtonAction.STATEMENT_PARENTHESIS && selectionStart != selectionEnd) {
          Editable editable = this.editFormulas.getText();
          CharSequence text = editable.subSequence(start, end);
          editable.replace(start, end, "(" + text + ")");
          this.editFormulas.setSelection(text.length() + start + 2);
          return;
        }
        // The caret moves one back from the end of the inserted value, so a value ending in "()"
        // leaves it between the parentheses. A user-defined function with zero arguments keeps the
        // caret after the value.
        this.editFormulas.getText().replace(start, end, action.getValue());
        // place the cursor inside the parentheses unless the function takes no arguments
        if (!(action instanceof UserDefinedFunctionButtonAction)
            || ((UserDefinedFunctionButtonAction) action).getArgumentsCount() != 0) {
          if (selectionStart == selectionEnd) {
            this.editFormulas.setSelection(this.editFormulas.getSelectionEnd() - 1);
          } else {
            try {
              this.editFormulas.setSelection(start + action.getValue().length() - 1);
            } catch (Exception e) {
              // do nothing
            }
          }
        }
        if (action.needsPopup()) {
          if (AppPreferences.INSTANCE.getBoolean(SettingKey.USE_POPUP_KEYPAD)) {
            PopupKeypadDialog.show(getSupportFragmentManager(), action.getPopupPadRequest(), action.getValue().length());
          }
        }
        return;
      }
      default:
        return;
    }
  }

  /**
   * Toggles the keypad. While the pager is visible, this hides the pager and indicator, switches
   * the icon and hides the soft keyboard; otherwise it shows the pager again.
   */
  @OnClick(R.id.imageHideKeyboard)
  public void onClickHideKeyboard(View v) {
    if (viewPager.getVisibility() == View.VISIBLE) {
      viewPager.setVisibility(View.GONE);
      viewPagerIndicator.setVisibility(View.GONE);
      imageHideKeyboard.setImageResource(2131231216);
      hideKeyboard();
    } else {
      showKeypadPager();
    }
  }

  /**
   * Makes sure the pager is visible, lets the editor accept the soft keyboard and forces it open.
   * On API 30 and later, a height adjustment is also posted 100 ms later on the shared handler.
   */
  @OnClick(R.id.textKeyPadAlpha)
  public void onClickTextKeypadAlpha(View v) {
    if (viewPager.getVisibility() == View.GONE) {
      showKeypadPager();
    }

    editFormulas.setSoftwareKeyboardEnabled(true);

    // Show Software Keyboard
    try {
      InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
      View view = this.getCurrentFocus();
      if (view == null) {
        editFormulas.requestFocus();
      }
      if (imm != null && this.getCurrentFocus() != null) {
        imm.showSoftInput(this.getCurrentFocus(), InputMethodManager.SHOW_FORCED);
      }
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        mainHandler.postDelayed(new KeypadHeightAdjuster(this, 0), 100L);
      }
    } catch (Exception e) {
      // do nothing
    }
  }

  /**
   * Turns off soft keyboard input for the editor and hides the keyboard, leaving the keypad pager
   * as the only input.
   */
  @OnClick(R.id.textKeyPadNumeric)
  public void onClickTextKeypadNumeric(View v) {
    if (viewPager.getVisibility() == View.GONE) {
      showKeypadPager();
    }

    editFormulas.setSoftwareKeyboardEnabled(false);

    // Hide Software Keyboard
    hideKeyboard();
  }

  public KeypadController keypadController;
  public KeypadLayoutController keypadLayoutController;

  /**
   * A single final instance, so the unregister and register pair in onResume always refers to the
   * same object and never adds the callback twice.
   */
  public final PageChangeListener pageChangeCallback = new PageChangeListener(this, 1);

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    this.setContentView(R.layout.user_defined_template_editor_preference);

    ButterKnife.bind(this);

    // Views bound by ButterKnife are usable only after bind, so all wiring comes after it.
    editFormulas.setCaretRowChangeListener(textResults);

    // The pre-IME key listener is attached only when the application's device check passes.
    // Without it, onKeyPreIme never pads typed operators.
    if (CalcNoteApplication.getInstance().isChromeOsArcDevice()) {
      editFormulas.setOnKeyPreImeListener(this);
    }

    scrollView.setOnScrollStoppedListener(this);

    // On API 30 and later, a non-zero KEYPAD_HEIGHT_ANDROID11_HIGHER selects ImeHeightController;
    // otherwise DefaultKeypadController is used. Either way the controller reports back through
    // onKeyboardHeightChanged.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && AppPreferences.INSTANCE.getInt(SettingKey.KEYPAD_HEIGHT_ANDROID11_HIGHER) != 0) {
      keypadController = new ImeHeightController(this);
    } else {
      keypadController = new DefaultKeypadController(this);
    }
    keypadController.setCallback(this);

    keypadLayoutController = new KeypadLayoutController(this, new View[]{
        rootView,
        viewPager,
        textLineNo,
        editFormulas,
        textResults,
        textTotal,
        keypadController.getView()
    });
    // Posting to rootView runs the height adjustment after the first layout pass, once views have
    // sizes.
    rootView.post(new KeypadHeightAdjuster(this, 1));

    summarizerLayoutParams = (LinearLayout.LayoutParams) textSummarizer.getLayoutParams();
    editorLayoutParams = (LinearLayout.LayoutParams) editFormulas.getLayoutParams();

    this.setSupportActionBar(toolbar);

    Intent intent = this.getIntent();
    if (intent.hasExtra(EXTRA_USER_DEFINED_TEMPLATE)) {
      userDefinedTemplate = (UserDefinedTemplate) getIntent().getParcelableExtra(EXTRA_USER_DEFINED_TEMPLATE);
    } else {
      userDefinedTemplate = new UserDefinedTemplate();
    }

    // The presenter is built and attached only once, so the editor never gets two watchers.
    if (expressionEditorPresenter == null) {
      expressionEditorPresenter = new EditorTextWatcher(this, mainHandler, this, null, textLineNo, editFormulas, textResults, textTotal, scrollView);
      editFormulas.addTextChangedListener(expressionEditorPresenter);
    }

    if (this.isKeypadEnabled()) {
      // Manual height is a percentage of the screen's long side in portrait and its short side in
      // landscape. For example, 40 percent of 2000 px gives 800 px. If the indicator has not been
      // measured yet (width 0), sizing waits for a global layout.
      if (!AppPreferences.INSTANCE.getBoolean(SettingKey.KEYBOARD_HEIGHT_AUTO) && viewPagerIndicator != null) {
        // recalculate height
        Point screenSize = DisplayUtils.getScreenSize(getWindowManager().getDefaultDisplay());
        float screenHeight;
        if (DisplayUtils.getOrientation(this) == Configuration.ORIENTATION_PORTRAIT) {
          screenHeight = Math.max(screenSize.x, screenSize.y);
        } else {
          screenHeight = Math.min(screenSize.x, screenSize.y);
        }

        keypadHeightPx = (int) (AppPreferences.INSTANCE.getInt(SettingKey.KEYBOARD_HEIGHT_MANUAL) / 100f * screenHeight);

        if (viewPagerIndicator.getWidth() == 0) {
          viewPagerIndicator.getViewTreeObserver().addOnGlobalLayoutListener(new IndicatorLayoutListener(this));
        } else {
          this.showKeypadWithHeight();
        }
      }
    }

    searchReplacePanel.setTargetEditText(editFormulas);
    searchReplacePanel.setOnTextReplaceListener(this);
  }

  /**
   * Closes the keypad controller after the activity is destroyed.
   */
  @Override
  public final void onDestroy() {
    // call super method
    super.onDestroy();

    this.keypadController.close();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.actionFormat:
        this.formatExpressions();
        break;
      case R.id.actionRedo:
        if (!expressionEditorPresenter.redo()) {
          Toasts.showWarningRes(this, R.string.warning_no_more_redo_transactions);
        }
        break;
      // An empty editor saves nothing. Otherwise the editor text is stored in the template first,
      // and then the name dialog opens with the current name and action 0. Errors opening the
      // dialog are reported, not thrown.
      case R.id.action_save: {
        if (TextUtils.isEmpty(editFormulas.getText())) {
          break;
        }

        // save to list
        userDefinedTemplate.setExpressions(editFormulas.getText().toString());
        FragmentManager fragmentManager = getSupportFragmentManager();
        String name = userDefinedTemplate.getName();
        try {
          TemplateNameDialogFragment dialogFragment = new TemplateNameDialogFragment();
          Bundle arguments = new Bundle();
          arguments.putString(TemplateNameDialogFragment.TEMPLATE_NAME, name);
          arguments.putInt(TemplateNameDialogFragment.ACTION, 0);
          dialogFragment.setArguments(arguments);
          BigDecimalUtils.showDialog(fragmentManager, dialogFragment, "TemplateNameInputDialog");
        } catch (Exception e) {
          ErrorReporter.report(e);
        }
        break;
      }
      case R.id.actionUndo:
        if (!expressionEditorPresenter.undo()) {
          Toasts.showWarningRes(this, R.string.warning_no_more_undo_transactions);
        }
        break;
      default:
        break;
    }

    // Every handled item still falls through to the default handling.
    return super.onOptionsItemSelected(item);
  }

  @Override
  public final void onPause() {
    // call super method
    super.onPause();
    // Removes the controller callback while paused; onResume sets it again, so height reports
    // arrive only while the activity is resumed.
    keypadController.setCallback(null);
  }

  @Override
  public final boolean onPrepareOptionsMenu(Menu menu) {
    // Rebuilds the toolbar menu from the save menu actions, tinted with the action bar text color.
    int actionbarTextColor = AppPreferences.INSTANCE.getInt(SettingKey.ACTIONBAR_TEXT_COLOR);
    CommonUtils.setupToolbarMenu(this, toolbar, menu, SaveMenuAction.values(), actionbarTextColor, null);

    return super.onPrepareOptionsMenu(menu);
  }

  /**
   * Runs before onResume, so the restored template's text is what onResume loads into the editor.
   */
  @Override
  public final void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);

    this.userDefinedTemplate = (UserDefinedTemplate) savedInstanceState.getParcelable("editingTemplate");
  }

  @Override
  public final void onResume() {
    // call super method
    super.onResume();

    keypadController.setCallback(this);

    // set activity orientation
    if (DisplayUtils.getDeviceConfig(this).isTablet()) {
      if (AppPreferences.INSTANCE.getBoolean(SettingKey.AUTO_ROTATE_SCREEN_ENABLED)) {
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
      } else {
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      }
    } else {
      this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    if (this.isKeypadEnabled()) {
      editFormulas.setKeyboardless(true);

      // A new adapter is built on every resume. Swiping is allowed only with more than one page,
      // all pages are kept offscreen, and the pager opens on page index 1 without animation.
      keypadPagerAdapter = new KeypadPagerAdapter(this, this, 1);
      viewPager.setAdapter(keypadPagerAdapter);

      if (keypadPagerAdapter.pages.size() > 1) {
        viewPager.setUserInputEnabled(true);
      } else {
        viewPager.setUserInputEnabled(false);
      }

      viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
      viewPager.registerOnPageChangeCallback(pageChangeCallback);

      viewPager.setOffscreenPageLimit(keypadPagerAdapter.getItemCount());
      viewPager.setCurrentItem(1, false);
      AccessibilityHelper.setupViewPagerAccessibility(viewPager);

      viewPagerIndicator.setViewPager(viewPager);
      if (keypadPagerAdapter.pages.size() == 1) {
        viewPagerIndicator.setVisibility(View.GONE);
      } else {
        viewPagerIndicator.setVisibility(View.VISIBLE);
      }
    } else {
      editFormulas.setKeyboardless(false);
    }

    // get editor setting
    autoFormat = AppPreferences.INSTANCE.getBoolean(SettingKey.EDITOR_AUTO_FORMAT);

    // Line spacing is read in dp and converted to pixels with the display density. The same extra
    // spacing goes to the line numbers, editor and results so their rows stay level. It is applied
    // only on API 28 and later.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      // set line spacing
      String lineSpace = AppPreferences.INSTANCE.getString(SettingKey.EDITOR_LINE_SPACING);
      float lineSizeValue = Float.parseFloat(lineSpace);
      float lineHeightPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, lineSizeValue, this.getResources().getDisplayMetrics());

      textLineNo.setLineSpacing(lineHeightPx, 1f);
      editFormulas.setLineSpacing(lineHeightPx, 1f);
      textResults.setLineSpacing(lineHeightPx, 1f);
    }

    editFormulas.setMovementMethod(LinkMovement.INSTANCE);
    textLineNo.setMovementMethod(LinkMovementMethod.getInstance());

    // LEFT and RIGHT set gravity with 2 px padding on the aligned side. Any other value leaves the
    // views as they were.
    ResultAlignment resultAlignment = (ResultAlignment) AppPreferences.INSTANCE.getValue(SettingKey.COMPUTATION_RESULT_ALIGNMENT);
    if (resultAlignment == ResultAlignment.LEFT) {
      textResults.setGravity(Gravity.LEFT | Gravity.TOP);
      textTotal.setGravity(Gravity.LEFT | Gravity.TOP);
      textResults.setPadding(2, 0, 0, 0);
      textTotal.setPadding(2, 0, 0, 0);
    } else if (resultAlignment == ResultAlignment.RIGHT) {
      textResults.setGravity(Gravity.RIGHT | Gravity.TOP);
      textTotal.setGravity(Gravity.RIGHT | Gravity.TOP);
      textResults.setPadding(0, 0, 2, 0);
      textTotal.setPadding(0, 0, 2, 0);
    }

    textLineNo.setVisibility(View.VISIBLE);

    // refresh edit formulas
    expressionEditorPresenter.undoManager.setPausing(true);
    editFormulas.setText(userDefinedTemplate.getExpressions());
    expressionEditorPresenter.undoManager.setPausing(false);

    if (TextUtils.isEmpty(userDefinedTemplate.getName())) {
      toolbar.setTitle(2131822054);
    } else {
      toolbar.setTitle(userDefinedTemplate.getName());
    }

    // set FLAG_KEEP_SCREEN_ON if set
    if (AppPreferences.INSTANCE.getBoolean(SettingKey.NO_SCREEN_TIMEOUT)) {
      this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    } else {
      this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    // set color
    DisplayUtils.setStatusBarColor(this.getWindow(), AppPreferences.INSTANCE.getInt(SettingKey.SIDE_MENU_HEADER_BACKGROUND_COLOR));
    int actionBarTextColor = AppPreferences.INSTANCE.getInt(SettingKey.ACTIONBAR_TEXT_COLOR);
    int actionBarBackgroundColor = AppPreferences.INSTANCE.getInt(SettingKey.ACTIONBAR_BACKGROUND_COLOR);
    toolbar.setBackgroundColor(actionBarBackgroundColor);
    toolbar.setTitleTextColor(actionBarTextColor);
    toolbar.setSubtitleTextColor(actionBarTextColor);

    // set line no and total
    float lineNoWeight = ((LinearLayout.LayoutParams) textLineNo.getLayoutParams()).weight;
    LinearLayout.LayoutParams summarizerNewParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, summarizerLayoutParams.weight + lineNoWeight);
    summarizerNewParams.gravity = Gravity.CENTER_VERTICAL;
    summarizerNewParams.setMargins(0, DisplayUtils.dpToPx(this, 4.0f), DisplayUtils.dpToPx(this, 4.0f), DisplayUtils.dpToPx(this, 4.0f));
    textSummarizer.setLayoutParams(summarizerNewParams);

    if (AppPreferences.INSTANCE.getBoolean(SettingKey.SHOW_LINE_NO)) {
      LinearLayout.LayoutParams editorNewParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, editorLayoutParams.weight);
      editorNewParams.setMargins(DisplayUtils.dpToPx(this, 2.0f), DisplayUtils.dpToPx(this, 2.0f), DisplayUtils.dpToPx(this, 1.0f), DisplayUtils.dpToPx(this, 2.0f));
      editFormulas.setLayoutParams(editorNewParams);
    } else {
      LinearLayout.LayoutParams editorNewParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, lineNoWeight + editorLayoutParams.weight);
      editorNewParams.setMargins(DisplayUtils.dpToPx(this, 2.0f), DisplayUtils.dpToPx(this, 2.0f), DisplayUtils.dpToPx(this, 1.0f), DisplayUtils.dpToPx(this, 2.0f));
      editFormulas.setLayoutParams(editorNewParams);
    }

    // One frame color covers the total row, scroll view, search panel and, when the keypad is on,
    // the indicator.
    int frameBackgroundColor = AppPreferences.INSTANCE.getInt(SettingKey.FRAME_BACKGROUND_COLOR);
    int keyboardMenuColor = AppPreferences.INSTANCE.getInt(SettingKey.KEYBOARD_MENU_COLOR);
    totalLayout.setBackgroundColor(frameBackgroundColor);
    scrollView.setBackgroundColor(frameBackgroundColor);
    if (this.isKeypadEnabled()) {
      viewPagerIndicator.setBackgroundColor(frameBackgroundColor);
    }
    searchReplacePanel.setBackgroundColor(frameBackgroundColor);

    KeypadMenuSize keypadMenuSize = (KeypadMenuSize) AppPreferences.INSTANCE.getValue(SettingKey.KEYBOARD_MENU_SIZE);
    textKeyPadNumeric.setTextSize(keypadMenuSize.getFontSizeSP());
    textKeyPadNumeric.setTextColor(keyboardMenuColor);
    textKeyPadAlpha.setTextColor(keyboardMenuColor);
    textKeyPadAlpha.setTextSize(keypadMenuSize.getFontSizeSP());
    // The icon size in dp is converted to pixels and used as both the width and height of the
    // hide-keyboard image.
    int targetDimensionDP = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, keypadMenuSize.getIconSizeDP(), this.getResources().getDisplayMetrics()));
    imageHideKeyboard.getLayoutParams().height = targetDimensionDP;
    imageHideKeyboard.getLayoutParams().width = targetDimensionDP;
    imageHideKeyboard.setImageResource(2131231217);
    imageHideKeyboard.setColorFilter(keyboardMenuColor);

    int editorBackgroundColor = AppPreferences.INSTANCE.getInt(SettingKey.EDITOR_BACKGROUND_COLOR);
    editFormulas.setBackgroundColor(editorBackgroundColor);
    textResults.setBackgroundColor(editorBackgroundColor);

    int editorTextColor = AppPreferences.INSTANCE.getInt(SettingKey.EDITOR_TEXT_COLOR);
    editFormulas.setTextColor(editorTextColor);
    textResults.setTextColor(editorTextColor);
    textSummarizer.setTextColor(editorTextColor);

    ViewStyler.applyTheme(this, editorTextColor);

    textLineNo.setBackgroundColor(AppPreferences.INSTANCE.getInt(SettingKey.LINE_NO_BACKGROUND_COLOR));
    textLineNo.setTextColor(AppPreferences.INSTANCE.getInt(SettingKey.LINE_NO_TEXT_COLOR));

    // set font type
    FontType fontType = (FontType) AppPreferences.INSTANCE.getValue(SettingKey.EDITOR_FONT_TYPE);
    editFormulas.setTypeface(fontType.getTypeface());
    textResults.setTypeface(fontType.getTypeface());
    textLineNo.setTypeface(fontType.getTypeface());
    textTotal.setTypeface(fontType.getTypeface());

    // set text size
    String textSizeString = AppPreferences.INSTANCE.getString(SettingKey.EDITOR_TEXT_SIZE);
    int textSize = Integer.parseInt(textSizeString);

    editFormulas.setTextSize(textSize);
    textResults.setTextSize(textSize);
    textLineNo.setTextSize(textSize);
    textTotal.setTextSize(textSize);
  }

  @Override
  public final void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    // Clearing outState after super discards everything the default implementation wrote,
    // including view state. Only the template, with the editor text copied into it first, is kept.
    outState.clear();
    userDefinedTemplate.setExpressions(editFormulas.getText().toString());
    outState.putParcelable("editingTemplate", userDefinedTemplate);
  }

  /**
   * The watcher is detached during these edits so the presenter does not react to its own changes,
   * and the finally block reattaches it even if a replace throws. Each ViewState's end is used as
   * a length from start. changeCountModifier shifts later starts by the net growth so far, which
   * assumes the edits come in ascending order. For example, replacing 2 chars at 2 with "100"
   * moves a later edit at 8 to 9.
   */
  @Override
  public final void applyLineRefs(ArrayList<ViewState> editActions) {
    // remove text changed listener
    editFormulas.removeTextChangedListener(this.expressionEditorPresenter);

    try {
      Editable editable = editFormulas.getText();

      int changeCountModifier = 0;
      for (ViewState changeAction : editActions) {
        int start = changeAction.start + changeCountModifier;
        editable.replace(start, changeAction.end + start, changeAction.text);
        changeCountModifier += (changeAction.text.length() - changeAction.end);
      }
    } finally {
      // re-add text changed listener
      editFormulas.addTextChangedListener(this.expressionEditorPresenter);
    }
  }

  /**
   * Only on key down, and only while autoFormat is on, is a printing operator character with a
   * matching action replaced by its padded form. The event is then consumed. When a span surrounds
   * the selection, false is returned and normal input handles the key.
   */
  @Override
  public final boolean onKeyPreIme(int keyCode, KeyEvent event) {
    if (event.getAction() == KeyEvent.ACTION_DOWN) {
      if (!autoFormat) {
        return false;
      }

      if (event.isPrintingKey()) {
        char unicodeChar = (char) event.getUnicodeChar();
        String operator = String.valueOf(unicodeChar);
        if (Operator.operatorSymbols.contains(operator)) {
          StaticButtonAction operatorButtonAction = StaticButtonAction.fromOperatorChar(operator);
          if (operatorButtonAction != null) {
            int selectionStart = this.editFormulas.getSelectionStart();
            int selectionEnd = this.editFormulas.getSelectionEnd();

            int start = Math.min(selectionStart, selectionEnd);
            int end = Math.max(selectionStart, selectionEnd);

            Editable editable = this.editFormulas.getText();

            if (CommonUtils.hasSpanAround(editable, start, end)) {
              return false;
            }

            String padded = CommonUtils.padOperator(editable, start, end, operator);

            editable.replace(start, end, padded);
            return true;
          }
        }
      }
    }

    return false;
  }

  // KeypadScrollListener: the editor must not scroll to each match while replacing all.
  @Override
  public final void lockScroll() {
    editFormulas.scrollOnScreenEnabled = false;
  }

  @Override
  public final void unlockScroll() {
    editFormulas.scrollOnScreenEnabled = true;
  }

  /**
   * Showing or hiding the keypad both set the presenter's prevRecordEdit flag.
   */
  @Override
  public final void onKeypadShown() {
    this.expressionEditorPresenter.prevRecordEdit = true;
  }

  @Override
  public final void onKeypadHidden() {
    this.expressionEditorPresenter.prevRecordEdit = true;
  }

  /**
   * Shows the pager, shows the indicator only for multiple pages, and restores the icon image used
   * when the keypad is open.
   */
  public final void showKeypadPager() {
    viewPager.setVisibility(View.VISIBLE);

    if (keypadPagerAdapter.pages.size() == 1) {
      viewPagerIndicator.setVisibility(View.GONE);
    } else {
      viewPagerIndicator.setVisibility(View.VISIBLE);
    }

    imageHideKeyboard.setImageResource(2131231217);
  }

  public final boolean isKeypadEnabled() {
    // landscape has its own setting
    if (DisplayUtils.getOrientation(this) == Configuration.ORIENTATION_LANDSCAPE) {
      return AppPreferences.INSTANCE.getBoolean(SettingKey.USE_KEYPAD_LANDSCAPE);
    }

    return AppPreferences.INSTANCE.getBoolean(SettingKey.USE_KEYPAD);
  }

  /**
   * Runs only in auto height mode, and a reported height of 0 is ignored. A height that
   * KeyboardUtils counts as a visible keyboard becomes the keypad height. Otherwise keypadHeightPx
   * is set to 0 and KeyboardUtils supplies a fallback height, which is stored in KEYPAD_HEIGHT.
   * The controller is closed after any nonzero report.
   */
  @Override
  public final void onKeyboardHeightChanged(int keyboardHeight, int orientation) {
    if (!AppPreferences.INSTANCE.getBoolean(SettingKey.KEYBOARD_HEIGHT_AUTO)) {
      return;
    }

    if (keyboardHeight == 0) {
      return;
    }

    if (KeyboardUtils.isKeyboardVisible(this, keyboardHeight, orientation)) {
      this.keypadHeightPx = keyboardHeight;
      showKeypadWithHeight();
    } else {
      this.keypadHeightPx = 0;

      int newHeight = KeyboardUtils.getKeypadHeight(this);
      viewPager.getLayoutParams().height = newHeight;
      viewPager.setVisibility(View.VISIBLE);

      this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

      hideKeyboard();

      if (AppPreferences.INSTANCE.getBoolean(SettingKey.FULL_SCREEN)) {
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
      } else {
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
      }

      AppPreferences.INSTANCE.setInt(SettingKey.KEYPAD_HEIGHT, newHeight);
      updateKeypadVisibility();
    }

    keypadController.close();
  }

  /**
   * The pager height is keypadHeightPx minus the indicator's height when the indicator is visible,
   * so both together fill the measured space. For example, 800 - 24 gives 776, which is also
   * stored in KEYPAD_HEIGHT. The finally block updates visibility even if sizing fails.
   */
  public final void showKeypadWithHeight() {
    try {
      int viewPagerIndicatorHeight = 0;
      if (viewPagerIndicator.getVisibility() == View.VISIBLE) {
        viewPagerIndicatorHeight = viewPagerIndicator.getHeight();
      }

      int newHeight = this.keypadHeightPx - viewPagerIndicatorHeight;
      viewPager.getLayoutParams().height = newHeight;
      viewPager.setVisibility(View.VISIBLE);

      this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

      hideKeyboard();

      if (AppPreferences.INSTANCE.getBoolean(SettingKey.FULL_SCREEN)) {
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
      } else {
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
      }

      AppPreferences.INSTANCE.setInt(SettingKey.KEYPAD_HEIGHT, newHeight);
    } finally {
      updateKeypadVisibility();
    }
  }

  /**
   * Swiping is turned off while the popup is open. The dismiss listener is attached only when
   * swiping was on, so a single-page pager is never switched on by closing a popup.
   */
  @Override
  public final ButtonPopup showActionPopup(View anchorView, ButtonAction... buttonActions) {
    final ButtonPopup popupButton = ButtonPopup.show(this, anchorView, buttonActions);

    // keep the pager still while the popup is open
    if (viewPager.isUserInputEnabled()) {
      viewPager.setUserInputEnabled(false);
      popupButton.popupWindow.setOnDismissListener(new ViewPagerDismissListener(this, 1));
    }

    return popupButton;
  }

}
