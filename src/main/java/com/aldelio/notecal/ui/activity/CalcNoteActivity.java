/*
 * Binds the layout's views in onCreate and feeds every edit to an EditorTextWatcher, which
 * evaluates the lines and fills the line numbers, results and total. Each resume rebuilds the
 * keypad pager when it is enabled, reloads the saved text and note, applies the appearance
 * settings and rebuilds the column divider; each pause writes them back. Note loading, saving and
 * the drawer lists run as RxJava tasks on io threads, their results handed to callback objects on
 * the main thread. Keys, pickers and dialogs write into the editor by replacing its selection,
 * whose bounds are ordered first.
 */
package com.aldelio.notecal.ui.activity;

import android.animation.Animator;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import com.aldelio.notecal.R;
import com.aldelio.notecal.engine.ExecutionContext;
import com.aldelio.notecal.model.ButtonAction;
import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.model.FileSortCondition;
import com.aldelio.notecal.model.FontType;
import com.aldelio.notecal.model.ResultAlignment;
import com.aldelio.notecal.model.StaticButtonAction;
import com.aldelio.notecal.model.UserDefinedFunctionButtonAction;
import com.aldelio.notecal.model.UserDefinedListButtonAction;
import com.aldelio.notecal.ui.fragment.FindFileDialog;
import com.aldelio.notecal.ui.fragment.PrintDialog;
import com.aldelio.notecal.ui.fragment.PreferenceWidgetFragment;
import com.aldelio.notecal.ui.fragment.SelectSummarizerDialog;
import com.aldelio.notecal.ui.fragment.SelectUserDefinedListDialog;
import com.aldelio.notecal.ui.fragment.SelectVariableDialog;
import com.aldelio.notecal.ui.fragment.ShareDialog;
import com.aldelio.notecal.ui.view.CalculatorEditText;
import com.aldelio.notecal.ui.view.CircleIndicator2;
import com.aldelio.notecal.ui.view.DetectableScrollView;
import com.aldelio.notecal.ui.view.EllipsizeToolbar;
import com.aldelio.notecal.ui.view.SearchReplacePanel;
import com.aldelio.notecal.ui.view.UnderlineTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;

import actions.ButtonActionHandler;
import adapter.ActionItem;
import adapter.ActivityContext;
import adapter.ListItem;
import adapter.SavedNoteItem;
import adapter.SideMenuAdapter;
import adapter.TemplateItem;
import adapter.ToolbarAction;
import app.calc.SummaryType;
import app.calc.render.ContextHolder;
import app.calc.render.ExpressionFormatter;
import app.calc.ui.CalculatorLine;
import app.calc.ui.EditorTextWatcher;
import app.calc.ui.SplitDividerTouchListener;
import app.calc.ui.SplitHost;
import app.calc.ui.ViewState;
import app.compat.CompatUtils;
import app.editor.EditorTheme;
import app.keypad.PopupKeypadDialog;
import app.keypad.PopupKeypadListener;
import app.keypad.ResultsDialogFragment;
import app.keypad2.ButtonPopup;
import app.keypad2.KeypadPagerAdapter;
import app.keypad2.KeypadScrollListener;
import app.keypad2.KeypadSubmitListener;
import app.keypad2.LinkMovement;
import app.keypad2.SpanClickMovementMethod;
import app.keypad2.Toasts;
import app.menu.MainMenuAction;
import app.menu.MenuItemEntry;
import app.startup.AppPreferences;
import app.startup.SettingKey;
import app.ui.DrawerItemsTask;
import app.ui.SaveNoteCallback;
import app.util.CommonUtils;
import base.BaseActivity;
import callback.KeyEventHandler;
import component.ActivityHolder;
import display.DisplayUtils;
import editor.TextInsertListener;
import listener.EditorHost;
import listener.OnSelectSummarizerListener;
import listener.SelectNoteListener;
import listeners.ConverterPadListener;
import listeners.NoteEditorView;
import popup.PopupHelper;

/**
 * The main screen: the note editor with its line numbers, results column and total, the keypad
 * pager, the side drawer of notes and the toolbar menu. The editor text, the note being edited and
 * the undo history are kept in the preference file named after this class between runs (the
 * floating calculator reads and writes the same file).
 */
