/*
 * Lets the user rearrange a calculator keypad and return the edited layout to the caller. onCreate
 * loads a ButtonKeypadDefinition from the intent, from saved state or from a new default, and
 * keeps an untouched clone beside the working copy. It then picks which grid buttons are in use
 * from the screen type and orientation, and paints them from AppPreferences colours. Tapping a key
 * selects it and shows its three actions in the preference buttons. Long-press drags swap actions,
 * either among those three slots or between two keys, and every swap is written back into
 * editingDefinition. The save menu item checks the name and the definition and returns the result
 * through setResult.
 */
package com.aldelio.notecal.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.DragEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import binding.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aldelio.notecal.R;
import com.aldelio.notecal.firebase.WarningException;
import com.aldelio.notecal.model.ButtonAction;
import com.aldelio.notecal.model.ButtonDefinition;
import com.aldelio.notecal.model.ButtonKeypadDefinition;
import com.aldelio.notecal.model.InputMethod;
import com.aldelio.notecal.model.KeypadButtonFontSize;
import com.aldelio.notecal.model.KeypadOrientation;
import com.aldelio.notecal.ui.thirdparty.rangebar.RangeBar;
import com.aldelio.notecal.ui.view.PadButton;
import com.aldelio.notecal.ui.view.PreferencePadButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

import actions.ButtonActionHandler;
import base.BaseActivity;
import app.compat.CompatUtils;
import androidx.activity.result.contract.ActivityResultContracts;
import display.DisplayUtils;
import app.graphics.ViewHelper;
import app.menu.DocumentMenuAction;
import androidx.activity.result.ActivityResultLauncher;
import app.startup.AppPreferences;
import app.startup.SettingKey;
import showcase.RectTooltipBuilder;
import showcase.ShowcaseBuilder;
import showcase.ShowcaseSequence;
import showcase.ShowcaseTarget;
import helper.WindowStyler;
import compat.ContextColors;
import app.util.CommonUtils;
import app.keypad2.ButtonPopup;
import app.keypad2.Toasts;

/**
 * Acts as its own pad-button, long-click and drag listener, so every key and preference button
 * sends its events back into this one instance and the state it holds.
 */
public class KeypadEditorPreferenceActivity extends BaseActivity implements ButtonActionHandler, View.OnLongClickListener, View.OnDragListener {

  /**
   * Intent extra key used both ways: on input it may carry the definition to edit, and on a
   * successful save the edited definition is returned under the same key.
   */
  public static final String EXTRA_KEYPAD_DEFINITION = KeypadEditorPreferenceActivity.class.getName() + ".KeypadDefinition";

  /**
   * Intent extra key for a Configuration orientation constant; when it is absent, onCreate treats
   * the editor as portrait.
   */
  public static final String EXTRA_KEYPAD_ORIENTATION = KeypadEditorPreferenceActivity.class.getName() + ".KeypadOrientation";

  /**
   * Views bound by ButterKnife.bind in onCreate; they stay null until setContentView has inflated
   * a layout that contains these ids.
   */
  @BindView(R.id.textName)
  TextView           textName;
  @BindView(R.id.layoutPreferenceButton)
  LinearLayout       layoutPreferenceButton;
  @BindView(R.id.layoutKeypad)
  LinearLayout       layoutKeypad;
  @BindView(R.id.preferenceButtonMain)
  PreferencePadButton preferenceButtonMain;
  @BindView(R.id.preferenceButtonSub1)
  PreferencePadButton preferenceButtonSub1;
  @BindView(R.id.preferenceButtonSub2)
  PreferencePadButton preferenceButtonSub2;
  @BindView(R.id.button1_1)
  PadButton           button1_1;
  @BindView(R.id.button1_2)
  PadButton           button1_2;
  @BindView(R.id.button1_3)
  PadButton           button1_3;
  @BindView(R.id.button1_4)
  PadButton           button1_4;
  @BindView(R.id.button1_5)
  PadButton           button1_5;
  @BindView(R.id.button1_6)
  PadButton           button1_6;
  @BindView(R.id.button1_7)
  PadButton           button1_7;
  @BindView(R.id.button1_8)
  PadButton           button1_8;
  @BindView(R.id.button1_9)
  PadButton           button1_9;
  @BindView(R.id.button1_10)
  PadButton           button1_10;
  @BindView(R.id.button2_1)
  PadButton           button2_1;
  @BindView(R.id.button2_2)
  PadButton           button2_2;
  @BindView(R.id.button2_3)
  PadButton           button2_3;
  @BindView(R.id.button2_4)
  PadButton           button2_4;
  @BindView(R.id.button2_5)
  PadButton           button2_5;
  @BindView(R.id.button2_6)
  PadButton           button2_6;
  @BindView(R.id.button2_7)
  PadButton           button2_7;
  @BindView(R.id.button2_8)
  PadButton           button2_8;
  @BindView(R.id.button2_9)
  PadButton           button2_9;
  @BindView(R.id.button2_10)
  PadButton           button2_10;
  @BindView(R.id.button3_1)
  PadButton           button3_1;
  @BindView(R.id.button3_2)
  PadButton           button3_2;
  @BindView(R.id.button3_3)
  PadButton           button3_3;
  @BindView(R.id.button3_4)
  PadButton           button3_4;
  @BindView(R.id.button3_5)
  PadButton           button3_5;
  @BindView(R.id.button3_6)
  PadButton           button3_6;
  @BindView(R.id.button3_7)
  PadButton           button3_7;
  @BindView(R.id.button3_8)
  PadButton           button3_8;
  @BindView(R.id.button3_9)
  PadButton           button3_9;
  @BindView(R.id.button3_10)
  PadButton           button3_10;
  @BindView(R.id.button4_1)
  PadButton           button4_1;
  @BindView(R.id.button4_2)
  PadButton           button4_2;
  @BindView(R.id.button4_3)
  PadButton           button4_3;
  @BindView(R.id.button4_4)
  PadButton           button4_4;
  @BindView(R.id.button4_5)
  PadButton           button4_5;
  @BindView(R.id.button4_6)
  PadButton           button4_6;
  @BindView(R.id.button4_7)
  PadButton           button4_7;
  @BindView(R.id.button4_8)
  PadButton           button4_8;
  @BindView(R.id.button4_9)
  PadButton           button4_9;
  @BindView(R.id.button4_10)
  PadButton           button4_10;
  @BindView(R.id.rangeBar)
  RangeBar            rangeBar;
  @BindView(R.id.toolbar)
  Toolbar             toolbar;
  @BindView(R.id.editName)
  TextInputEditText   editName;
  @BindView(R.id.textInputName)
  TextInputLayout     textInputName;

