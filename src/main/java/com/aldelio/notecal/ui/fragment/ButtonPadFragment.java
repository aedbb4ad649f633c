/*
 * Builds a keypad of up to four rows by ten PadButtons and picks how many columns to use from the
 * screen orientation and screen type. It splits those columns into primary and secondary groups
 * using the ButtonKeypadDefinition argument and gives each button its definition. onStart styles
 * each group with its own background color and the shared text color, input method, font size and
 * line-reference symbol from preferences. onResume syncs the swipe input method and effect
 * drawables, and onPause clears leftover press state. When a column's button is missing, or a
 * column lies past the available buttons, the layout details are stored as crash keys.
 */
package com.aldelio.notecal.ui.fragment;

import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import app.compat.CompatUtils;
import display.DisplayUtils;
import com.google.gson.JsonParser;
import app.graphics.ViewHelper;
import app.keypad.PopupHelper;
import app.startup.AppPreferences;
import app.startup.SettingKey;
import app.calc.render.GrammarDefinition;
import app.keypad.PadButtonFragment;
import app.keypad.BackgroundAlphaLayoutListener;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.R;
import com.aldelio.notecal.firebase.WarningException;
import com.aldelio.notecal.model.ButtonAction;
import com.aldelio.notecal.model.ButtonKeypadDefinition;
import com.aldelio.notecal.model.InputMethod;
import com.aldelio.notecal.model.KeypadButtonFontSize;
import com.aldelio.notecal.model.ScreenType;
import com.aldelio.notecal.ui.view.PadButton;
import com.aldelio.notecal.ui.view.SwipeableKeypadView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ButtonPadFragment extends PadButtonFragment {

  /**
   * Holds the press and swipe state that onPause resets and onResume configures.
   */
  @BindView(R.id.swipeable_keypad_view) SwipeableKeypadView swipeableKeypad;

  @BindView(R.id.button1_1) PadButton button1_1;
  @BindView(R.id.button1_2) PadButton button1_2;
  @BindView(R.id.button1_3) PadButton button1_3;
  @BindView(R.id.button1_4) PadButton button1_4;
  @BindView(R.id.button1_5) PadButton button1_5;
  @BindView(R.id.button1_6) PadButton button1_6;
  @BindView(R.id.button1_7) PadButton button1_7;
  @BindView(R.id.button1_8) PadButton button1_8;
  @BindView(R.id.button1_9) PadButton button1_9;
  @BindView(R.id.button1_10) PadButton button1_10;

  @BindView(R.id.button2_1) PadButton button2_1;
  @BindView(R.id.button2_2) PadButton button2_2;
  @BindView(R.id.button2_3) PadButton button2_3;
  @BindView(R.id.button2_4) PadButton button2_4;
  @BindView(R.id.button2_5) PadButton button2_5;
  @BindView(R.id.button2_6) PadButton button2_6;
  @BindView(R.id.button2_7) PadButton button2_7;
  @BindView(R.id.button2_8) PadButton button2_8;
  @BindView(R.id.button2_9) PadButton button2_9;
  @BindView(R.id.button2_10) PadButton button2_10;

  @BindView(R.id.button3_1) PadButton button3_1;
  @BindView(R.id.button3_2) PadButton button3_2;
  @BindView(R.id.button3_3) PadButton button3_3;
  @BindView(R.id.button3_4) PadButton button3_4;
  @BindView(R.id.button3_5) PadButton button3_5;
  @BindView(R.id.button3_6) PadButton button3_6;
  @BindView(R.id.button3_7) PadButton button3_7;
  @BindView(R.id.button3_8) PadButton button3_8;
  @BindView(R.id.button3_9) PadButton button3_9;
  @BindView(R.id.button3_10) PadButton button3_10;

  @BindView(R.id.button4_1) PadButton button4_1;
  @BindView(R.id.button4_2) PadButton button4_2;
  @BindView(R.id.button4_3) PadButton button4_3;
  @BindView(R.id.button4_4) PadButton button4_4;
  @BindView(R.id.button4_5) PadButton button4_5;
  @BindView(R.id.button4_6) PadButton button4_6;
  @BindView(R.id.button4_7) PadButton button4_7;
  @BindView(R.id.button4_8) PadButton button4_8;
  @BindView(R.id.button4_9) PadButton button4_9;
  @BindView(R.id.button4_10) PadButton button4_10;


  /**
   * Filled in onCreateView in column-major order and read in onStart to style each group.
   */
  public PadButton[] primaryButtons;
  public PadButton[] secondaryButtons;

  /**
   * One array per keypad row, in column order. Its length is the column count chosen for the
   * orientation and screen type.
   */
  public PadButton[] button1s;
  public PadButton[] button2s;
  public PadButton[] button3s;
  public PadButton[] button4s;


  public Unbinder unbinder;

  public ButtonPadFragment() {
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    int orientation = DisplayUtils.getOrientation(getActivity());
    int layoutOrientation = DisplayUtils.getLayoutOrientation(getActivity());
    ScreenType screenType = DisplayUtils.getScreenType(getActivity());

    View view;
    // A landscape device whose layout orientation is portrait gets the vertical landscape layout;
    // every other case uses the standard layout.
    if (orientation == Configuration.ORIENTATION_LANDSCAPE && layoutOrientation == Configuration.ORIENTATION_PORTRAIT) {
      view = inflater.inflate(R.layout.fragment_button_pad_landscape_vertical, container, false);
    }
    else {
      view = inflater.inflate(R.layout.fragment_button_pad, container, false);
    }

    unbinder = ButterKnife.bind(this, view);

    // Columns per row: landscape phone 5, landscape 7- or 10-inch tablet 10, portrait phone 5,
    // portrait 7-inch tablet 6, portrait 10-inch tablet 7.
    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
      switch (screenType) {
        case PHONE:
          // A landscape phone is reported as a non-fatal warning and then falls back to the
          // 5-column phone set.
          ViewHelper.recordException2(new WarningException("ScreenOrientation is LANDSCAPE and ScreenType is PHONE!!"));
          button1s = new PadButton[] { button1_1, button1_2, button1_3, button1_4, button1_5 };
          button2s = new PadButton[] { button2_1, button2_2, button2_3, button2_4, button2_5 };
          button3s = new PadButton[] { button3_1, button3_2, button3_3, button3_4, button3_5 };
          button4s = new PadButton[] { button4_1, button4_2, button4_3, button4_4, button4_5 };
          break;
        case TABLET_7:
        case TABLET_10:
          button1s = new PadButton[] { button1_1, button1_2, button1_3, button1_4, button1_5, button1_6, button1_7, button1_8, button1_9, button1_10 };
          button2s = new PadButton[] { button2_1, button2_2, button2_3, button2_4, button2_5, button2_6, button2_7, button2_8, button2_9, button2_10 };
          button3s = new PadButton[] { button3_1, button3_2, button3_3, button3_4, button3_5, button3_6, button3_7, button3_8, button3_9, button3_10 };
          button4s = new PadButton[] { button4_1, button4_2, button4_3, button4_4, button4_5, button4_6, button4_7, button4_8, button4_9, button4_10 };
          break;
      }
    }
    else {
      switch (screenType) {
        case PHONE:
          button1s = new PadButton[] { button1_1, button1_2, button1_3, button1_4, button1_5 };
          button2s = new PadButton[] { button2_1, button2_2, button2_3, button2_4, button2_5 };
          button3s = new PadButton[] { button3_1, button3_2, button3_3, button3_4, button3_5 };
          button4s = new PadButton[] { button4_1, button4_2, button4_3, button4_4, button4_5 };
          break;
        case TABLET_7:
          button1s = new PadButton[] { button1_1, button1_2, button1_3, button1_4, button1_5, button1_6 };
          button2s = new PadButton[] { button2_1, button2_2, button2_3, button2_4, button2_5, button2_6 };
          button3s = new PadButton[] { button3_1, button3_2, button3_3, button3_4, button3_5, button3_6 };
          button4s = new PadButton[] { button4_1, button4_2, button4_3, button4_4, button4_5, button4_6 };
          break;
        case TABLET_10:
          button1s = new PadButton[] { button1_1, button1_2, button1_3, button1_4, button1_5, button1_6, button1_7 };
          button2s = new PadButton[] { button2_1, button2_2, button2_3, button2_4, button2_5, button2_6, button2_7 };
          button3s = new PadButton[] { button3_1, button3_2, button3_3, button3_4, button3_5, button3_6, button3_7 };
          button4s = new PadButton[] { button4_1, button4_2, button4_3, button4_4, button4_5, button4_6, button4_7 };
          break;
      }
    }
    ButtonKeypadDefinition definition = getArguments().getParcelable("keypadDefinition");
    List<PadButton> primaryButtons = new ArrayList<>();
    List<PadButton> secondaryButtons = new ArrayList<>();


    // Columns below getPrimaryColumnSize go to the primary group, the rest to secondary. Example:
    // a portrait 10-inch tablet has 7 buttons per row; with column size 7 and primary size 5,
    // columns 0–4 give 20 primary buttons and columns 5–6 give 8 secondary ones. On a phone with 5
    // buttons per row, columns 5 and 6 take the else branch and add no buttons.
    for (int i = 0; i < definition.getColumnSize(); i++) {
      if (i < button1s.length) {
        if (definition.getPrimaryColumnSize() > i) {
          primaryButtons.add(button1s[i]);
          primaryButtons.add(button2s[i]);
          primaryButtons.add(button3s[i]);
          primaryButtons.add(button4s[i]);
        }
        else {
          secondaryButtons.add(button1s[i]);
          secondaryButtons.add(button2s[i]);
          secondaryButtons.add(button3s[i]);
          secondaryButtons.add(button4s[i]);
        }
        // a missing button: record the layout state for the crash report
        if (button1s[i] == null) {
          // A failure while setting this key is ignored, so the remaining keys are still written.
          boolean chromeOsArc = CalcNoteApplication.getInstance().isChromeOsArcDevice();
          try {
            FirebaseCrashlytics.getInstance().setCustomKey("isChromebook", chromeOsArc);
          } catch (Exception e) {  }

          ViewHelper.setCrashKeyInt("DefinitionColumnSize", definition.getColumnSize());

          ViewHelper.setCrashKeyInt("Row1-len", button1s.length);
          ViewHelper.setCrashKeyInt("Row2-len", button2s.length);
          ViewHelper.setCrashKeyInt("Row3-len", button3s.length);
          ViewHelper.setCrashKeyInt("Row4-len", button4s.length);

          ViewHelper.setCrashKeyInt("col", i);

          if (screenType == null)
            ViewHelper.setCrashKeyString("ScreenType", "null");
          else
            ViewHelper.setCrashKeyString("ScreenType", screenType.name());

          // Any value other than portrait is written as LANDSCAPE here, while the Orientation key
          // below re-reads the orientation now and writes nothing for values outside the three
          // listed.
          ViewHelper.setCrashKeyString("ScreenOrientation", (orientation == Configuration.ORIENTATION_PORTRAIT) ? "PORTRAIT" : "LANDSCAPE");
          ViewHelper.setCrashKeyInt("LayoutOrientation", layoutOrientation);

          int orientation2 = DisplayUtils.getOrientation(getActivity());
          if (orientation2 == Configuration.ORIENTATION_PORTRAIT)
            ViewHelper.setCrashKeyString("Orientation", "ORIENTATION_PORTRAIT");
          else if (orientation2 == Configuration.ORIENTATION_LANDSCAPE)
            ViewHelper.setCrashKeyString("Orientation", "ORIENTATION_LANDSCAPE");
          else if (orientation2 == Configuration.ORIENTATION_UNDEFINED)
            ViewHelper.setCrashKeyString("Orientation", "ORIENTATION_UNDEFINED");

          if (getActivity() == null)
            ViewHelper.setCrashKeyString("Activity", "null");
          else
            ViewHelper.setCrashKeyString("Activity", getActivity().getClass().getName());
        }

        // Row index 0–3 of the definition maps to button1s–button4s, and column i indexes the same
        // position in each definition row. So every definition row needs more than i entries for
        // each column applied.
        button1s[i].setButtonDefinition(definition.getKeypadButtonDefinitions(0)[i]);
        button2s[i].setButtonDefinition(definition.getKeypadButtonDefinitions(1)[i]);
        button3s[i].setButtonDefinition(definition.getKeypadButtonDefinitions(2)[i]);
        button4s[i].setButtonDefinition(definition.getKeypadButtonDefinitions(3)[i]);
      }
      else {
        // A column past the chosen button count is not bound and does not throw. Its row lengths
        // and definition lengths are stored as crash keys and an ArrayIndexOutOfBoundsException is
        // recorded. Example: 5 buttons per row and column size 7 record it twice, for col 5 and
        // col 6.
        ViewHelper.setCrashKeyInt("Row1-len", button1s.length);
        ViewHelper.setCrashKeyInt("Row2-len", button2s.length);
        ViewHelper.setCrashKeyInt("Row3-len", button3s.length);
        ViewHelper.setCrashKeyInt("Row4-len", button4s.length);

        ViewHelper.setCrashKeyInt("Def1-len", definition.getKeypadButtonDefinitions(0).length);
        ViewHelper.setCrashKeyInt("Def2-len", definition.getKeypadButtonDefinitions(1).length);
        ViewHelper.setCrashKeyInt("Def3-len", definition.getKeypadButtonDefinitions(2).length);
        ViewHelper.setCrashKeyInt("Def4-len", definition.getKeypadButtonDefinitions(3).length);

        ViewHelper.setCrashKeyInt("col", i);

        if (screenType == null)
          ViewHelper.setCrashKeyString("ScreenType", "null");
        else
          ViewHelper.setCrashKeyString("ScreenType", screenType.name());

        ViewHelper.setCrashKeyString("ScreenOrientation", (orientation == Configuration.ORIENTATION_PORTRAIT) ? "PORTRAIT" : "LANDSCAPE");
        ViewHelper.setCrashKeyInt("LayoutOrientation", layoutOrientation);

        int orientation2 = DisplayUtils.getOrientation(getActivity());
        if (orientation2 == Configuration.ORIENTATION_PORTRAIT)
          ViewHelper.setCrashKeyString("Orientation", "ORIENTATION_PORTRAIT");
        else if (orientation2 == Configuration.ORIENTATION_LANDSCAPE)
          ViewHelper.setCrashKeyString("Orientation", "ORIENTATION_LANDSCAPE");
        else if (orientation2 == Configuration.ORIENTATION_UNDEFINED)
          ViewHelper.setCrashKeyString("Orientation", "ORIENTATION_UNDEFINED");

        ViewHelper.recordException2(new ArrayIndexOutOfBoundsException("length=" + button1s.length + "; index=" + i));
      }
    }

    // Array order is column by column, rows 1 to 4 within each column.
    this.primaryButtons = primaryButtons.toArray(new PadButton[0]);
    this.secondaryButtons = secondaryButtons.toArray(new PadButton[0]);


    for (PadButton button : this.primaryButtons) {
      // Every button in either group reports its events to this fragment.
      button.setPadButtonListener(this);
      // auto popup
      ButtonAction action = button.mainAction;

      // A popup is attached only when the button has a main action that needs one; buttons with a
      // null main action are skipped.
      if (action != null && action.needsPopup()) {
        PopupHelper helper = new PopupHelper();
        helper.attachPopup(button);
      }
    }

    for (PadButton button : this.secondaryButtons) {
      button.setPadButtonListener(this);

      // auto popup
      ButtonAction action = button.mainAction;

      if (action != null && action.needsPopup()) {
        PopupHelper helper = new PopupHelper();
        helper.attachPopup(button);
      }
    }

    // background image
    if (!TextUtils.isEmpty(AppPreferences.getString(SettingKey.BACKGROUND_IMAGE))) {
      view.getViewTreeObserver().addOnGlobalLayoutListener(new BackgroundAlphaLayoutListener(view, 0));
    }

    return view;
  }

  @Override
  public final void onDestroyView() {
    super.onDestroyView();

    // The unbinder is null if onCreateView never ran.
    if (unbinder != null) {
      unbinder.unbind();
    }
  }

  @Override
  public final void onPause() {
    super.onPause();
    // clear any swipe highlight left on the keypad
    SwipeableKeypadView swipeableKeypad = this.swipeableKeypad;
    // The pressed button is reset and cleared only when one is set. The stored touch event is
    // dropped either way, so a gesture cut off by the pause leaves no click suppression or
    // sub-button overlay behind.
    PadButton currentButton = swipeableKeypad.pressedButton;
    if (currentButton != null) {
      currentButton.suppressClick = false;
      currentButton.overwrappingSubButton = null;
      currentButton.invalidate();
      swipeableKeypad.pressedButton = null;
    }
    swipeableKeypad.lastTouchEvent = null;
    ArrayList<PadButton> highlightedButtons = swipeableKeypad.buttons;
    // Every button in the keypad's list gets the same reset as the pressed button.
    if (highlightedButtons != null) {
      for (PadButton button : highlightedButtons) {
        button.suppressClick = false;
        button.overwrappingSubButton = null;
        button.invalidate();
      }
    }
    swipeableKeypad.invalidate();
  }

  @Override
  public final void onResume() {
    super.onResume();
    // pick up a changed input method setting
    SwipeableKeypadView swipeableKeypad = this.swipeableKeypad;
    // Identity comparison on the enum value, so the keypad is updated only when the stored setting
    // differs. LONG_TAP points the swipe handler at an empty reference, SWIPE points it at this
    // keypad, and any other value only updates the field.
    if (swipeableKeypad.inputMethod != AppPreferences.getValue(SettingKey.KEYBOARD_INPUT_METHOD)) {
      InputMethod inputMethod = (InputMethod) AppPreferences.getValue(SettingKey.KEYBOARD_INPUT_METHOD);
      swipeableKeypad.inputMethod = inputMethod;
      if (inputMethod == InputMethod.LONG_TAP) {
        swipeableKeypad.swipeHandler.targetRef = new WeakReference<>(null);
      }
      else if (inputMethod == InputMethod.SWIPE) {
        swipeableKeypad.swipeHandler.targetRef = new WeakReference<>(swipeableKeypad);
      }
    }

    // These drawables are static, so they are rebuilt on every resume and shared by all
    // SwipeableKeypadView instances. Each one fades from the swipe effect color to 0, the upper
    // one from the bottom up and the lower one from the top down.
    SwipeableKeypadView.upperEffectDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
        new int[] { AppPreferences.getInt(SettingKey.SWIPE_EFFECT_COLOR), 0 });
    SwipeableKeypadView.lowerEffectDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
        new int[] { AppPreferences.getInt(SettingKey.SWIPE_EFFECT_COLOR), 0 });
  }

  /**
   * The two blocks differ only in the button group and the background color key. Preferences are
   * re-read on each start, so changed settings apply when the fragment becomes visible again.
   */
  @Override
  public final void onStart() {
    super.onStart();

    {
      final int TEXT_COLOR = AppPreferences.getInt(SettingKey.BUTTON_TEXT_COLOR);

      GradientDrawable gdDefault = new GradientDrawable();
      gdDefault.setShape(GradientDrawable.RECTANGLE);
      gdDefault.setColor(AppPreferences.getInt(SettingKey.PRIMARY_BUTTON_BACKGROUND_COLOR));

      GradientDrawable gdPressed = new GradientDrawable();
      gdPressed.setShape(GradientDrawable.RECTANGLE);
      // The pressed state uses a darkened copy of the group's background color.
      gdPressed.setColor(CompatUtils.darkenColor(AppPreferences.getInt(SettingKey.PRIMARY_BUTTON_BACKGROUND_COLOR)));

      final InputMethod inputMethod = (InputMethod) AppPreferences.getValue(SettingKey.KEYBOARD_INPUT_METHOD);
      final KeypadButtonFontSize fontSize = (KeypadButtonFontSize) AppPreferences.getValue(SettingKey.BUTTON_FONT_SIZE);
      // The grammar is parsed from its stored JSON string; only its listRowSymbol is used, as each
      // button's line-reference symbol.
      GrammarDefinition grammar = GrammarDefinition.fromSettings((JsonObject) JsonParser.parseString(AppPreferences.getString(SettingKey.GRAMMAR_DEFINITION)));
      for (final PadButton button : primaryButtons) {
        // Each button gets its own selector, but all buttons in the group share the same two
        // GradientDrawable instances.
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[] {android.R.attr.state_pressed}, gdPressed);
        selector.addState(new int[] {android.R.attr.state_focused}, gdDefault);
        // StateListDrawable uses the first matching entry, and the empty state set matches any
        // state, so it must stay last or the pressed color would never show.
        selector.addState(new int[] { }, gdDefault);

        button.setTextColor(TEXT_COLOR);
        button.setBackground(selector);
        button.setLineReferenceSymbol(grammar.listRowSymbol);
        button.setInputMethod(inputMethod);
        button.setKeypadButtonFontSize(fontSize);
      }
    }

    {
      // Same styling as above, applied to the secondary group with the secondary background color.
      final int TEXT_COLOR = AppPreferences.getInt(SettingKey.BUTTON_TEXT_COLOR);

      GradientDrawable gdDefault = new GradientDrawable();
      gdDefault.setShape(GradientDrawable.RECTANGLE);
      gdDefault.setColor(AppPreferences.getInt(SettingKey.SECONDARY_BUTTON_BACKGROUND_COLOR));

      GradientDrawable gdPressed = new GradientDrawable();
      gdPressed.setShape(GradientDrawable.RECTANGLE);
      gdPressed.setColor(CompatUtils.darkenColor(AppPreferences.getInt(SettingKey.SECONDARY_BUTTON_BACKGROUND_COLOR)));

      final InputMethod inputMethod = (InputMethod) AppPreferences.getValue(SettingKey.KEYBOARD_INPUT_METHOD);
      final KeypadButtonFontSize fontSize = (KeypadButtonFontSize) AppPreferences.getValue(SettingKey.BUTTON_FONT_SIZE);
      GrammarDefinition grammar = GrammarDefinition.fromSettings((JsonObject) JsonParser.parseString(AppPreferences.getString(SettingKey.GRAMMAR_DEFINITION)));
      for (final PadButton button : secondaryButtons) {
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[] {android.R.attr.state_pressed}, gdPressed);
        selector.addState(new int[] {android.R.attr.state_focused}, gdDefault);
        selector.addState(new int[] { }, gdDefault);

        button.setTextColor(TEXT_COLOR);
        button.setBackground(selector);
        button.setLineReferenceSymbol(grammar.listRowSymbol);
        button.setInputMethod(inputMethod);
        button.setKeypadButtonFontSize(fontSize);
      }
    }
  }
}
