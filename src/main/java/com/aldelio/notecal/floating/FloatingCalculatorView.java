/*
 * Builds a movable, resizable overlay window holding a calculation editor: formula input, per-line
 * results, line numbers and a total, kept current by a NoteEditorController that watches the
 * formula text. The constructor reads the window bounds, opacity and line spacing from
 * AppPreferences, creates the WindowManager layout params and wires its buttons and touch handlers
 * to helper objects that receive this view. saveState and restoreState keep the text, cursor,
 * scroll position, open note and undo history in one SharedPreferences file. loadNote resets the
 * undo history and execution context whenever the open note changes, and onItemClick swaps in a
 * saved note through an asynchronous chain.
 */
package com.aldelio.notecal.floating;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import adapter.SavedNoteItem;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aldelio.notecal.R;
import com.aldelio.notecal.UndoRedoManager;
import com.aldelio.notecal.engine.ExecutionContext;
import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.model.FontType;
import com.aldelio.notecal.ui.view.DetectableScrollView;

import display.DisplayUtils;
import app.calc.ui.ViewState;
import app.calc.render.GrammarDefinition;
import app.keypad2.KeypadSubmitListener;
import app.keypad2.LinkMovement;
import app.keypad2.Toasts;
import app.keypad2.ViewStyler;
import app.notes.NoteEditorController;
import app.notes.NoteFetcher;
import app.startup.AppPreferences;
import app.startup.SettingKey;
import app.calc.SummaryType;
import app.editor.EditorTheme;
import app.util.CommonUtils;
import window.WindowBounds;
import overlay.FloatingHost;
import com.google.gson.JsonParser;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

class FloatingCalculatorView extends LinearLayout implements EditorTheme, KeypadSubmitListener, AdapterView.OnItemClickListener
{

  /**
   * Created with the no-argument constructor, so it binds to the Looper of the thread that first
   * loads this class. It is shared by the editor controller of every instance.
   */
  public static final Handler uiHandler = new Handler();

  public final WindowManager windowManager;

  public final WindowManager.LayoutParams layoutParams;

  public final Context context;

  public final NoteEditorController editorController;

  public final Point defaultSize;

  /**
   * The open note, or null; saveState persists it and onItemClick compares its id with the clicked
   * item.
   */
  public CalculationNote note = null;

  /**
   * A second overlay view, which removeViews and onItemClick take off the WindowManager.
   */
  public View popupView;

  public WeakReference<FloatingHost> host;

  /**
   * Refreshed on configuration change and used there to clamp the window size.
   */
  public Point lastScreenSize = null;

  @BindView(R.id.imgAdd)
  ImageView imageAdd;

  @BindView(R.id.imgOpen)
  ImageView imageOpen;

  @BindView(R.id.imgClear)
  ImageView imageClear;

  @BindView(R.id.imgApp)
  ImageView imageApp;

  @BindView(R.id.imgMove)
  ImageView imageMove;

  @BindView(R.id.imgClose)
  ImageView imageClose;

  @BindView(R.id.imgResize)
  ImageView imageResize;

  @BindView(R.id.llHeader)
  RelativeLayout layoutHeader;

  @BindView(R.id.llMenu)
  RelativeLayout layoutMenu;

  @BindView(R.id.fl_total_result)
  FrameLayout frameTotal;

  @BindView(R.id.edit1)
  EditText editFormulas;

  @BindView(R.id.SCROLL_VIEW)
  DetectableScrollView scrollView;

  @BindView(R.id.result)
  TextView textResults;

  @BindView(R.id.LINE_NO_TEXT_VIEW)
  TextView textLineNo;

  @BindView(R.id.total)
  TextView textTotal;

  @BindView(R.id.summarizer)
  TextView textSummarizer;