public class CalcNoteActivity extends BaseActivity
    implements EditorTheme, EditorHost, KeypadSubmitListener, KeypadScrollListener, SplitHost,
    ActivityContext, NoteEditorView, SelectNoteListener, OnSelectSummarizerListener,
    AdapterView.OnItemClickListener, ButtonActionHandler, ContextHolder, ConverterPadListener,
    TextInsertListener, KeyEventHandler, PopupKeypadListener {

  /**
   * Built on the main looper, so posted tasks touch views on the UI thread; being static, one
   * handler serves every instance of the activity.
   */
  public static final Handler uiHandler = new Handler(Looper.getMainLooper());
  /**
   * A second name for the same handler object.
   */
  public static final Handler handler = uiHandler;

  // Bound by CalcNoteActivity_ViewBinding.
  public LinearLayout rootView;
  public SearchReplacePanel searchReplacePanel;
  public LinearLayout editorLinearLayout;
  public RelativeLayout editorRelativeLayout;
  public DrawerLayout drawerLayout;
  public LinearLayout totalLayout;
  public LinearLayout keypadMenuLayout;
  public EllipsizeToolbar toolbar;
  public DetectableScrollView scrollView;
  public ViewPager2 viewPager;
  public CircleIndicator2 viewPagerIndicator;
  public ImageView imageHideKeyboard;
  public TextView textLineNo;
  public CalculatorEditText editFormulas;
  public UnderlineTextView textResults;
  public View resizableSplitter;
  public TextView textTotal;
  public LinearLayout drawerMenuLayout;
  public ListView listDrawerMenu;
  public TextView textKeyPadNumeric;
  public TextView textKeyPadAlpha;
  public TextView textSummarizer;
  public LinearLayout adViewContainer;

  /**
   * Kept so onDestroy can release the bound view references.
   */
  public Unbinder unbinder;
  /**
   * Created in onCreate; it holds the undo manager, the execution context with the variables, and
   * the evaluated lines read by ANS and formatFormulas.
   */
  public EditorTextWatcher editorController;
  /**
   * Null while the text belongs to no note. A note whose id is null has not been stored yet, which
   * saveNote and onTextEdited both test.
   */
  public CalculationNote currentNote;
  public SideMenuAdapter sideMenuAdapter;
  /**
   * Refilled by refreshSideMenu with the side-menu entries that are shown, before the drawer's
   * notes are loaded.
   */
  public final List<ListItem> sideMenuItems = new ArrayList<>();
  public KeypadPagerAdapter keypadPagerAdapter;
  /**
   * Kept in a field so onResume can unregister this exact object before registering it again.
   */
  public final PageChangeListener pageChangeCallback = new PageChangeListener(this, 0);
  /** While resumed, saves the note when the floating calculator asks, so it opens on the latest text. */
  public final BroadcastReceiver saveStateReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      saveState();
    }
  };
  public ActivityHolder activityHolder;
  /**
   * Created in onCreate and synced in onPostCreate, after the drawer's saved open or closed state
   * is back.
   */
  public ActionBarDrawerToggle drawerToggle;
  /**
   * Built with the line-number setting as it stands, so onResume rebuilds it to follow a changed
   * setting.
   */
  public SplitDividerTouchListener splitDividerTouchListener;
  public Animator animator;
  /** Guards the date/time insertion against a repeated time callback (see TimeSetInserter). */
  public int keyboardHeightPx;
  /**
   * Read from EDITOR_AUTO_FORMAT in loadAppConfig; while true, keypad operators and values may be
   * padded with spaces before they go in.
   */
  public boolean editorAutoFormat = true;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_calc_note);
    // Fills the view fields from the layout set just above; every use of those fields below
    // depends on this running first.
    this.unbinder = ButterKnife.bind(this);
    this.activityHolder = new ActivityHolder(this);
    // The bundle is null only on a fresh creation, not when the system recreates the activity
    // (after a rotation, for example), so recreation does not count again.
    if (savedInstanceState == null) {
      // Counted per launch: the first one only records the version (DeferredTask), later ones may show the changelog.
      AppPreferences.putInt(SettingKey.LAUNCHED_COUNT, AppPreferences.getInt(SettingKey.LAUNCHED_COUNT) + 1);
    }

    setSupportActionBar(this.toolbar);
    // The toolbar's navigation icon opens and closes the drawer and follows its state.
    this.drawerToggle = new ActionBarDrawerToggle(this, this.drawerLayout, this.toolbar, R.string.drawer_open, R.string.drawer_open);
    this.drawerLayout.addDrawerListener(this.drawerToggle);

    // The results column is told when the caret moves to another row.
    this.editFormulas.setCaretRowChangeListener(this.textResults);
    // Scroll stops reach onScrollStopped, which passes the scroll offset on to the watcher.
    this.scrollView.setOnScrollStoppedListener(this);

    // The watcher evaluates each edited line and renders the line numbers, the results column
    // and the total.
    this.editorController = new EditorTextWatcher(this, uiHandler, this, this, this.textLineNo,
        this.editFormulas, this.textResults, this.textTotal, this.scrollView);
    // Added once, so every later change of the text, including restoreState's setText, reaches the
    // watcher.
    this.editFormulas.addTextChangedListener(this.editorController);

    // Search and replace run over the formula editor and report back to this activity.
    this.searchReplacePanel.setTargetEditText(this.editFormulas);
    this.searchReplacePanel.setOnTextReplaceListener(this);

    // Posted, so the task runs on a later pass of the main loop, after the current lifecycle
    // callbacks have returned.
    uiHandler.post(new CalcNoteUiTask(this, 0));
    // Tied to this activity's lifecycle: the callback takes back presses only while the activity
    // is started and is removed when it is destroyed.
    getOnBackPressedDispatcher().addCallback(this, new BackPressedHandler(this, 0));
    this.rootView.getViewTreeObserver().addOnPreDrawListener(new DelayedPreDrawListener(this));
  }

  @Override
  public void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    // Syncing after onPostCreate lets the toolbar icon match a drawer that was restored open.
    this.drawerToggle.syncState();
  }

  @Override
  public void onResume() {
    super.onResume();
    // The keypad is checked against the current orientation's setting; without it the editor goes
    // back to the system keyboard.
    if (isKeypadEnabled()) {
      this.editFormulas.setKeyboardless(true);
      // A new adapter on each resume, so the pages follow the keypad settings as they are now.
      this.keypadPagerAdapter = new KeypadPagerAdapter(this, this, 0);
      this.viewPager.setAdapter(this.keypadPagerAdapter);
      // Swiping between pages is switched off when there is only one.
      this.viewPager.setUserInputEnabled(this.keypadPagerAdapter.pages.size() > 1);
      // Removed first, so repeated resumes leave exactly one registration of the same callback.
      this.viewPager.unregisterOnPageChangeCallback(this.pageChangeCallback);
      this.viewPager.registerOnPageChangeCallback(this.pageChangeCallback);
      // Every page stays alive, so swiping never rebuilds a keypad page.
      this.viewPager.setOffscreenPageLimit(this.keypadPagerAdapter.getItemCount());
      // Opens on the page at index 1 without a scroll animation.
      this.viewPager.setCurrentItem(1, false);
      this.viewPagerIndicator.setViewPager(this.viewPager);
      // With a manual keypad height, a layout listener is hooked on the indicator, whose height
      // adjustKeypadHeight subtracts and which is only known after layout.
      if (!AppPreferences.INSTANCE.getBoolean(SettingKey.KEYBOARD_HEIGHT_AUTO)) {
        this.viewPagerIndicator.getViewTreeObserver().addOnGlobalLayoutListener(new PagerLayoutListener(this));
      }
    } else {
      this.editFormulas.setKeyboardless(false);
    }
    // The pager's adapter has just been set, so the indicator can count its pages here.
    updateKeypadVisibility();
    // Runs on every resume, so the text saved by onPause, or written meanwhile by the floating
    // calculator to the same file, is loaded again.
    restoreState();
    // Applied after the text is back, so refreshViews(true) renders the restored lines with the
    // current settings.
    loadAppConfig();
    // The editor, the results column and the bottom bar take the saved (or default) column widths;
    // the divider between editor and results resizes them.
    this.splitDividerTouchListener = new SplitDividerTouchListener(this, this, this.resizableSplitter, this.textLineNo,
        this.editFormulas, this.textResults, this.keypadMenuLayout, this.textSummarizer, this.textTotal,
        AppPreferences.INSTANCE.getBoolean(SettingKey.SHOW_LINE_NO));
    // Applies the widths the divider saved last time.
    this.splitDividerTouchListener.restoreSavedWidths();
    // Only intents sent through the local broadcast manager with this action reach the receiver.
    LocalBroadcastManager.getInstance(this).registerReceiver(this.saveStateReceiver, new IntentFilter("com.example.notecal.SAVE_INSTANCE_STATE"));
  }

  @Override
  public void onPause() {
    super.onPause();
    // Unregistered as the screen leaves the foreground, the mirror of the registration in
    // onResume.
    LocalBroadcastManager.getInstance(this).unregisterReceiver(this.saveStateReceiver);
    // Runs on every pause, so leaving the screen keeps the text, cursor, scroll, note and undo
    // history.
    saveState();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Null-checked since only onCreate sets it.
    if (this.unbinder != null) {
      this.unbinder.unbind();
    }
  }

  /** Reads the note, text, cursor, scroll and undo history saved by saveState (or by the floating calculator). */
  public final void restoreState() {
    // The file saveState writes; the key names used here must match those written there.
    SharedPreferences prefs = getSharedPreferences(CalcNoteActivity.class.getName(), Context.MODE_PRIVATE);
    String formulas = prefs.getString("formulas", "");
    // Pausing the undo manager keeps the restored text from being recorded as an edit that undo
    // could remove.
    this.editorController.undoManager.setPausing(true);
    this.editFormulas.setText(formulas);
    this.editorController.undoManager.setPausing(false);
    try {
      // Offset 0 when no cursor was saved.
      this.editFormulas.setSelection(prefs.getInt("formulas_cursor", 0));
    } catch (Exception ignore) {
      // a cursor beyond the restored text is dropped
    }
    // The saved scroll position is applied once the restored text has been laid out.
    this.editFormulas.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollLayoutListener(this, prefs));
    // With a saved note, NoteReloader runs on an io thread and its result goes to CalcNoteObserver
    // on the main thread, which also receives the preferences. Without one, the title and drawer
    // are refreshed at once.
    if (prefs.contains("editing_note")) {
      CalculationNote note = CalculationNote.fromJson(prefs.getString("editing_note", ""));
      Single.create(new NoteReloader(this, note))
          .subscribeOn(Schedulers.io())
          .observeOn(B5.AndroidSchedulersBridge.a())
          .subscribe(new CalcNoteObserver(this, prefs, 1));
    } else {
      refreshTitle();
      refreshSideMenu();
    }
  }

  public final void saveState() {
    // The file is cleared first, so a key from an earlier save, such as editing_note after the
    // note was dropped, does not remain. apply updates the in-memory values at once and writes the
    // file in the background.
    SharedPreferences.Editor editor = getSharedPreferences(CalcNoteActivity.class.getName(), Context.MODE_PRIVATE).edit();
    editor.clear();
    if (this.currentNote != null) {
      // Stored as JSON; restoreState rebuilds the note with CalculationNote.fromJson.
      editor.putString("editing_note", this.currentNote.toJson());
    }
    editor.putString("undo_redo", this.editorController.undoManager.toJson().toString());
    editor.putInt("scroll_position", this.scrollView.getScrollY());
    editor.putString("formulas", this.editFormulas.getText().toString());
    // The caret offset; restoreState gives it back to setSelection.
    editor.putInt("formulas_cursor", this.editFormulas.getSelectionStart());
    editor.apply();
  }

  /**
   * Makes note the current note. With resetHistory the undo history starts over from the note's
   * text, which itself cannot be undone.
   */
  public final void applyNote(CalculationNote note, boolean resetHistory) {
    if (resetHistory) {
      // The history is cleared even for a null or empty note, and then stays empty.
      this.editorController.undoManager.clear();
      if (note != null && !TextUtils.isEmpty(note.getFormulas())) {
        // The note's text becomes the first entry, recorded at offset 0.
        this.editorController.undoManager.addChange(note.getFormulas(), 0, 0);
        this.editorController.undoManager.setCanUndoFirstHistory(false);
      }
    }
    // Set even when null, which leaves the text without a note.
    this.currentNote = note;
  }

  public final void loadNote(CalculationNote note, boolean resetHistory) {
    // applyNote only changes the fields; loadNote also updates the title and the drawer, which
    // show the current note.
    applyNote(note, resetHistory);
    refreshTitle();
    refreshSideMenu();
  }

  /**
   * Empties the editor, its results and the saved state; with clearNote the current note is
   * dropped too, so the next text is a new note. Variables of the old text are discarded.
   */
  public final void clearEditor(boolean clearNote) {
    if (clearNote) {
      // Passing null with a history reset drops the note and empties the undo history before the
      // text goes.
      loadNote(null, true);
    }
    // Clears the saved file at once, so a restart before the next pause cannot bring the old text
    // back.
    getSharedPreferences(CalcNoteActivity.class.getName(), Context.MODE_PRIVATE).edit().clear().apply();
    // setText goes through the watcher; the results and line numbers are also reset directly
    // below.
    this.editFormulas.setText("");
    this.textResults.setText("");
    // An empty editor still shows one line, numbered 1.
    this.textLineNo.setText("1");
    // A fresh context discards the variables that the cleared lines defined.
    this.editorController.executionContext = ExecutionContext.newInstance();
  }

  public final void openNoteById(Long id) {
    // The note is looked up on an io thread and handed to CalcNoteCallback on the main thread.
    Single.create(new CalcNoteActionListener(new PopupHelper(this, id)))
        .subscribeOn(Schedulers.io())
        .observeOn(B5.AndroidSchedulersBridge.a())
        .subscribe(new CalcNoteCallback(this, 0));
  }

  /** Starts a new note once the user has saved or discarded the current text. */
  public final void newNote(String formulas) {
    // The prompt, followed by NoteSaveTask2 through flatMap, is subscribed and observed on the
    // main thread.
    Single prompt = Single.create(new CalcNoteCallback2(this, this, 0));
    Single saved = prompt.flatMap(new NoteSaveTask2(this, 1))
        .subscribeOn(B5.AndroidSchedulersBridge.a())
        .observeOn(B5.AndroidSchedulersBridge.a());
    // A null text, as from the Add action, ends in CalcNoteCallback; a template's text is passed
    // to CalcNoteObserver instead.
    if (formulas == null) {
      saved.subscribe(new CalcNoteCallback(this, 4));
    } else {
      saved.subscribe(new CalcNoteObserver(this, formulas, 0));
    }
  }

  public final void saveNote() {
    // An empty editor is never saved.
    if (TextUtils.isEmpty(this.editFormulas.getText())) {
      return;
    }
    // kind stays 1 for a note that already has an id and becomes 0 for a new draft or a note
    // without an id; NoteSaveTask2 receives it.
    int kind = 1;
    if (this.currentNote == null) {
      // With no current note, the text becomes a new draft note.
      this.currentNote = new CalculationNote(CalculationNote.CalculationNoteType.DRAFT, this.editFormulas.getText().toString());
      kind = 0;
    } else if (this.currentNote.getId() == null) {
      // A note without an id takes the current text here; a note with an id keeps the text it has.
      this.currentNote.setFormulas(this.editFormulas.getText().toString());
      kind = 0;
    }
    // The save runs on an io thread; SaveNoteCallback receives the outcome on the main thread.
    Completable.create(new NoteSaveTask2(this, kind))
        .subscribeOn(Schedulers.io())
        .observeOn(B5.AndroidSchedulersBridge.a())
        .subscribe(new SaveNoteCallback(this, 1));
  }

  /** Rebuilds the drawer list: the side-menu actions with the templates, drafts and files. */
  public final void refreshSideMenu() {
    // The side-menu entries the user left visible, in the user's order.
    this.sideMenuItems.clear();
    for (Object entry : CompatUtils.loadSideMenuItems()) {
      // Entries other than actions are always kept; an action only when its enabled flag is set.
      if (!(entry instanceof ActionItem) || ((ActionItem) entry).enabled) {
        this.sideMenuItems.add((ListItem) entry);
      }
    }
    // The drafts, files and templates are read off the main thread and handed to CalcNoteCallback
    // on the main thread.
    Single.create(new DrawerItemsTask(this))
        .subscribeOn(Schedulers.io())
        .observeOn(B5.AndroidSchedulersBridge.a())
        .subscribe(new CalcNoteCallback(this, 2));
  }

  public final void refreshTitle() {
    // No note shows the app name, a file its title, and any other note its draft title.
    if (this.currentNote == null) {
      this.toolbar.setTitle(R.string.app_name);
    } else if (this.currentNote.isFile()) {
      this.toolbar.setTitle(this.currentNote.getTitle());
    } else {
      this.toolbar.setTitle(this.currentNote.getDraftTitle());
    }
  }

  public final void closeDrawer() {
    this.drawerLayout.closeDrawer(GravityCompat.START);
  }

  /** Applies the appearance settings to the editor, the results, the total and the keypad menu. */
  public final void loadAppConfig() {
    this.editorAutoFormat = AppPreferences.INSTANCE.getBoolean(SettingKey.EDITOR_AUTO_FORMAT);
    // A tap on a result or the total shows it; a long press copies it.
    SpanClickMovementMethod resultMovement = new SpanClickMovementMethod();
    resultMovement.handler = new Handler(Looper.getMainLooper());
    // Link movement lets tappable spans in the formulas and the line numbers react to touches.
    this.editFormulas.setMovementMethod(LinkMovement.INSTANCE);
    this.textLineNo.setMovementMethod(LinkMovementMethod.getInstance());
    // The results and the total share one movement instance and its handler.
    this.textResults.setMovementMethod(resultMovement);
    this.textTotal.setMovementMethod(resultMovement);

    ResultAlignment resultAlignment = (ResultAlignment) AppPreferences.INSTANCE.getValue(SettingKey.COMPUTATION_RESULT_ALIGNMENT);
    // Any other alignment leaves the gravity as it was.
    if (resultAlignment == ResultAlignment.LEFT) {
      this.textResults.setGravity(Gravity.LEFT | Gravity.TOP);
    } else if (resultAlignment == ResultAlignment.RIGHT) {
      this.textResults.setGravity(Gravity.RIGHT | Gravity.TOP);
    }
    this.textLineNo.setVisibility(AppPreferences.INSTANCE.getBoolean(SettingKey.SHOW_LINE_NO) ? View.VISIBLE : View.GONE);

    int actionBarTextColor = AppPreferences.INSTANCE.getInt(SettingKey.ACTIONBAR_TEXT_COLOR);
    this.toolbar.setBackgroundColor(AppPreferences.INSTANCE.getInt(SettingKey.ACTIONBAR_BACKGROUND_COLOR));
    this.toolbar.setTitleTextColor(actionBarTextColor);
    int frameBackgroundColor = AppPreferences.INSTANCE.getInt(SettingKey.FRAME_BACKGROUND_COLOR);
    this.totalLayout.setBackgroundColor(frameBackgroundColor);
    this.keypadMenuLayout.setBackgroundColor(frameBackgroundColor);
    this.scrollView.setBackgroundColor(frameBackgroundColor);
    this.searchReplacePanel.setBackgroundColor(frameBackgroundColor);
    int keyboardMenuColor = AppPreferences.INSTANCE.getInt(SettingKey.KEYBOARD_MENU_COLOR);
    this.textKeyPadNumeric.setTextColor(keyboardMenuColor);
    this.textKeyPadAlpha.setTextColor(keyboardMenuColor);
    this.imageHideKeyboard.setColorFilter(keyboardMenuColor);

    int editorBackgroundColor = AppPreferences.INSTANCE.getInt(SettingKey.EDITOR_BACKGROUND_COLOR);
    int editorTextColor = AppPreferences.INSTANCE.getInt(SettingKey.EDITOR_TEXT_COLOR);
    this.editFormulas.setBackgroundColor(editorBackgroundColor);
    this.textResults.setBackgroundColor(editorBackgroundColor);
    this.editFormulas.setTextColor(editorTextColor);
    this.textResults.setTextColor(editorTextColor);
    this.textTotal.setTextColor(editorTextColor);
    this.textSummarizer.setTextColor(editorTextColor);
    this.textLineNo.setBackgroundColor(AppPreferences.INSTANCE.getInt(SettingKey.LINE_NO_BACKGROUND_COLOR));
    this.textLineNo.setTextColor(AppPreferences.INSTANCE.getInt(SettingKey.LINE_NO_TEXT_COLOR));

    FontType fontType = (FontType) AppPreferences.INSTANCE.getValue(SettingKey.EDITOR_FONT_TYPE);
    // The size is kept as a string setting and parsed here; TextView.setTextSize(float) reads it
    // in scaled pixels.
    int textSize = Integer.parseInt(AppPreferences.INSTANCE.getString(SettingKey.EDITOR_TEXT_SIZE));
    // Editor, results, line numbers and total get the same typeface and size, so their rows stay
    // the same height.
    for (TextView view : new TextView[] {this.editFormulas, this.textResults, this.textLineNo, this.textTotal}) {
      view.setTypeface(fontType.getTypeface());
      view.setTextSize(textSize);
    }

    // The watcher reads its settings again before rendering, so refreshViews(true) uses them.
    this.editorController.reloadSettings();
    this.editorController.refreshViews(true);
    showSummarizer((SummaryType) AppPreferences.INSTANCE.getValue(SettingKey.COMPUTATION_SUMMARIZER));
    refreshTitle();
  }

  public final void showSummarizer(SummaryType summaryType) {
    String label = CommonUtils.getString(summaryType.getShortLabelResource());
    // A non-empty label gets a colon; an empty one stays empty.
    if (!TextUtils.isEmpty(label)) {
      label = label + ":";
    }
    // The label is three sizes smaller than the editor text.
    int textSize = Integer.parseInt(AppPreferences.INSTANCE.getString(SettingKey.EDITOR_TEXT_SIZE)) - 3;
    SpannableStringBuilder text = CommonUtils.buildAutoSizedText(this, this.textSummarizer, label, textSize);
    this.textSummarizer.setText(text);
  }

  public final boolean isKeypadEnabled() {
    // Landscape uses its own setting; every other orientation reads USE_KEYPAD.
    if (DisplayUtils.getOrientation(this) == Configuration.ORIENTATION_LANDSCAPE) {
      return AppPreferences.INSTANCE.getBoolean(SettingKey.USE_KEYPAD_LANDSCAPE);
    }
    return AppPreferences.INSTANCE.getBoolean(SettingKey.USE_KEYPAD);
  }

  public final void updateKeypadVisibility() {
    int visibility = isKeypadEnabled() ? View.VISIBLE : View.GONE;
    this.viewPager.setVisibility(visibility);
    // INVISIBLE keeps the menu's place in the bottom bar.
    this.keypadMenuLayout.setVisibility(visibility == View.VISIBLE ? View.VISIBLE : View.INVISIBLE);
    // The indicator shows only with an adapter, a visible keypad and more than one page.
    this.viewPagerIndicator.setVisibility(this.keypadPagerAdapter != null && visibility == View.VISIBLE
        && this.keypadPagerAdapter.pages.size() > 1 ? View.VISIBLE : View.GONE);
  }

  /**
   * Sizes the keypad pager by the manual height setting: a percentage of the screen's vertical
   * side, less the page indicator when it shows.
   */
  public final void adjustKeypadHeight() {
    Point screenSize = DisplayUtils.getScreenSize(getWindowManager().getDefaultDisplay());
    // Portrait takes the longer side, landscape the shorter.
    float screenHeight = DisplayUtils.getOrientation(this) == Configuration.ORIENTATION_PORTRAIT
        ? Math.max(screenSize.x, screenSize.y) : Math.min(screenSize.x, screenSize.y);
    // Example: a 1080 by 2340 screen in portrait with the setting at 40 gives (int)(0.40 × 2340) =
    // 936 pixels; a visible 24-pixel indicator leaves 912 for the pager.
    int keypadHeight = (int) (AppPreferences.INSTANCE.getInt(SettingKey.KEYBOARD_HEIGHT_MANUAL) / 100f * screenHeight);
    int indicatorHeight = this.viewPagerIndicator.getVisibility() == View.VISIBLE ? this.viewPagerIndicator.getHeight() : 0;
    this.viewPager.getLayoutParams().height = keypadHeight - indicatorHeight;
    this.viewPager.requestLayout();
  }

  /** An action row can be tapped while its side-menu entry is enabled. */
  public final boolean isActionEnabled(ActionItem actionItem) {
    return actionItem.enabled;
  }

  public void onClickHideKeyboard(View view) {
    // A second tap undoes the first: a visible keypad hides with its indicator and the soft
    // keyboard; otherwise updateKeypadVisibility shows what the settings allow.
    if (this.viewPager.getVisibility() == View.VISIBLE) {
      this.viewPager.setVisibility(View.GONE);
      this.viewPagerIndicator.setVisibility(View.GONE);
      hideKeyboard();
    } else {
      updateKeypadVisibility();
    }
  }

  public void onClickTextKeypadNumeric(View view) {
    updateKeypadVisibility();
    // Going back to the keypad, the editor stops opening the soft keyboard, which is then hidden.
    this.editFormulas.setSoftwareKeyboardEnabled(false);
    hideKeyboard();
  }

  public void onClickTextKeypadAlpha(View view) {
    this.editFormulas.setSoftwareKeyboardEnabled(true);
    // The editor takes focus first, as showSoftInput acts on the view that has focus.
    this.editFormulas.requestFocus();
    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm != null) {
      imm.showSoftInput(this.editFormulas, InputMethodManager.SHOW_FORCED);
    }
    // From Android 11 the keypad takes the keyboard's height once the keyboard is up.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      // The 100 ms delay gives the keyboard time to come up before CalcNoteUiTask runs.
      handler.postDelayed(new CalcNoteUiTask(this, 1), 100L);
    }
  }

  public void onClickSummarizer(View view) {
    new SelectSummarizerDialog().show(getSupportFragmentManager(), "SelectSummarizerDialog");
  }

  public final void hideKeyboard() {
    // Uses the editor's window token; when no keyboard shows, the call changes nothing.
    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm != null) {
      imm.hideSoftInputFromWindow(this.editFormulas.getWindowToken(), 0);
    }
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    int actionBarTextColor = AppPreferences.INSTANCE.getInt(SettingKey.ACTIONBAR_TEXT_COLOR);
    // The toolbar shows the actions the user left visible, in the user's order.
    List<MainMenuAction> actions = new ArrayList<>();
    // Menu entries are read again each time the menu is prepared, so changed menu settings show
    // when it next opens.
    for (MenuItemEntry entry : CompatUtils.loadMainMenuItems()) {
      if (entry.visible) {
        actions.add(entry.item);
      }
    }
    CommonUtils.setupToolbarMenu(this, this.toolbar, menu, actions.toArray(new MainMenuAction[0]), actionBarTextColor, null);
    return super.onPrepareOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    // Each item is handled here and still passed on to BaseActivity, which closes the screen for
    // the Up item.
    if (id == MainMenuAction.ADD.getId()) {
      newNote(null);
    } else if (id == MainMenuAction.SAVE.getId()) {
      saveNote();
    } else if (id == MainMenuAction.SETTINGS.getId()) {
      startActivity(new Intent(this, PreferenceActivity.class));
    } else if (id == MainMenuAction.SHARE.getId()) {
      ShareDialog.show(getSupportFragmentManager(), this.toolbar.getTitle().toString(), this.editFormulas.getText().toString());
    } else if (id == MainMenuAction.PRINT.getId()) {
      showPrintDialog();
    } else if (id == MainMenuAction.UNDO.getId()) {
      undo();
    } else if (id == MainMenuAction.REDO.getId()) {
      redo();
    } else if (id == MainMenuAction.FILE_MANAGER.getId()) {
      startActivity(new Intent(this, FileManagerActivity.class));
    } else if (id == MainMenuAction.FIND.getId()) {
      toggleSearchPanel();
    } else if (id == MainMenuAction.FIND_IN_FILE.getId()) {
      FindFileDialog.show(getSupportFragmentManager(), FileSortCondition.MODIFICATION_TIME_DESC);
    }
    return super.onOptionsItemSelected(item);
  }

  public final void undo() {
    // undo returns false when no change is left, and the user then sees a warning.
    if (!this.editorController.undo()) {
      Toasts.showWarningRes(this, R.string.warning_no_more_undo_transactions);
    }
  }

  public final void redo() {
    // Same as undo, with the redo history.
    if (!this.editorController.redo()) {
      Toasts.showWarningRes(this, R.string.warning_no_more_redo_transactions);
    }
  }

  public final void toggleSearchPanel() {
    if (this.searchReplacePanel.getVisibility() == View.VISIBLE) {
      this.searchReplacePanel.setVisibility(View.GONE);
    } else {
      this.searchReplacePanel.setVisibility(View.VISIBLE);
      // Focus moves to the panel, so typing goes there at once.
      this.searchReplacePanel.requestFocus();
    }
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    // Ctrl+F toggles search and replace, Ctrl+Z undoes and Ctrl+Y redoes.
    if (event.getAction() == KeyEvent.ACTION_DOWN && event.isCtrlPressed()) {
      // Only a key-down with Ctrl held counts; these three keys are consumed and every other key
      // goes on to the default dispatch.
      switch (event.getKeyCode()) {
        case KeyEvent.KEYCODE_F:
          toggleSearchPanel();
          return true;
        case KeyEvent.KEYCODE_Z:
          undo();
          return true;
        case KeyEvent.KEYCODE_Y:
          redo();
          return true;
        default:
          break;
      }
    }
    return super.dispatchKeyEvent(event);
  }

  /** A drawer row: an action runs like its toolbar item, a note opens, a template starts a new note. */
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The row's item, as the adapter gives it; its type decides the action.
    ListItem item = (ListItem) parent.getItemAtPosition(position);
    if (item instanceof SavedNoteItem) {
      // The drawer closes before the note opens; a template in the next branch leaves it open.
      closeDrawer();
      openNoteById(((SavedNoteItem) item).id);
    } else if (item instanceof TemplateItem) {
      newNote(((TemplateItem) item).template.getExpressions());
    } else if (item instanceof ActionItem) {
      closeDrawer();
      ToolbarAction action = ((ActionItem) item).action;
      // FILE_MANAGER and FILES both open the file manager; TUTORIAL runs the spotlight with
      // samples and HELP without them.
      switch (action) {
        case ADD:
          newNote(null);
          break;
        case SAVE:
          saveNote();
          break;
        case SEARCH:
          toggleSearchPanel();
          break;
        case FIND_IN_FILE:
          FindFileDialog.show(getSupportFragmentManager(), FileSortCondition.MODIFICATION_TIME_DESC);
          break;
        case FILE_MANAGER:
        case FILES:
          startActivity(new Intent(this, FileManagerActivity.class));
          break;
        case UNDO:
          undo();
          break;
        case REDO:
          redo();
          break;
        case SETTING:
          startActivity(new Intent(this, PreferenceActivity.class));
          break;
        case EXPORT:
          ShareDialog.show(getSupportFragmentManager(), this.toolbar.getTitle().toString(), this.editFormulas.getText().toString());
          break;
        case SHORTCUT:
          // The pinned shortcut starts the floating calculator, as the widget settings pin it.
          PreferenceWidgetFragment.pinFloatingWidgetShortcut(this);
          break;
        case FORMAT_FORMULA:
          formatFormulas();
          break;
        case PRINT:
          showPrintDialog();
          break;
        case TUTORIAL:
          showTutorial(true);
          break;
        case HELP:
          showTutorial(false);
          break;
        default:
          break;
      }
    }
  }

  // ContextHolder

  @Override
  public ExecutionContext getExecutionContext() {
    // Null until onCreate has built the watcher.
    return this.editorController != null ? this.editorController.executionContext : null;
  }

  // KeyEventHandler: the variable and list pickers.

  /** The editor, whose context formats the variables' values in the picker. */
  @Override
  public EditorTextWatcher getExpressionEditorPresenter() {
    // Its context formats the values listed in the variable picker.
    return this.editorController;
  }

  /** A picked variable name or list value goes in at the selection. */
  @Override
  public void onValueSelected(String value) {
    insertExpression(value);
  }

  // TextInsertListener: result dialogs and the popup keypad write into the editor.

  /** The text replaces the selection (a result dialog's line reference, a popup keypad's call). */
  @Override
  public void insertExpression(String expression) {
    // Min and max order the bounds, as a selection dragged backwards has start after end; an empty
    // selection inserts at the caret.
    int start = this.editFormulas.getSelectionStart();
    int end = this.editFormulas.getSelectionEnd();
    this.editFormulas.getText().replace(Math.min(start, end), Math.max(start, end), expression);
  }

  @Override
  public void replaceAllSelection(String text) {
    insertExpression(text);
  }

  @Override
  public void insertTextAndMove(String text, boolean moveCursor) {
    insertExpression(text);
    // After the insert the caret sits at the end of the new text; moveCursor steps it one further,
    // except at the end of the text.
    if (moveCursor && this.editFormulas.getSelectionEnd() < this.editFormulas.length()) {
      this.editFormulas.setSelection(this.editFormulas.getSelectionEnd() + 1);
    }
  }

  /** Removes leftDeleteNum characters before the selection through its end, one further right if asked. */
  @Override
  public void deleteAroundCursor(int leftDeleteNum, boolean deleteRight) {
    // Example: selection 5 to 8 with leftDeleteNum 2 deletes 3 to 8; with deleteRight the range
    // becomes 4 to 9. Both ends are clamped to the text.
    int start = Math.min(this.editFormulas.getSelectionStart(), this.editFormulas.getSelectionEnd()) - leftDeleteNum;
    int end = Math.max(this.editFormulas.getSelectionStart(), this.editFormulas.getSelectionEnd());
    if (deleteRight) {
      start++;
      end++;
    }
    Editable editable = this.editFormulas.getText();
    editable.delete(Math.max(start, 0), Math.min(end, editable.length()));
  }

  // ButtonActionHandler: the keypad's buttons act on the editor's selection.

  /** A button of a key's popup (PopupKeypadListener) acts like a key. */
  @Override
  public void onButtonClick(View view, ButtonAction action) {
    onButtonAction(view, action);
  }

  @Override
  public ButtonPopup showActionPopup(View view, ButtonAction... actions) {
    // Swiping is switched off only if it was on, and only then is ViewPagerDismissListener
    // attached; with swiping already off nothing else changes.
    ButtonPopup popup = ButtonPopup.show(this, view, actions);
    // The pager stays still while the popup is open.
    if (this.viewPager.isUserInputEnabled()) {
      this.viewPager.setUserInputEnabled(false);
      popup.popupWindow.setOnDismissListener(new ViewPagerDismissListener(this, 0));
    }
    return popup;
  }

  @Override
  public void onButtonAction(View view, ButtonAction action) {
    // A null action does nothing.
    if (action == null) {
      return;
    }
    int selectionStart = this.editFormulas.getSelectionStart();
    int selectionEnd = this.editFormulas.getSelectionEnd();
    // start and end are the ordered selection bounds that every branch below works on.
    int start = Math.min(selectionStart, selectionEnd);
    int end = Math.max(selectionStart, selectionEnd);
    Editable editable = this.editFormulas.getText();
    switch (action.getKeypadButtonType()) {
      case COMMAND:
        onCommand(action, start, end);
        return;
      case OPERATOR: {
        String text = action.getValue();
        // The exponent operator is never padded with spaces.
        if (this.editorAutoFormat && action != StaticButtonAction.OPERATOR_EXPONENT) {
          // The padded text, not the bare value, is what goes in and what showPopupKeypad
          // measures.
          text = CommonUtils.padOperator(editable, start, end, text);
        }
        editable.replace(start, end, text);
        showPopupKeypad(action, text.length());
        return;
      }
      case FUNCTION: {
        // A selection goes inside the parentheses; otherwise the cursor goes between them,
        // unless the function takes no arguments.
        if (action == StaticButtonAction.STATEMENT_PARENTHESIS && start != end) {
          // Example: a selection a+b at 4 to 7 becomes (a+b), and the caret goes to 4 + 3 + 2 = 9,
          // after the closing parenthesis.
          CharSequence selected = editable.subSequence(start, end);
          editable.replace(start, end, "(" + selected + ")");
          this.editFormulas.setSelection(start + selected.length() + 2);
          return;
        }
        editable.replace(start, end, action.getValue());
        if (!(action instanceof UserDefinedFunctionButtonAction)
            || ((UserDefinedFunctionButtonAction) action).getArgumentsCount() != 0) {
          // The caret goes one before the end of the value; for a value ending in a closing
          // parenthesis, such as sin() inserted at 0, it lands at 4, inside the parentheses.
          this.editFormulas.setSelection(start + action.getValue().length() - 1);
        }
        showPopupKeypad(action, action.getValue().length());
        return;
      }
      default: {
        String text = action.getValue();
        if (this.editorAutoFormat) {
          // Padding depends on the text around the selection.
          text = CommonUtils.padButtonText(action, editable, start, end, text);
        }
        editable.replace(start, end, text);
        showPopupKeypad(action, text.length());
      }
    }
  }

  /** A key that takes arguments opens the popup keypad for them when the setting asks for it. */
  public final void showPopupKeypad(ButtonAction action, int insertedLength) {
    // needsPopup comes from the action, and the setting can turn the popup off for every key.
    if (action.needsPopup() && AppPreferences.INSTANCE.getBoolean(SettingKey.USE_POPUP_KEYPAD)) {
      PopupKeypadDialog.show(getSupportFragmentManager(), action.getPopupPadRequest(), insertedLength);
    }
  }

  /** A command button: editing, cursor movement, clipboard and the screen's own actions. */
  public final void onCommand(ButtonAction action, int start, int end) {
    Editable editable = this.editFormulas.getText();
    int length = editable.length();
    switch (action.getCommandType()) {
      case DELETE:
        // With no selection DELETE removes the character after the caret; both bounds are clamped
        // to the length, so at the end nothing is removed.
        editable.delete(Math.min(start, length), Math.min(start == end ? start + 1 : end, length));
        break;
      case BACKSPACE:
        // With no selection BACKSPACE removes the character before the caret, and nothing at
        // offset 0.
        editable.delete(start == end ? Math.max(start - 1, 0) : start, end);
        break;
      case CLEAR_LINE: {
        // Removes the text of every line the selection touches but keeps the newline after them;
        // the caret goes to where the line began.
        int lineStart = lineStart(editable, start);
        editable.delete(lineStart, lineEnd(editable, end));
        CommonUtils.setCursorPosition(this.editFormulas, lineStart);
        break;
      }
      case CLEAR_ALL:
        // Keeps the current note, unlike clearEditor(true).
        clearEditor(false);
        break;
      case RETURN:
        editable.replace(start, end, "\n");
        break;
      case ANS: {
        // The previous line's result, with grouping removed and the grammar's decimal point.
        int lineNo = Math.max(this.editorController.getCursorLine() - 1, 0);
        ExecutionContext context = getExecutionContext();
        if (lineNo > 0 && context != null && context.hasResult(lineNo)) {
          String result = ((CalculatorLine) this.editorController.lines.get(lineNo - 1)).formatResult();
          // Grouping goes first, so a grouping sign equal to the grammar's point cannot be taken
          // for it. Example: 1.234,5 with grouping '.' and decimal ',' under a grammar point '.'
          // becomes 1234,5 and then 1234.5.
          String value = result.replace(context.getResultFormat().getGroupingSeparatorAsString(), "")
              .replace(context.getResultFormat().getDecimalSeparatorAsString(), context.getGrammarDefinition().decimalPointSymbol.getSymbol());
          editable.replace(start, end, value);
        }
        break;
      }
      case MOVE_PREV:
        // The caret never moves before the first or past the last character.
        if (start > 0) {
          CommonUtils.setCursorPosition(this.editFormulas, start - 1);
        }
        break;
      case MOVE_NEXT:
        if (end < length) {
          CommonUtils.setCursorPosition(this.editFormulas, end + 1);
        }
        break;
      case MOVE_FIRST:
        CommonUtils.setCursorPosition(this.editFormulas, lineStart(editable, start));
        break;
      case MOVE_LAST:
        CommonUtils.setCursorPosition(this.editFormulas, lineEnd(editable, end));
        break;
      case MOVE_BEGINNING_FILE:
        CommonUtils.setCursorPosition(this.editFormulas, 0);
        break;
      case MOVE_END_FILE:
        CommonUtils.setCursorPosition(this.editFormulas, length);
        break;
      case SELECT_FIRST:
        // SELECT_FIRST anchors at the selection's end and extends to its line's start; SELECT_LAST
        // anchors at the start and extends to the line's end.
        CommonUtils.setSelectionRange(this.editFormulas, end, lineStart(editable, start));
        break;
      case SELECT_LAST:
        CommonUtils.setSelectionRange(this.editFormulas, start, lineEnd(editable, end));
        break;
      case SELECT_ALL:
        // An empty editor gets no selection.
        if (length != 0) {
          CommonUtils.setSelectionRange(this.editFormulas, 0, length);
        }
        break;
      case COMMAND_SUBTOTAL:
        // The trimmed subtotal keyword ends a line of its own.
        editable.replace(start, end, AppPreferences.INSTANCE.getString(SettingKey.COMPUTATION_SUBTOTAL_KEYWORD).trim() + "\n");
        break;
      case MOVE_UP:
      case MOVE_DOWN: {
        // One row up or down in the laid-out text, keeping the horizontal position.
        Layout layout = this.editFormulas.getLayout();
        if (layout != null) {
          // Rows are laid-out rows, so wrapped text moves within one logical line; on the first or
          // last row the caret stays where it is.
          int line = layout.getLineForOffset(start) + (action.getCommandType() == com.aldelio.notecal.model.CommandType.MOVE_UP ? -1 : 1);
          if (line >= 0 && line < layout.getLineCount()) {
            this.editFormulas.setSelection(layout.getOffsetForHorizontal(line, layout.getPrimaryHorizontal(start)));
          }
        }
        break;
      }
      case UNDO:
        undo();
        break;
      case REDO:
        redo();
        break;
      case COPY: {
        // COPY moves the caret to the end of the selection, collapsing it; CUT removes the copied
        // text.
        if (start != end) {
          ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
          clipboard.setPrimaryClip(ClipData.newPlainText("text", editable.subSequence(start, end)));
          this.editFormulas.setSelection(end);
        }
        break;
      }
      case CUT: {
        if (start != end) {
          ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
          clipboard.setPrimaryClip(ClipData.newPlainText("text", editable.subSequence(start, end)));
          editable.delete(start, end);
        }
        break;
      }
      case PASTE: {
        ClipData clip = ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).getPrimaryClip();
        if (clip != null) {
          // Only the clip's first item is pasted, converted to text.
          editable.replace(start, end, clip.getItemAt(0).coerceToText(this));
        }
        break;
      }
      case FIND:
        toggleSearchPanel();
        break;
      case FIND_IN_FILE:
        FindFileDialog.show(getSupportFragmentManager(), FileSortCondition.MODIFICATION_TIME_DESC);
        break;
      case FORMAT_FORMULA:
        formatFormulas();
        break;
      case SHARE:
      case EXPORT:
        ShareDialog.show(getSupportFragmentManager(), this.toolbar.getTitle().toString(), editable.toString());
        break;
      case INPUT_DATE_COMMENT: {
        // The OK button inserts the picked date at the selection as it is now.
        Calendar calendar = Calendar.getInstance();
        // Opens on today's date, with no date-set listener, so only the custom OK button inserts.
        // Cancel does nothing, and the dialog cannot be dismissed by back or by a tap outside.
        DatePickerDialog dialog = new DatePickerDialog(this, null, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.setButton(DatePickerDialog.BUTTON_POSITIVE, getString(android.R.string.ok), new DateSetClickListener(this, dialog, start, end, 0));
        dialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, getString(android.R.string.cancel), (android.content.DialogInterface.OnClickListener) null);
        dialog.setCancelable(false);
        dialog.show();
        break;
      }
      case INPUT_VARIABLES: {
        LinkedHashMap<String, Number> variables = getExecutionContext().getVariables();
        // The picker opens only when the context holds at least one variable.
        if (!variables.isEmpty()) {
          SelectVariableDialog.show(getSupportFragmentManager(), variables);
        }
        break;
      }
      case INPUT_USER_DEFINED_LIST:
        SelectUserDefinedListDialog.show(getSupportFragmentManager(), ((UserDefinedListButtonAction) action).getUserDefinedList());
        break;
      case SAVE:
        saveNote();
        break;
      case PRINT:
        showPrintDialog();
        break;
      default:
        break;
    }
  }

  public final void showPrintDialog() {
    PrintDialog dialog = new PrintDialog();
    Bundle arguments = new Bundle();
    // These keys must match the ones PrintDialog reads.
    arguments.putString("PrintDialog.TITLE", this.toolbar.getTitle().toString());
    arguments.putString("PrintDialog.FORMULAS", this.editFormulas.getText().toString());
    dialog.setArguments(arguments);
    dialog.show(getSupportFragmentManager(), "PrintDialog");
  }

  /**
   * The spotlight steps over the editor, the results, the line numbers and the total; in the
   * tutorial each step also fills the editor with its sample formulas (CalcNoteCallback).
   */
  public final void showTutorial(boolean withSamples) {
    View[] views = {this.editFormulas, this.textResults, this.textLineNo, this.textTotal};
    int[] texts = {R.string.help_tutorial_01, R.string.help_tutorial_02, R.string.help_tutorial_05, R.string.help_tutorial_03};
    List<showcase.ShowcaseTarget> targets = new ArrayList<>();
    for (int i = 0; i < views.length; i++) {
      // The radius is half the view's width plus 20 pixels; a 600-pixel-wide editor gets 320.
      showcase.ShowcaseBuilder builder = new showcase.ShowcaseBuilder(this).setTarget(views[i]).setRadius(views[i].getWidth() / 2f + 20);
      builder.description = CommonUtils.getString(texts[i]);
      // CalcNoteCallback receives the step's index i.
      builder.listener = withSamples ? new CalcNoteCallback(this, i) : null;
      targets.add(builder.build());
    }
    // The steps run in list order: editor, results, line numbers, total.
    showcase.ShowcaseSequence.with(this).setTargets(targets.toArray(new showcase.ShowcaseTarget[0])).start();
  }

  /** Rewrites each line that has a result in the formatter's spacing; other lines stay as they are. */
  public final void formatFormulas() {
    if (TextUtils.isEmpty(this.editFormulas.getText())) {
      return;
    }
    // A fresh context formats the lines, so the editor's own context and variables are left alone.
    ExecutionContext context = ExecutionContext.newInstance();
    StringBuilder text = new StringBuilder();
    int size = this.editorController.lines.size();
    for (int i = 0; i < size; i++) {
      CalculatorLine line = (CalculatorLine) this.editorController.lines.get(i);
      String expression = line.expression == null ? "" : line.expression;
      // A line with no result or with a blank expression is copied as it is; a missing expression
      // counts as empty.
      text.append(line.result == null || TextUtils.isEmpty(expression.trim()) ? expression : ExpressionFormatter.render(context, expression));
      // Newlines go only between lines, so the line count stays the same and no trailing newline
      // is added.
      if (i < size - 1) {
        text.append("\n");
      }
    }
    // setText passes through the watcher, so the rewritten lines are evaluated again.
    this.editFormulas.setText(text.toString());
  }

  private static int lineStart(CharSequence text, int offset) {
    // Clamps the offset, then walks back to just after the previous newline, or 0. Example: in ab,
    // newline, cd, offset 4 gives 3.
    int i = Math.min(offset, text.length());
    while (i > 0 && text.charAt(i - 1) != '\n') {
      i--;
    }
    return i;
  }

  private static int lineEnd(CharSequence text, int offset) {
    // Walks forward to the next newline, excluded, or the end. Example: in ab, newline, cd, offset
    // 1 gives 2.
    int i = offset;
    while (i < text.length() && text.charAt(i) != '\n') {
      i++;
    }
    return i;
  }

  // EditorTheme

  /** Writes the renumbered line references back into the editor without treating them as edits. */
  @Override
  public void applyLineRefs(ArrayList<ViewState> viewStates) {
    // Detaching the watcher keeps these replacements from reaching it; finally re-attaches it even
    // when a replace throws.
    this.editFormulas.removeTextChangedListener(this.editorController);
    try {
      Editable editable = this.editFormulas.getText();
      int offset = 0;
      for (ViewState state : viewStates) {
        // ViewState.end is used as the old text's length. The states must run in ascending start
        // order, since each replace shifts later text by new length minus old length. Example: 2
        // characters at 10 replaced by 3 add 1 to every later start.
        int start = state.start + offset;
        editable.replace(start, start + state.end, state.text);
        offset += state.text.length() - state.end;
      }
    } finally {
      this.editFormulas.addTextChangedListener(this.editorController);
    }
  }

  /** A result or the total was tapped: its details, or the summarizer choice for an empty total. */
  @Override
  public void onResultClick(int lineIndex, Number result) {
    if (result == null) {
      onClickSummarizer(null);
      return;
    }
    // The tapped line's index and number are passed to the dialog.
    ResultsDialogFragment.show(getSupportFragmentManager(), result, lineIndex, false);
  }

  /** A line number above the cursor was tapped: a reference to that line goes in at the cursor. */
  @Override
  public void onLineClick(int lineIndex) {
    String reference = this.editorController.executionContext.getGrammarDefinition().listRowSymbol.getSymbol() + lineIndex;
    int start = this.editFormulas.getSelectionStart();
    int end = this.editFormulas.getSelectionEnd();
    this.editFormulas.getText().replace(Math.min(start, end), Math.max(start, end), reference);
  }

  // EditorHost

  /** After a load or save, the next edit checks whether the text now differs from the stored note. */
  @Override
  public void onTextEdited() {
    // A note that is not stored has nothing to compare with, so no check runs.
    if (this.currentNote == null || this.currentNote.getId() == null) {
      return;
    }
    // The check runs on an io thread; CalcNoteCallback receives the answer on the main thread.
    Single.create(new NoteSaveTask2(this, 0))
        .subscribeOn(Schedulers.io())
        .observeOn(B5.AndroidSchedulersBridge.a())
        .subscribe(new CalcNoteCallback(this, 3));
  }

  // KeypadSubmitListener

  @Override
  public void onScrollStopped(int scrollY) {
    // The stopped scroll offset, in pixels, goes to the watcher.
    this.editorController.scrollToLine(scrollY);
  }

  // KeypadScrollListener: the editor must not scroll to each match while replacing all.

  @Override
  public void lockScroll() {
    // While false the editor does not scroll to each match; unlockScroll sets it back, so each
    // lock needs a matching unlock.
    this.editFormulas.scrollOnScreenEnabled = false;
  }

  @Override
  public void unlockScroll() {
    this.editFormulas.scrollOnScreenEnabled = true;
  }
}