  /**
   * Configuration orientation read from the intent; it decides the locked screen orientation, the
   * layout and the column count, and is forwarded to the action picker.
   */
  public int orientation;

  /**
   * Buttons actually in use per row, assigned in onCreate from screen type and orientation; the
   * unused grid buttons get no listeners and no definition.
   */
  public PadButton[] row1Buttons;
  public PadButton[] row2Buttons;
  public PadButton[] row3Buttons;
  public PadButton[] row4Buttons;

  /**
   * [0] : row index in keypad
   * [1] : button index in row
   */
  public static int[] getButtonPosition(PadButton button) {
    // Maps a grid button id to its zero-based row and column in editingDefinition, for example
    // button3_4 gives {2, 3}, which the drop handler uses as getKeypadButtonDefinitions(2)[3].
    switch (button.getId()) {
      case R.id.button1_1:
        return new int[] { 0, 0 };
      case R.id.button1_2:
        return new int[] { 0, 1 };
      case R.id.button1_3:
        return new int[] { 0, 2 };
      case R.id.button1_4:
        return new int[] { 0, 3 };
      case R.id.button1_5:
        return new int[] { 0, 4 };
      case R.id.button1_6:
        return new int[] { 0, 5 };
      case R.id.button1_7:
        return new int[] { 0, 6 };
      case R.id.button1_8:
        return new int[] { 0, 7 };
      case R.id.button1_9:
        return new int[] { 0, 8 };
      case R.id.button1_10:
        return new int[] { 0, 9 };
      case R.id.button2_1:
        return new int[] { 1, 0 };
      case R.id.button2_2:
        return new int[] { 1, 1 };
      case R.id.button2_3:
        return new int[] { 1, 2 };
      case R.id.button2_4:
        return new int[] { 1, 3 };
      case R.id.button2_5:
        return new int[] { 1, 4 };
      case R.id.button2_6:
        return new int[] { 1, 5 };
      case R.id.button2_7:
        return new int[] { 1, 6 };
      case R.id.button2_8:
        return new int[] { 1, 7 };
      case R.id.button2_9:
        return new int[] { 1, 8 };
      case R.id.button2_10:
        return new int[] { 1, 9 };
      case R.id.button3_1:
        return new int[] { 2, 0 };
      case R.id.button3_2:
        return new int[] { 2, 1 };
      case R.id.button3_3:
        return new int[] { 2, 2 };
      case R.id.button3_4:
        return new int[] { 2, 3 };
      case R.id.button3_5:
        return new int[] { 2, 4 };
      case R.id.button3_6:
        return new int[] { 2, 5 };
      case R.id.button3_7:
        return new int[] { 2, 6 };
      case R.id.button3_8:
        return new int[] { 2, 7 };
      case R.id.button3_9:
        return new int[] { 2, 8 };
      case R.id.button3_10:
        return new int[] { 2, 9 };
      case R.id.button4_1:
        return new int[] { 3, 0 };
      case R.id.button4_2:
        return new int[] { 3, 1 };
      case R.id.button4_3:
        return new int[] { 3, 2 };
      case R.id.button4_4:
        return new int[] { 3, 3 };
      case R.id.button4_5:
        return new int[] { 3, 4 };
      case R.id.button4_6:
        return new int[] { 3, 5 };
      case R.id.button4_7:
        return new int[] { 3, 6 };
      case R.id.button4_8:
        return new int[] { 3, 7 };
      case R.id.button4_9:
        return new int[] { 3, 8 };
      case R.id.button4_10:
        return new int[] { 3, 9 };
      default:
        // Any view that is not one of the forty grid buttons, such as a preference button, is
        // rejected here, so callers must only pass keypad keys.
        throw new IllegalArgumentException();
    }
  }

  /**
   * Clone of the definition taken when the screen is first created; it is saved and restored with
   * the instance state but never changed by the drag handling.
   */
  public ButtonKeypadDefinition originDefinition;

  /**
   * Working copy that drag-and-drop swaps write into; it is what the save action validates and
   * returns.
   */
  public ButtonKeypadDefinition editingDefinition;

  /**
   * Key currently being edited, or null before the first tap; its actions are mirrored in the
   * three preference buttons.
   */
  public PadButton selectedButton = null;

  /**
   * Background the selected key had before it was given the highlight stroke, kept so the
   * highlight can be undone when another key is chosen.
   */
  public Drawable savedBackground = null;

  /**
   * Created only once, in onResume, so that repeated resumes do not attach a second watcher to the
   * name field.
   */
  private TextChangeWatcher nameWatcher = null;