  public FloatingCalculatorView(Context context, WindowManager windowManager)
  {
    super(context);
    this.context = context;
    this.windowManager = windowManager;
    this.defaultSize = new Point(DisplayUtils.dpToPx(context, 250.0f), DisplayUtils.dpToPx(context, 300.0f));

    this.setOrientation(LinearLayout.VERTICAL);

    View.inflate(context, R.layout.common_floating_calculator, this);

    // Must run after inflate so the @BindView fields resolve; all code below uses them.
    ButterKnife.bind(this, this);

    Point screenSize = DisplayUtils.getScreenSize(windowManager.getDefaultDisplay());
    this.lastScreenSize = new Point(screenSize.x, screenSize.y);

    WindowBounds bounds;

    // Stored bounds are a JSON object with x, y, width and height, and each absent key reads as
    // zero. Without stored bounds the window is centred at half the screen size: 1080 x 1920 gives
    // x 270, y 480, width 540, height 960.
    String sizeStr = AppPreferences.INSTANCE.getString(SettingKey.FLOATING_WIDGET_LOCATION);
    if(TextUtils.isEmpty(sizeStr))
    {
      bounds = new WindowBounds(screenSize.x / 4,
          screenSize.y / 4,
          screenSize.x / 2,
          screenSize.y / 2);
    }
    else
    {
      try
      {
        JsonObject parent = JsonParser.parseString(sizeStr).getAsJsonObject();
        bounds = new WindowBounds(CommonUtils.getIntegerOrZero(parent, "x").intValue(),
            CommonUtils.getIntegerOrZero(parent, "y").intValue(),
            CommonUtils.getIntegerOrZero(parent, "width").intValue(),
            CommonUtils.getIntegerOrZero(parent, "height").intValue()
            );
      }
      catch (JsonSyntaxException e)
      {
        // Malformed JSON aborts construction instead of falling back to the default bounds.
        throw new RuntimeException(e);
      }
    }

    int layoutFlag;
    // TYPE_APPLICATION_OVERLAY is required for overlays from Android O on; older releases use
    // TYPE_PHONE.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
      layoutFlag = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
    else
      layoutFlag = WindowManager.LayoutParams.TYPE_PHONE;

    // NOT_FOCUSABLE keeps the overlay from taking key input, and NOT_TOUCH_MODAL passes touches
    // outside its bounds to the windows behind it. WATCH_OUTSIDE_TOUCH still reports those touches
    // as ACTION_OUTSIDE.
    int flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
        WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR |
        WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
    this.layoutParams = new WindowManager.LayoutParams(bounds.width, bounds.height,
        layoutFlag,
        flags,
        PixelFormat.TRANSLUCENT);
    // With TOP|LEFT gravity, x and y are pixel offsets from the screen's top-left corner, matching
    // the stored bounds.
    this.layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
    this.layoutParams.x = bounds.x;
    this.layoutParams.y = bounds.y;

    // The setting is a percentage scaled to 0..1 and floored at 0.1, so 80 gives 0.8 and 5 gives
    // 0.1. The float cast comes before the division, which keeps the fraction.
    float f = (float) AppPreferences.INSTANCE.getInt(SettingKey.FLOATING_WIDGET_ALPHA_CHANNEL) / 100;
    this.layoutParams.alpha = f < 0.1f ? 0.1f : f;

    // Only from Android P on: the spacing setting is a dp string, and Float.parseFloat throws on
    // non-numeric text. It is converted to pixels and added as extra spacing, multiplier 1.0,
    // equally to the three text columns.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      String lineSpaceStr = AppPreferences.INSTANCE.getString(SettingKey.EDITOR_LINE_SPACING);
      float linespace = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Float.parseFloat(lineSpaceStr), getResources().getDisplayMetrics());
      textLineNo.setLineSpacing(linespace, 1.0f);
      editFormulas.setLineSpacing(linespace, 1.0f);
      textResults.setLineSpacing(linespace, 1.0f);
    }

    editFormulas.setMovementMethod(LinkMovement.INSTANCE);
    // The controller gets the same text and scroll views and is also registered as the formula
    // TextWatcher; applyLineRefs detaches and reattaches it.
    this.editorController = new NoteEditorController(context,
        uiHandler,
        this,
        null,
        textLineNo,
        editFormulas,
        textResults,
        textTotal,
        scrollView);
    editFormulas.addTextChangedListener(this.editorController);

    // Scroll stops call back into onScrollStopped.
    scrollView.setOnScrollStoppedListener(this);

    textLineNo.setMovementMethod(LinkMovementMethod.getInstance());

    if (AppPreferences.INSTANCE.getBoolean(SettingKey.SHOW_LINE_NO))
    {
      textLineNo.setVisibility(View.VISIBLE);
    }
    else
    {
      textLineNo.setVisibility(View.GONE);
    }

    this.setOnTouchListener(new FocusToggleTouchListener(this, 0));
    this.editFormulas.setOnTouchListener(new FocusToggleTouchListener(this, 1));

    this.getViewTreeObserver().addOnGlobalLayoutListener(new FloatingLayoutListener(this, 2));

    // close the floating calculator
    this.imageClose.setOnClickListener(new FloatingCalculatorActionTask(this, 0));

    // drag event
    this.layoutHeader.setOnTouchListener(new DragResizeTouchListener(this, 0));

    // resize
    this.imageResize.setOnTouchListener(new DragResizeTouchListener(this, 1));

    this.imageAdd.setOnClickListener(new SaveFormulasTask(this, context));
    this.imageOpen.setOnClickListener(new LoadDraftTask(this, context, layoutFlag));

    // clear
    this.imageClear.setOnClickListener(new FloatingCalculatorActionTask(this, 1));

    // jump to the app
    this.imageApp.setOnClickListener(new FloatingOpenAction(this, context));

  }

  /**
   * Removes the popup first, then this view, each through removeViewSafely.
   */
  public void removeViews()
  {
    if (this.popupView != null)
      CommonUtils.removeViewSafely(this.windowManager, this.popupView);
    CommonUtils.removeViewSafely(this.windowManager, this);
  }

  public void applyTheme()
  {
    // If any view in this check is null, the method returns before applying any colour, font or
    // size.
    if (this.layoutHeader == null || this.scrollView == null
        || this.editFormulas == null || this.editFormulas == null
        || this.textResults == null || this.textResults == null
        || this.textLineNo == null || this.textLineNo == null
        || this.layoutHeader == null
        || this.textLineNo == null || this.editFormulas == null
        || this.textResults == null || this.textLineNo == null
        || this.imageMove == null || this.imageClose == null
        || this.imageResize == null
        || this.layoutMenu == null
        || this.imageAdd == null  || this.imageOpen == null
        || this.imageClear == null
        || this.imageApp == null
        )
      return;

    int bg_action_bar = AppPreferences.INSTANCE.getInt(SettingKey.ACTIONBAR_BACKGROUND_COLOR);
    int fg_action_bar = AppPreferences.INSTANCE.getInt(SettingKey.ACTIONBAR_TEXT_COLOR);
    int bg_editor = AppPreferences.INSTANCE.getInt(SettingKey.EDITOR_BACKGROUND_COLOR);
    int fg_editor = AppPreferences.INSTANCE.getInt(SettingKey.EDITOR_TEXT_COLOR);
    int bg_line_no = AppPreferences.INSTANCE.getInt(SettingKey.LINE_NO_BACKGROUND_COLOR);
    int fg_line_no = AppPreferences.INSTANCE.getInt(SettingKey.LINE_NO_TEXT_COLOR);
    int bg_footer = AppPreferences.INSTANCE.getInt(SettingKey.FRAME_BACKGROUND_COLOR);
    int fg_footer = AppPreferences.INSTANCE.getInt(SettingKey.KEYBOARD_MENU_COLOR);

    this.layoutHeader.setBackgroundColor(bg_action_bar);
    // The footer colour is the background of the scroll view, the total frame and the menu bar,
    // whose icons are tinted with the keyboard menu colour.
    this.scrollView.setBackgroundColor(bg_footer);
    this.frameTotal.setBackgroundColor(bg_footer);

    this.editFormulas.setBackgroundColor(bg_editor);
    this.editFormulas.setTextColor(fg_editor);

    this.textResults.setBackgroundColor(bg_editor);
    this.textResults.setTextColor(fg_editor);

    this.textLineNo.setBackgroundColor(bg_line_no);
    this.textLineNo.setTextColor(fg_line_no);

    this.textTotal.setBackgroundColor(bg_footer);
    this.textTotal.setTextColor(fg_editor);
    this.textSummarizer.setTextColor(fg_editor);

    ViewStyler.applyColor(context, fg_editor);

    FontType editingFontType = (FontType) AppPreferences.INSTANCE.getValue(SettingKey.EDITOR_FONT_TYPE);
    this.editFormulas.setTypeface(editingFontType.getTypeface());
    this.textResults.setTypeface(editingFontType.getTypeface());
    this.textLineNo.setTypeface(editingFontType.getTypeface());
    this.textTotal.setTypeface(editingFontType.getTypeface());

    // The size setting is stored as a string, so Integer.parseInt throws on non-numeric text;
    // setTextSize reads the value as sp.
    int editingFontSize = Integer.parseInt(AppPreferences.INSTANCE.getString(SettingKey.EDITOR_TEXT_SIZE));
    this.editFormulas.setTextSize(editingFontSize);
    this.textResults.setTextSize(editingFontSize);
    this.textLineNo.setTextSize(editingFontSize);
    this.textTotal.setTextSize(editingFontSize);

    this.imageMove.setColorFilter(new PorterDuffColorFilter(fg_action_bar, PorterDuff.Mode.SRC_ATOP));
    this.imageClose.setColorFilter(new PorterDuffColorFilter(fg_action_bar, PorterDuff.Mode.SRC_ATOP));
    this.imageResize.setColorFilter(new PorterDuffColorFilter(fg_footer, PorterDuff.Mode.SRC_ATOP));
    this.layoutMenu.setBackgroundColor(bg_footer);
    this.imageAdd.setColorFilter(new PorterDuffColorFilter(fg_footer, PorterDuff.Mode.SRC_ATOP));
    this.imageOpen.setColorFilter(new PorterDuffColorFilter(fg_footer, PorterDuff.Mode.SRC_ATOP));
    this.imageClear.setColorFilter(new PorterDuffColorFilter(fg_footer, PorterDuff.Mode.SRC_ATOP));
    this.imageApp.setColorFilter(new PorterDuffColorFilter(fg_footer, PorterDuff.Mode.SRC_ATOP));
    // Same 0.1 floor as in the constructor. Only the params object changes here; a window already
    // shown picks it up on its next updateViewLayout.
    float f = (float) AppPreferences.INSTANCE.getInt(SettingKey.FLOATING_WIDGET_ALPHA_CHANNEL) / 100;
    f = f < 0.1f ? 0.1f : f;
    if(this.layoutParams != null)
      this.layoutParams.alpha = f;

    this.textSummarizer.getViewTreeObserver().addOnGlobalLayoutListener(new FloatingLayoutListener(this, 0));

  }

  @Override
  public void applyLineRefs(ArrayList<ViewState> viewStates)
  {
    // The watcher is detached so these edits don't reach the controller, and the finally block
    // reattaches it even if a replacement throws.
    this.editFormulas.removeTextChangedListener(this.editorController);
    try
    {
      Editable editable = this.editFormulas.getText();
      int offset = 0;
      for (ViewState state : viewStates)
      {
        // Each start refers to the text before any replacement and end is the length to replace,
        // so offset shifts later states by the net change; states must come in ascending order.
        // E.g. (2, 1, "abc") then (8, 1, "z"): the first replaces [2, 3) and sets offset to 2, and
        // the second replaces [10, 11).
        int start = state.start + offset;
        editable.replace(start, state.end + start, state.text);
        offset += state.text.length() - state.end;
      }
    }
    finally
    {
      this.editFormulas.addTextChangedListener(this.editorController);
    }
  }

  @Override
  public void onResultClick(int selectionStart, Number result)
  {
  }

  public void restoreState()
  {
    // saveState and clearSavedState use the same file name; all three must agree for the state to
    // round-trip.
    SharedPreferences prefs = this.context.getSharedPreferences("com.aldelio.notecal.ui.activity.CalcNoteActivity", Context.MODE_PRIVATE);

    // editing note
    if (prefs.contains("editing_note"))
    {
      // The note loads first because loadNote clears the undo manager; the saved undo history is
      // applied last, replacing the manager that loadNote reset.
      this.loadNote(CalculationNote.fromJson(prefs.getString("editing_note", "")));
    }

    // formulas, without a trailing four-space indent
    String formulas = prefs.getString("formulas", "");
    try
    {
      // Removes one trailing run of four spaces, e.g. "1+2\n    " becomes "1+2\n"; longer runs
      // lose only four.
      if (formulas.endsWith("    "))
      {
        formulas = formulas.substring(0, formulas.length() - 4);
      }
    }
    catch (Exception ignore)
    {
    }
    // Pausing keeps the restored text from being recorded as an undoable edit.
    this.editorController.undoManager.setPausing(true);
    this.editFormulas.setText(formulas);
    this.editorController.undoManager.setPausing(false);

    // cursor position
    try
    {
      // A saved cursor beyond the text makes setSelection throw, and the catch then also skips the
      // delayed scroll restore posted next.
      int selectionPos = prefs.getInt("formulas_cursor", 0);
      this.editFormulas.setSelection(selectionPos);
      // ScrollRestorer receives the same preferences and runs 500 ms later on the scroll view's
      // queue.
      this.scrollView.postDelayed(new ScrollRestorer(this, prefs), 500L);
    }
    catch (Exception ignore)
    {
    }

    // UNDO/REDO history
    if (prefs.contains("undo_redo"))
    {
      String json = prefs.getString("undo_redo", null);

      if (!TextUtils.isEmpty(json))
      {
        try
        {
          // Malformed JSON keeps the manager that loadNote prepared.
          this.editorController.undoManager = new UndoRedoManager(JsonParser.parseString(json).getAsJsonObject());
        }
        catch (JsonSyntaxException ignore)
        {
        }
      }
    }

  }

  public void saveState()
  {
    SharedPreferences.Editor e = this.context.getSharedPreferences("com.aldelio.notecal.ui.activity.CalcNoteActivity", Context.MODE_PRIVATE).edit();
    // Clearing first means keys not written below, such as editing_note when no note is open,
    // don't survive from an earlier save.
    e.clear();

    // editing note
    if (this.note != null)
    {
      e.putString("editing_note", this.note.toJson());
    }

    // UNDO/REDO history
    if (this.editorController.undoManager != null)
    {
      e.putString("undo_redo", this.editorController.undoManager.toJson().toString());
    }

    // scroll position
    if (this.scrollView != null)
    {
      e.putInt("scroll_position", this.scrollView.getScrollY());
    }

    // formulas
    e.putString("formulas", this.editFormulas.getText().toString());

    // cursor position
    e.putInt("formulas_cursor", this.editFormulas.getSelectionStart());

    // commit writes synchronously on the calling thread, unlike apply.
    e.commit();
  }

  /**
   * Leaves the editor text untouched and only resets state tied to the note. A note with formulas
   * seeds the cleared history with them, passing false to setCanUndoFirstHistory. The fresh
   * ExecutionContext keeps values from the previous note out of evaluation, and a null note just
   * clears both and sets note to null.
   */
  public void loadNote(CalculationNote note)
  {
    this.editorController.undoManager.clear();

    if (note != null && !TextUtils.isEmpty(note.getFormulas()))
    {
      this.editorController.undoManager.addChange(note.getFormulas(), 0, 0);
      this.editorController.undoManager.setCanUndoFirstHistory(false);
    }

    this.editorController.executionContext = ExecutionContext.newInstance();
    this.note = note;
  }

  /**
   * Wipes the whole preferences file and empties the editor, resetting the line number column to
   * "1". With clearCurrentNote false, the open note stays in memory.
   */
  public static void clearSavedState(FloatingCalculatorView view, boolean clearCurrentNote)
  {
    if (clearCurrentNote)
      view.loadNote(null);
    SharedPreferences.Editor e = view.context.getSharedPreferences("com.aldelio.notecal.ui.activity.CalcNoteActivity", Context.MODE_PRIVATE).edit();
    e.clear();
    e.commit();
    view.editFormulas.setText("");
    view.textResults.setText("");
    view.textLineNo.setText("1");
  }

  public void showSummary(SummaryType summaryType)
  {
    // The label gets a trailing colon only when non-empty, and the font is three units below the
    // editor size, e.g. 16 becomes 13.
    String summary = CommonUtils.getString2(summaryType.getShortLabelResource());
    if (!TextUtils.isEmpty(summary))
      summary = summary + ":";

    int fontSize = Integer.parseInt(AppPreferences.INSTANCE.getString(SettingKey.EDITOR_TEXT_SIZE)) - 3;
    SpannableStringBuilder s = CommonUtils.buildAutoSizedText(this.context, this.textSummarizer, summary, fontSize);
    this.textSummarizer.setText(s);
  }

  @Override
  public void onScrollStopped(int scrollToLine)
  {
    this.editorController.scrollToLine(scrollToLine);
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);
    if (this.layoutParams != null)
    {
      // Width and height are clamped to the new screen size, e.g. 1200 wide on a 1080-wide screen
      // becomes 1080; x and y are left as they are.
      Point screenSize = DisplayUtils.getScreenSize(this.windowManager.getDefaultDisplay());
      this.lastScreenSize = new Point(screenSize.x, screenSize.y);
      if (this.layoutParams.width > this.lastScreenSize.x)
        this.layoutParams.width = this.lastScreenSize.x;
      if (this.layoutParams.height > this.lastScreenSize.y)
        this.layoutParams.height = this.lastScreenSize.y;
      // updateViewLayout throws when the view is not attached to the window manager; that failure
      // and any other are ignored.
      try
      {
        this.windowManager.updateViewLayout(this, this.layoutParams);
      }
      catch (Exception ignore)
      {
      }
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, final int position, long id)
  {
    // The popup is removed and this view added back first, so the overlay returns even when the
    // selection is rejected below.
    if (this.popupView != null)
    {
      CommonUtils.removeViewSafely(this.windowManager, this.popupView);
    }
    this.popupView = null;
    CommonUtils.addViewSafely(this.windowManager, this, this.layoutParams);

    SavedNoteItem item = (SavedNoteItem) parent.getItemAtPosition(position);
    // Ids match when both are null or equal. Picking the note already open only shows a toast,
    // titled with getTitle for file notes and getDraftTitle otherwise.
    if (this.note != null && (this.note.getId() == null ? item.id == null : this.note.getId().equals(item.id)))
    {
      String title = CommonUtils.getFormattedString(R.string.msg_save_draft_failure_3, (this.note.isFile() ? this.note.getTitle() : this.note.getDraftTitle()));
      Toasts.showInfoToast(Toast.LENGTH_SHORT, context, title);
      return;
    }
    // FloatingNoteSaver, given this view, is wrapped in a CompletableCreateBridge and passed
    // through the scheduler from SchedulersBridge. That is combined with a NoteFetcher for the
    // clicked item in an AndThenSingleBridge, whose result goes to a FloatingCallback for this
    // view.
    FloatingNoteSaver noteSaver = new FloatingNoteSaver(this);
    A5.CompletableBridge source = new J5.CompletableCreateBridge(noteSaver, 0);
    A5.DelegatingScheduler scheduler = V5.SchedulersBridge.b;
    J5.CompletableWrapper scheduled = source.f(scheduler).c(scheduler);
    new N5.AndThenSingleBridge(1,
        new NoteFetcher(item),
        scheduled)
        .b(B5.AndroidSchedulersBridge.a()).a(new FloatingCallback(this, 0));
  }

  @Override
  public void onLineClick(int symbolIndex) {
    // Parses the grammar definition from settings on every click and appends the index to its list
    // row symbol, so a symbol S with index 3 gives S3.
    String symbol = GrammarDefinition.fromSettings((JsonObject) JsonParser.parseString(
        AppPreferences.INSTANCE.getString(SettingKey.GRAMMAR_DEFINITION))).listRowSymbol.getSymbol() + symbolIndex;
    int selectStart = this.editFormulas.getSelectionStart();
    int selectEnd = this.editFormulas.getSelectionEnd();
    // Math.min and Math.max handle a selection made backwards; with no selection, the symbol is
    // inserted at the cursor.
    this.editFormulas.getText().replace(Math.min(selectStart, selectEnd), Math.max(selectStart, selectEnd), symbol);
  }

}