  /**
   * Precondition: buttonDefinitions must have at least buttons.length entries, because element i
   * is read for button i. The four shared drawables are built once per row and reused across that
   * row's StateListDrawables.
   */
  public final void setupButtons(PadButton[] buttons, ButtonDefinition[] buttonDefinitions) {
    // Font size and text colour are read once and applied to every button in this row.
    KeypadButtonFontSize keypadButtonFontSize = (KeypadButtonFontSize) AppPreferences.INSTANCE.getEnum(SettingKey.BUTTON_FONT_SIZE);
    int buttonTextColor = AppPreferences.INSTANCE.getInt(SettingKey.BUTTON_TEXT_COLOR);

    // sample for primary color
    GradientDrawable primaryDrawable = new GradientDrawable();
    primaryDrawable.setShape(GradientDrawable.RECTANGLE);
    primaryDrawable.setColor(AppPreferences.INSTANCE.getInt(SettingKey.PRIMARY_BUTTON_BACKGROUND_COLOR));
    primaryDrawable.setStroke(1, AppPreferences.INSTANCE.getInt(SettingKey.BUTTON_BORDER_COLOR));

    GradientDrawable primaryPressedDrawable = new GradientDrawable();
    primaryPressedDrawable.setShape(GradientDrawable.RECTANGLE);
    // The pressed variant uses the same border with a darkened fill, so only the fill changes when
    // a key is held down.
    primaryPressedDrawable.setColor(CompatUtils.darkenColor(AppPreferences.INSTANCE.getInt(SettingKey.PRIMARY_BUTTON_BACKGROUND_COLOR)));
    primaryPressedDrawable.setStroke(1, AppPreferences.INSTANCE.getInt(SettingKey.BUTTON_BORDER_COLOR));

    // sample for secondary color
    GradientDrawable secondDrawable = new GradientDrawable();
    secondDrawable.setShape(GradientDrawable.RECTANGLE);
    secondDrawable.setColor(AppPreferences.INSTANCE.getInt(SettingKey.SECONDARY_BUTTON_BACKGROUND_COLOR));
    secondDrawable.setStroke(1, AppPreferences.INSTANCE.getInt(SettingKey.BUTTON_BORDER_COLOR));

    GradientDrawable secondPressedDrawable = new GradientDrawable();
    secondPressedDrawable.setShape(GradientDrawable.RECTANGLE);
    secondPressedDrawable.setColor(CompatUtils.darkenColor(AppPreferences.INSTANCE.getInt(SettingKey.SECONDARY_BUTTON_BACKGROUND_COLOR)));
    secondPressedDrawable.setStroke(1, AppPreferences.INSTANCE.getInt(SettingKey.BUTTON_BORDER_COLOR));

    // Index i doubles as the column number, which is what the primary/secondary colour split below
    // is compared against.
    for (int i = 0; i < buttons.length; i++) {
      PadButton button = buttons[i];

      button.setTextColor(buttonTextColor);
      // Keys in the editor use long-tap input, and their taps arrive back at onButtonAction
      // through the listener set below.
      button.setInputMethod(InputMethod.LONG_TAP);
      button.setKeypadButtonFontSize(keypadButtonFontSize);
      button.setButtonDefinition(buttonDefinitions[i]);

      // The first getPrimaryColumnSize() columns of each row use primary colours and the rest
      // secondary. With a primary size of 3 and a five-button row, indices 0 to 2 are primary and
      // 3 to 4 are secondary.
      if (this.editingDefinition.getPrimaryColumnSize() > i) {
        StateListDrawable stateDrawable = new StateListDrawable();
        // A StateListDrawable uses the first state set that matches, so pressed must come first
        // and the empty set, which matches anything, must come last as the default.
        stateDrawable.addState(new int[] { android.R.attr.state_pressed }, primaryPressedDrawable);
        stateDrawable.addState(new int[] { android.R.attr.state_focused }, primaryDrawable);
        stateDrawable.addState(new int[] {}, primaryDrawable);

        // setBackgroundDrawableAndBackup keeps this background for the later restoreBackground
        // calls made when a drag leaves or ends over the key.
        button.setBackgroundDrawableAndBackup(stateDrawable);
      } else {
        StateListDrawable stateDrawable = new StateListDrawable();
        stateDrawable.addState(new int[] { android.R.attr.state_pressed }, secondPressedDrawable);
        stateDrawable.addState(new int[] { android.R.attr.state_focused }, secondDrawable);
        stateDrawable.addState(new int[] {}, secondDrawable);

        button.setBackgroundDrawableAndBackup(stateDrawable);
      }

      button.setPadButtonListener(this);
    }

    // cursor
    if (this.selectedButton != null) {
      GradientDrawable touchDrawable = new GradientDrawable();
      touchDrawable.setShape(GradientDrawable.RECTANGLE);
      touchDrawable.setColor(AppPreferences.INSTANCE.getInt(SettingKey.PRIMARY_BUTTON_BACKGROUND_COLOR));
      touchDrawable.setStroke(8, AppPreferences.INSTANCE.getInt(SettingKey.SWIPE_EFFECT_COLOR));

      this.selectedButton.setBackgroundDrawable(touchDrawable);
    }
  }

  @Override
  public final void onButtonAction(View view, ButtonAction buttonAction) {
    // restore original background
    if (this.selectedButton != null) {
      // The previous key is restored first, so tapping the same key twice reads back its normal
      // background and not the highlight.
      this.selectedButton.setBackgroundDrawable(this.savedBackground);
    }

    // set new background
    this.selectedButton = (PadButton) view;
    // Captured before the highlight is set, so savedBackground always holds the state-list
    // background and not a highlight drawable.
    this.savedBackground = this.selectedButton.getBackground(); // get original background

    GradientDrawable drawable = new GradientDrawable();
    drawable.setShape(GradientDrawable.RECTANGLE);
    drawable.setColor(AppPreferences.INSTANCE.getInt(SettingKey.PRIMARY_BUTTON_BACKGROUND_COLOR));
    drawable.setStroke(8, AppPreferences.INSTANCE.getInt(SettingKey.SWIPE_EFFECT_COLOR));

    this.selectedButton.setBackgroundDrawable(drawable);

    // These three preference buttons are both the drag sources and the drop targets for editing
    // the selected key's actions.
    this.preferenceButtonMain.setButtonAction(this.selectedButton.getButtonMain());
    this.preferenceButtonSub1.setButtonAction(this.selectedButton.getButtonSub1());
    this.preferenceButtonSub2.setButtonAction(this.selectedButton.getButtonSub2());
  }

  @Override
  public final ButtonPopup showActionPopup(View anchor, ButtonAction... buttonActions) {
    return new ButtonPopup();
  }

  @Override
  public final boolean onLongClick(View view) {
    View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);

    view.startDrag(null, shadowBuilder, view, 0);

    return false;
  }

  @Override
  public final boolean onDrag(View view, DragEvent dragEvent) {
    switch (dragEvent.getAction()) {
      case DragEvent.ACTION_DROP:
        // Drop between preference buttons: swap their actions and apply both new values to the
        // slots of the selected key, both in the definition and on the key itself.
        if (this.selectedButton != null && view instanceof PreferencePadButton && dragEvent.getLocalState() instanceof PreferencePadButton) {
          PreferencePadButton targetButton = (PreferencePadButton) dragEvent.getLocalState();
          PreferencePadButton destButton = (PreferencePadButton) view;
          // The destination's action is kept before it is overwritten, so it can be given to the
          // dragged button. For example, dropping Main onto Sub1 leaves Main with Sub1's old
          // action and Sub1 with Main's old action.
          ButtonAction tempAction = destButton.getButtonAction();

          // swap
          destButton.setButtonAction(targetButton.getButtonAction());
          targetButton.setButtonAction(tempAction);

          // change definition
          int[] buttonPosition = getButtonPosition(this.selectedButton);
          ButtonDefinition buttonDefinition = this.editingDefinition.getKeypadButtonDefinitions(buttonPosition[0])[buttonPosition[1]];

          // Two separate chains are needed because the dragged and the target button are different
          // slots, and each one's new action must reach its own slot. When a button is dropped on
          // itself, both chains write back the same unchanged action.
          if (targetButton == this.preferenceButtonMain) {
            buttonDefinition.setMainAction(targetButton.getButtonAction());
            this.selectedButton.setButtonMain(targetButton.getButtonAction());
          } else if (targetButton == this.preferenceButtonSub1) {
            buttonDefinition.setSubAction1(targetButton.getButtonAction());
            this.selectedButton.setButtonSub1(targetButton.getButtonAction());
          } else if (targetButton == this.preferenceButtonSub2) {
            buttonDefinition.setSubAction2(targetButton.getButtonAction());
            this.selectedButton.setButtonSub2(targetButton.getButtonAction());
          }

          if (destButton == this.preferenceButtonMain) {
            buttonDefinition.setMainAction(destButton.getButtonAction());
            this.selectedButton.setButtonMain(destButton.getButtonAction());
          } else if (destButton == this.preferenceButtonSub1) {
            buttonDefinition.setSubAction1(destButton.getButtonAction());
            this.selectedButton.setButtonSub1(destButton.getButtonAction());
          } else if (destButton == this.preferenceButtonSub2) {
            buttonDefinition.setSubAction2(destButton.getButtonAction());
            this.selectedButton.setButtonSub2(destButton.getButtonAction());
          }

          this.selectedButton.invalidate();
          // The drop target still shows the highlight added on ACTION_DRAG_ENTERED, so it is
          // restored here.
          destButton.restoreBackground();
          view.invalidate();
          return true;
        } else if (view instanceof PadButton && dragEvent.getLocalState() instanceof PadButton) {
          PadButton targetButton = (PadButton) dragEvent.getLocalState();
          PadButton destButton = (PadButton) view;

          // All three destination actions are held in locals, because the destination setters
          // below overwrite them before the dragged key can receive them.
          ButtonAction destButtonMainAction = destButton.getButtonMain();
          ButtonAction destButtonSub1Action = destButton.getButtonSub1();
          ButtonAction destButtonSub2Action = destButton.getButtonSub2();

          // swap
          destButton.setButtonMain(targetButton.getButtonMain());
          destButton.setButtonSub1(targetButton.getButtonSub1());
          destButton.setButtonSub2(targetButton.getButtonSub2());

          targetButton.setButtonMain(destButtonMainAction);
          targetButton.setButtonSub1(destButtonSub1Action);
          targetButton.setButtonSub2(destButtonSub2Action);

          // change definition
          int buttonPosition[] = getButtonPosition(targetButton);
          ButtonDefinition targetButtonDefinition = this.editingDefinition.getKeypadButtonDefinitions(buttonPosition[0])[buttonPosition[1]];
          targetButtonDefinition.setMainAction(targetButton.getButtonMain());
          targetButtonDefinition.setSubAction1(targetButton.getButtonSub1());
          targetButtonDefinition.setSubAction2(targetButton.getButtonSub2());

          buttonPosition = getButtonPosition(destButton);
          ButtonDefinition destButtonDefinition = this.editingDefinition.getKeypadButtonDefinitions(buttonPosition[0])[buttonPosition[1]];
          destButtonDefinition.setMainAction(destButton.getButtonMain());
          destButtonDefinition.setSubAction1(destButton.getButtonSub1());
          destButtonDefinition.setSubAction2(destButton.getButtonSub2());

          targetButton.invalidate();
          destButton.invalidate();
          return true;
        }
      // Also reached from ACTION_DROP when neither drop case matched, since that case has no
      // break. ACTION_DRAG_ENDED goes to every view that accepted the drag, so each one clears any
      // hover highlight.
      case DragEvent.ACTION_DRAG_ENDED:
        if (view instanceof PreferencePadButton) {
          PreferencePadButton button = (PreferencePadButton) view;
          button.restoreBackground();
          view.invalidate();
        }

        if (view instanceof PadButton) {
          PadButton button = (PadButton) view;
          button.restoreBackground();
          view.invalidate();
        }

        return true;
      case DragEvent.ACTION_DRAG_ENTERED:
        // Shows the hover highlight while a drag is over a view that accepted it.
        if (view instanceof PreferencePadButton) {
          PreferencePadButton button = (PreferencePadButton) view;
          button.applyLayeredBackground();
          view.invalidate();
        }

        if (view instanceof PadButton) {
          PadButton button = (PadButton) view;
          button.applyLayeredBackground();
          view.invalidate();
        }

        return true;
      case DragEvent.ACTION_DRAG_LOCATION:
        return true;
      // Leaving a view without dropping puts its normal background back.
      case DragEvent.ACTION_DRAG_EXITED:
        if (view instanceof PreferencePadButton) {
          PreferencePadButton button = (PreferencePadButton) view;
          button.restoreBackground();
          view.invalidate();
        }

        if (view instanceof PadButton) {
          PadButton button = (PadButton) view;
          button.restoreBackground();
          view.invalidate();
        }

        return true;
      case DragEvent.ACTION_DRAG_STARTED:
        // Preference buttons accept only drags of other preference buttons, and only while a key
        // is selected. Keys accept only drags of other keys, so an item cannot be dropped across
        // the two groups.
        if (this.selectedButton != null && view instanceof PreferencePadButton && dragEvent.getLocalState() instanceof PreferencePadButton) {
          PreferencePadButton button = (PreferencePadButton) view;
          button.restoreBackground();
          view.invalidate();
          return true;
        } else if (view instanceof PadButton && dragEvent.getLocalState() instanceof PadButton) {
          PadButton button = (PadButton) view;
          button.restoreBackground();
          view.invalidate();
          return true;
        }

        // Returning false tells the system this view wants no further events for this drag.
        return false;
    }

    return false;
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The screen is locked to the requested orientation so the layout and column count chosen
    // below stay valid for the life of the screen.
    orientation = this.getIntent().getIntExtra(EXTRA_KEYPAD_ORIENTATION, Configuration.ORIENTATION_PORTRAIT);
    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    } else {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    // The layout depends only on orientation; rotation 1 and every other rotation value lead to
    // the same two choices.
    switch (DisplayUtils.getRotation(this)) {
      case 1:
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
          this.setContentView(2131492901);
        } else {
          this.setContentView(2131492900);
        }
        break;
      default:
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
          this.setContentView(2131492901);
        } else {
          this.setContentView(2131492900);
        }
        break;
    }

    // Must run after setContentView, because the annotated fields are filled by looking up views
    // in the inflated layout.
    ButterKnife.bind(this);
    setSupportActionBar(toolbar);

    // On re-creation the saved definitions are used and the intent is ignored, so edits made
    // before a configuration change or process death are kept.
    if (savedInstanceState != null) {
      // restore
      this.originDefinition = savedInstanceState.getParcelable("origin_definition");
      this.editingDefinition = savedInstanceState.getParcelable("editing_definition");
    } else {
      // new
      if (getIntent().hasExtra(EXTRA_KEYPAD_DEFINITION)) {
        this.editingDefinition = getIntent().getParcelableExtra(EXTRA_KEYPAD_DEFINITION);
      } else {
        // With no definition passed in, a default is built for this screen type and orientation.
        this.editingDefinition = new ButtonKeypadDefinition(DisplayUtils.getScreenType(this), KeypadOrientation.fromConfigurationOrientation(this.orientation));
      }

      // The clone is only taken on first creation, so originDefinition keeps the starting state
      // across re-creations.
      this.originDefinition = this.editingDefinition.clone();
    }

    // Column counts per case: landscape phone 5 (also recorded as a warning), landscape tablets
    // 10, portrait phone 5, portrait 7-inch tablet 6, portrait 10-inch tablet 7.
    if (this.orientation == Configuration.ORIENTATION_LANDSCAPE) {
      switch (DisplayUtils.getScreenType(this)) {
        case PHONE:
          ViewHelper.recordException(new WarningException("ScreenOrientation is LANDSCAPE and ScreenType is PHONE!!"));

          this.row1Buttons = new PadButton[] { this.button1_1, this.button1_2, this.button1_3, this.button1_4, this.button1_5 };
          this.row2Buttons = new PadButton[] { this.button2_1, this.button2_2, this.button2_3, this.button2_4, this.button2_5 };
          this.row3Buttons = new PadButton[] { this.button3_1, this.button3_2, this.button3_3, this.button3_4, this.button3_5 };
          this.row4Buttons = new PadButton[] { this.button4_1, this.button4_2, this.button4_3, this.button4_4, this.button4_5 };
          break;
        case TABLET_10:
        case TABLET_7:
          this.row1Buttons = new PadButton[] { this.button1_1, this.button1_2, this.button1_3, this.button1_4, this.button1_5, this.button1_6, this.button1_7, this.button1_8, this.button1_9, this.button1_10 };
          this.row2Buttons = new PadButton[] { this.button2_1, this.button2_2, this.button2_3, this.button2_4, this.button2_5, this.button2_6, this.button2_7, this.button2_8, this.button2_9, this.button2_10 };
          this.row3Buttons = new PadButton[] { this.button3_1, this.button3_2, this.button3_3, this.button3_4, this.button3_5, this.button3_6, this.button3_7, this.button3_8, this.button3_9, this.button3_10 };
          this.row4Buttons = new PadButton[] { this.button4_1, this.button4_2, this.button4_3, this.button4_4, this.button4_5, this.button4_6, this.button4_7, this.button4_8, this.button4_9, this.button4_10 };
          break;
      }
    } else {
      switch (DisplayUtils.getScreenType(this)) {
        case PHONE:
          this.row1Buttons = new PadButton[] { this.button1_1, this.button1_2, this.button1_3, this.button1_4, this.button1_5 };
          this.row2Buttons = new PadButton[] { this.button2_1, this.button2_2, this.button2_3, this.button2_4, this.button2_5 };
          this.row3Buttons = new PadButton[] { this.button3_1, this.button3_2, this.button3_3, this.button3_4, this.button3_5 };
          this.row4Buttons = new PadButton[] { this.button4_1, this.button4_2, this.button4_3, this.button4_4, this.button4_5 };
          break;
        case TABLET_7:
          this.row1Buttons = new PadButton[] { this.button1_1, this.button1_2, this.button1_3, this.button1_4, this.button1_5, this.button1_6 };
          this.row2Buttons = new PadButton[] { this.button2_1, this.button2_2, this.button2_3, this.button2_4, this.button2_5, this.button2_6 };
          this.row3Buttons = new PadButton[] { this.button3_1, this.button3_2, this.button3_3, this.button3_4, this.button3_5, this.button3_6 };
          this.row4Buttons = new PadButton[] { this.button4_1, this.button4_2, this.button4_3, this.button4_4, this.button4_5, this.button4_6 };
          break;
        case TABLET_10:
          this.row1Buttons = new PadButton[] { this.button1_1, this.button1_2, this.button1_3, this.button1_4, this.button1_5, this.button1_6, this.button1_7 };
          this.row2Buttons = new PadButton[] { this.button2_1, this.button2_2, this.button2_3, this.button2_4, this.button2_5, this.button2_6, this.button2_7 };
          this.row3Buttons = new PadButton[] { this.button3_1, this.button3_2, this.button3_3, this.button3_4, this.button3_5, this.button3_6, this.button3_7 };
          this.row4Buttons = new PadButton[] { this.button4_1, this.button4_2, this.button4_3, this.button4_4, this.button4_5, this.button4_6, this.button4_7 };
          break;
      }
    }

    // Row index n of the definition feeds row array n; each definition row must have at least as
    // many entries as the row array has buttons.
    setupButtons(this.row1Buttons, editingDefinition.getKeypadButtonDefinitions(0));
    setupButtons(this.row2Buttons, editingDefinition.getKeypadButtonDefinitions(1));
    setupButtons(this.row3Buttons, editingDefinition.getKeypadButtonDefinitions(2));
    setupButtons(this.row4Buttons, editingDefinition.getKeypadButtonDefinitions(3));

    Point displaySize = DisplayUtils.getDisplaySize(getWindowManager().getDefaultDisplay());

    // The preference buttons are square, with a side of min(x * 2.8, y * 0.15). For a 1080 by 2280
    // display that is min(3024, 342) = 342 pixels.
    int buttonWidth = Math.min((int) (displaySize.x * 2.8), (int) (displaySize.y * 0.15));

    int preferenceTextColor = AppPreferences.INSTANCE.getInt(SettingKey.BUTTON_TEXT_COLOR);

    GradientDrawable preferenceNormalDrawable = new GradientDrawable();
    preferenceNormalDrawable.setShape(GradientDrawable.RECTANGLE);
    preferenceNormalDrawable.setColor(AppPreferences.INSTANCE.getInt(SettingKey.PRIMARY_BUTTON_BACKGROUND_COLOR));
    preferenceNormalDrawable.setStroke(1, AppPreferences.INSTANCE.getInt(SettingKey.BUTTON_BORDER_COLOR));

    GradientDrawable preferencePressedDrawable = new GradientDrawable();
    preferencePressedDrawable.setShape(GradientDrawable.RECTANGLE);
    preferencePressedDrawable.setColor(CompatUtils.darkenColor(AppPreferences.INSTANCE.getInt(SettingKey.PRIMARY_BUTTON_BACKGROUND_COLOR)));
    preferencePressedDrawable.setStroke(1, AppPreferences.INSTANCE.getInt(SettingKey.BUTTON_BORDER_COLOR));

    // The three preference buttons share one pair of drawables but each gets its own
    // StateListDrawable, which is also stored as its restorable background.
    for (PreferencePadButton button : new PreferencePadButton[] { this.preferenceButtonMain, this.preferenceButtonSub1, this.preferenceButtonSub2 }) {
      StateListDrawable stateDrawable = new StateListDrawable();
      stateDrawable.addState(new int[] { android.R.attr.state_pressed }, preferencePressedDrawable);
      stateDrawable.addState(new int[] { android.R.attr.state_focused }, preferenceNormalDrawable);
      stateDrawable.addState(new int[] {}, preferenceNormalDrawable);

      button.setWidth(buttonWidth);
      button.setHeight(buttonWidth);
      button.setTextColor(preferenceTextColor);
      button.setBackgroundDrawableAndBackup(stateDrawable);
    }

    // The selected key is restored after the buttons are painted. Its background is read here,
    // before onResume adds the highlight, so savedBackground is the normal state-list drawable.
    if (savedInstanceState != null && savedInstanceState.containsKey("current_editing_id")) {
      int id = savedInstanceState.getInt("current_editing_id");
      switch (id) {
        case R.id.button1_1:
          this.selectedButton = this.button1_1;
          break;
        case R.id.button1_2:
          this.selectedButton = this.button1_2;
          break;
        case R.id.button1_3:
          this.selectedButton = this.button1_3;
          break;
        case R.id.button1_4:
          this.selectedButton = this.button1_4;
          break;
        case R.id.button1_5:
          this.selectedButton = this.button1_5;
          break;
        case R.id.button1_6:
          this.selectedButton = this.button1_6;
          break;
        case R.id.button1_7:
          this.selectedButton = this.button1_7;
          break;
        case R.id.button1_8:
          this.selectedButton = this.button1_8;
          break;
        case R.id.button1_9:
          this.selectedButton = this.button1_9;
          break;
        case R.id.button1_10:
          this.selectedButton = this.button1_10;
          break;
        case R.id.button2_1:
          this.selectedButton = this.button2_1;
          break;
        case R.id.button2_2:
          this.selectedButton = this.button2_2;
          break;
        case R.id.button2_3:
          this.selectedButton = this.button2_3;
          break;
        case R.id.button2_4:
          this.selectedButton = this.button2_4;
          break;
        case R.id.button2_5:
          this.selectedButton = this.button2_5;
          break;
        case R.id.button2_6:
          this.selectedButton = this.button2_6;
          break;
        case R.id.button2_7:
          this.selectedButton = this.button2_7;
          break;
        case R.id.button2_8:
          this.selectedButton = this.button2_8;
          break;
        case R.id.button2_9:
          this.selectedButton = this.button2_9;
          break;
        case R.id.button2_10:
          this.selectedButton = this.button2_10;
          break;
        case R.id.button3_1:
          this.selectedButton = this.button3_1;
          break;
        case R.id.button3_2:
          this.selectedButton = this.button3_2;
          break;
        case R.id.button3_3:
          this.selectedButton = this.button3_3;
          break;
        case R.id.button3_4:
          this.selectedButton = this.button3_4;
          break;
        case R.id.button3_5:
          this.selectedButton = this.button3_5;
          break;
        case R.id.button3_6:
          this.selectedButton = this.button3_6;
          break;
        case R.id.button3_7:
          this.selectedButton = this.button3_7;
          break;
        case R.id.button3_8:
          this.selectedButton = this.button3_8;
          break;
        case R.id.button3_9:
          this.selectedButton = this.button3_9;
          break;
        case R.id.button3_10:
          this.selectedButton = this.button3_10;
          break;
        case R.id.button4_1:
          this.selectedButton = this.button4_1;
          break;
        case R.id.button4_2:
          this.selectedButton = this.button4_2;
          break;
        case R.id.button4_3:
          this.selectedButton = this.button4_3;
          break;
        case R.id.button4_4:
          this.selectedButton = this.button4_4;
          break;
        case R.id.button4_5:
          this.selectedButton = this.button4_5;
          break;
        case R.id.button4_6:
          this.selectedButton = this.button4_6;
          break;
        case R.id.button4_7:
          this.selectedButton = this.button4_7;
          break;
        case R.id.button4_8:
          this.selectedButton = this.button4_8;
          break;
        case R.id.button4_9:
          this.selectedButton = this.button4_9;
          break;
        case R.id.button4_10:
          this.selectedButton = this.button4_10;
          break;
        default:
          // An unexpected saved id fails loudly here instead of leaving selectedButton null while
          // the preference buttons would be left out of step.
          throw new IllegalArgumentException();
      }

      this.savedBackground = this.selectedButton.getBackground();

      // Refills the preference buttons from the restored key, since onButtonAction does not run
      // again after re-creation.
      this.preferenceButtonMain.setButtonAction(this.selectedButton.getButtonMain());
      this.preferenceButtonSub1.setButtonAction(this.selectedButton.getButtonSub1());
      this.preferenceButtonSub2.setButtonAction(this.selectedButton.getButtonSub2());
    }

    // setup keypad name
    if (!TextUtils.isEmpty(this.editingDefinition.getName())) {
      this.editName.setText(this.editingDefinition.getName());
    }

    // Add onLongClickListener and onDragListener
    this.preferenceButtonMain.setOnLongClickListener(this);
    this.preferenceButtonMain.setOnDragListener(this);
    this.preferenceButtonSub1.setOnLongClickListener(this);
    this.preferenceButtonSub1.setOnDragListener(this);
    this.preferenceButtonSub2.setOnLongClickListener(this);
    this.preferenceButtonSub2.setOnDragListener(this);

    for (View view : row1Buttons) {
      view.setOnLongClickListener(this);
      view.setOnDragListener(this);
    }

    for (View view : row2Buttons) {
      view.setOnLongClickListener(this);
      view.setOnDragListener(this);
    }

    for (View view : row3Buttons) {
      view.setOnLongClickListener(this);
      view.setOnDragListener(this);
    }

    for (View view : row4Buttons) {
      view.setOnLongClickListener(this);
      view.setOnDragListener(this);
    }

    // The range bar spans all columns, with the pin at the current count of primary columns.
    rangeBar.setTickEnd(this.editingDefinition.getColumnSize());
    rangeBar.setSeekPinByValue(this.editingDefinition.getPrimaryColumnSize());

    ViewGroup.LayoutParams layoutParams = this.layoutKeypad.getLayoutParams();
    // Sizes the keypad container to the stored keypad height, so the editor matches the real
    // keypad's proportions.
    layoutParams.height = AppPreferences.INSTANCE.getInt(SettingKey.KEYPAD_HEIGHT);

    // Registering with this activity as owner ties the back handler to its lifecycle.
    getOnBackPressedDispatcher().addCallback(this, new BackPressedHandler(this, 2));
  }

  @Override
  public final boolean onPrepareOptionsMenu(Menu menu) {
    // The toolbar menu is rebuilt each time it is prepared, using the current action bar text
    // colour.
    final int textColor = AppPreferences.INSTANCE.getInt(SettingKey.ACTIONBAR_TEXT_COLOR);

    CommonUtils.setupToolbarMenu(this, this.toolbar, menu, DocumentMenuAction.values(), textColor, null);

    return super.onPrepareOptionsMenu(menu);
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    // This item starts a guided showcase: it collects one target each for the name field, a sample
    // key, the preference button area and the column range bar, plus a toolbar action.
    switch (item.getItemId()) {
      case 2131296327:
        List<ShowcaseTarget> targets = new ArrayList<>();

        // name
        int[] location = new int[2];
        this.textName.getLocationOnScreen(location);

        // The name tooltip is padded by 10 pixels on every side: it starts 10 pixels up and left
        // and is 20 wider and taller than the name field's height plus the label's.
        RectTooltipBuilder nameTooltip = (RectTooltipBuilder) ((RectTooltipBuilder) ((RectTooltipBuilder) new RectTooltipBuilder(this).setPosition(location[0] - 10, location[1] - 10)).setWidth(this.editName.getWidth() + 20)).setHeight(this.textName.getHeight() + this.editName.getHeight() + 20);
        nameTooltip.text = CommonUtils.getString2(2131821123);
        targets.add(nameTooltip.build());

        // selected mark
        ShowcaseBuilder selectedShowcase = (ShowcaseBuilder) ((ShowcaseBuilder) new ShowcaseBuilder(this).setTarget(this.button2_3)).setWidth(this.button2_3.getWidth() / 2 + 20);
        selectedShowcase.text = CommonUtils.getString2(2131821125);
        targets.add(selectedShowcase.build());

        // setting
        this.layoutPreferenceButton.getLocationOnScreen(location);
        RectTooltipBuilder settingTooltip = (RectTooltipBuilder) ((RectTooltipBuilder) ((RectTooltipBuilder) new RectTooltipBuilder(this).setPosition(location[0], location[1])).setWidth(this.layoutPreferenceButton.getWidth())).setHeight(this.layoutPreferenceButton.getHeight());
        settingTooltip.text = CommonUtils.getString2(2131821124);
        targets.add(settingTooltip.build());

        // column
        this.rangeBar.getLocationOnScreen(location);
        // Moves the column tooltip down by a third of the range bar's height; its size is the
        // bar's full width and height.
        RectTooltipBuilder columnTooltip = (RectTooltipBuilder) ((RectTooltipBuilder) ((RectTooltipBuilder) new RectTooltipBuilder(this).setPosition(location[0], location[1] + this.rangeBar.getHeight() / 3)).setWidth(this.rangeBar.getWidth())).setHeight(this.rangeBar.getHeight());
        columnTooltip.text = CommonUtils.getString2(2131821126);
        targets.add(columnTooltip.build());

        // action menu
        for (int i = 0; i < this.toolbar.getChildCount(); i++) {
          View view = this.toolbar.getChildAt(i);
          if (view instanceof ActionMenuView) {
            ActionMenuView actionMenuView = (ActionMenuView) view;
            for (int j = 0; j < actionMenuView.getChildCount(); j++) {
              view = actionMenuView.getChildAt(j);
              if (view instanceof ActionMenuItemView) {
                ShowcaseBuilder menuShowcase = (ShowcaseBuilder) ((ShowcaseBuilder) new ShowcaseBuilder(this).setTarget(view)).setWidth(view.getWidth() / 2);
                menuShowcase.text = CommonUtils.getString2(2131821140);
                targets.add(menuShowcase.build());
                break;
              }
            }
          }
        }

        // The soft keyboard is hidden so it does not cover the showcase. Any failure is ignored
        // because the tour can run without it.
        try {
          InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
          if (inputMethodManager != null && this.getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
          }
        } catch (Exception e) {
          // Ignore
        }

        ShowcaseSequence sequence = ShowcaseSequence.create(this);
        sequence.maskColour = ContextColors.getColor(this, 2131100476);
        // Each step animates over 300 ms with a decelerating curve of factor 2.
        sequence.duration = 300L;
        sequence.interpolator = new DecelerateInterpolator(2f);
        sequence.addTargets(targets.toArray(new ShowcaseTarget[0]));
        sequence.start();
        break;
      // This item saves: an empty name shows an error and stops, otherwise the whole definition
      // must pass validate() before it is named and returned.
      case 2131296341:
        String name = this.editName.getText().toString();

        if (TextUtils.isEmpty(name)) {
          this.textInputName.setError(CommonUtils.getString2(2131821163));
          break;
        } else {
          // Clears an error left by an earlier failed attempt.
          this.textInputName.setError(null);
        }

        if (this.editingDefinition.validate()) {
          this.editingDefinition.setName(name);

          Intent intent = new Intent();
          // The result goes back under the same key used for the input definition, so callers read
          // it with EXTRA_KEYPAD_DEFINITION.
          intent.putExtra(EXTRA_KEYPAD_DEFINITION, this.editingDefinition);

          setResult(RESULT_OK, intent);
          finish();
        } else {
          // When validation fails, a warning is shown and the activity stays open with the edits
          // kept.
          Toasts.showWarningRes(this, 2131821795);
        }
        break;
      default:
        break;
    }

    // Both handled items fall through to the superclass, and its return value becomes the result.
    return super.onOptionsItemSelected(item);
  }

  @Override
  public final void onResume() {
    super.onResume();

    // bind text change listener
    if (this.nameWatcher == null) {
      this.nameWatcher = new TextChangeWatcher(this, 1);
      this.editName.addTextChangedListener(this.nameWatcher);
    }
    // Setting the listener replaces the previous one, so doing this on every resume does not stack
    // listeners.
    this.rangeBar.setOnRangeBarChangeListener(new KeypadEditorListener(this));

    // status bar color
    final Window window = getWindow();

    WindowStyler.setStatusBarColor(AppPreferences.INSTANCE, SettingKey.SIDE_MENU_HEADER_BACKGROUND_COLOR, window);

    final int actionbarTextColor = AppPreferences.INSTANCE.getInt(SettingKey.ACTIONBAR_TEXT_COLOR);
    final int actionbarBackgroundColor = AppPreferences.INSTANCE.getInt(SettingKey.ACTIONBAR_BACKGROUND_COLOR);

    this.toolbar.setBackgroundColor(actionbarBackgroundColor);
    this.toolbar.setTitleTextColor(actionbarTextColor);
    this.toolbar.setSubtitleTextColor(actionbarTextColor);

    if (this.selectedButton != null) {
      GradientDrawable touchDrawable = new GradientDrawable();
      touchDrawable.setShape(GradientDrawable.RECTANGLE);
      touchDrawable.setColor(AppPreferences.INSTANCE.getInt(SettingKey.PRIMARY_BUTTON_BACKGROUND_COLOR));
      touchDrawable.setStroke(8, AppPreferences.INSTANCE.getInt(SettingKey.SWIPE_EFFECT_COLOR));

      // The highlight is put back after the restore path in onCreate has already saved the key's
      // normal background.
      this.selectedButton.setBackgroundDrawable(touchDrawable);
    }
  }

  @Override
  public final void onSaveInstanceState(Bundle outState) {
    outState.putParcelable("origin_definition", this.originDefinition);
    outState.putParcelable("editing_definition", this.editingDefinition);

    // The id is only written when a key is selected; onCreate checks containsKey before reading
    // it.
    if (this.selectedButton != null) {
      outState.putInt("current_editing_id", this.selectedButton.getId());
    }

    super.onSaveInstanceState(outState);
  }

  @OnClick({ R.id.preferenceButtonMain, R.id.preferenceButtonSub1, R.id.preferenceButtonSub2 })
  public void onPreferenceButtonClick(View view) {
    if (this.selectedButton != null) {
      Intent intent = new Intent(this, SelectButtonActionActivity.class);
      // The tapped slot's view id and the orientation are passed so the picker knows which slot it
      // is filling and how to lay itself out.
      intent.putExtra(SelectButtonActionActivity.VIEW_ID_KEY, view.getId());
      intent.putExtra(SelectButtonActionActivity.SCREEN_ORIENTATION_KEY, this.orientation);

      this.selectButtonActionLauncher.launch(intent);
    }
  }

  /**
   * Registered in a field initializer, so registration happens while the activity is being
   * constructed, before it starts, as registerForActivityResult requires.
   */
  public final ActivityResultLauncher selectButtonActionLauncher = (ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new KeypadEditorListener(this));

  @Override
  public final void onRestoreInstanceState(Bundle savedInstanceState) {
    // Runs after onCreate and after super has restored view state; re-applying the name and range
    // bar here leaves the restored definition's values on screen.
    super.onRestoreInstanceState(savedInstanceState);

    // editingDefinition can only be null here if onCreate did not set it, so the view updates are
    // skipped in that case.
    if (this.editingDefinition != null) {
      // setup keypad name
      if (!TextUtils.isEmpty(this.editingDefinition.getName())) {
        this.editName.setText(this.editingDefinition.getName());
      }

      this.rangeBar.setTickEnd(this.editingDefinition.getColumnSize());
      this.rangeBar.setSeekPinByValue(this.editingDefinition.getPrimaryColumnSize());
    }
  }
}
