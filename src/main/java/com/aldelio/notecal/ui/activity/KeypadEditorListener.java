/*
 * Callbacks for the keypad editor screen. c receives the result of a button-action selection and
 * writes the chosen action into one slot of the selected button. a takes a new primary column
 * count from the range bar and rebuilds all four button rows. Both act on state owned by
 * KeypadEditorPreferenceActivity: editingDefinition, the row button arrays, selectedButton and
 * savedBackground. For each slot, c updates the preference view, the stored ButtonDefinition and
 * the on-screen button in turn, which keeps all three in agreement.
 */
package com.aldelio.notecal.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import app.startup.AppPreferences;
import app.startup.SettingKey;
import app.compat.CompatUtils;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.ButtonAction;
import com.aldelio.notecal.model.ButtonDefinition;

public final class KeypadEditorListener implements e.ActivityResultCallbackBridge, l2.RangeBarChangeListener {

  public final KeypadEditorPreferenceActivity activity;

  public KeypadEditorListener(KeypadEditorPreferenceActivity activity) {
    this.activity = activity;
  }

  /**
   * Needed because the single-argument getParcelableExtra below is deprecated.
   */
  @SuppressWarnings("deprecation")
  @Override
  public final void c(Object result) {
    e.ActivityResultBridge activityResult = (e.ActivityResultBridge) result;
    // Anything other than RESULT_OK, such as a cancelled selection, leaves every state unchanged.
    if (activityResult.m == Activity.RESULT_OK) {
      Intent data = activityResult.n;
      // The id of the preference view that started the selection comes back in the data and picks
      // the slot; a missing extra reads as 0, matches no case, and only the invalidate runs.
      int requestCode = data.getIntExtra(SelectButtonActionActivity.VIEW_ID_KEY, 0);
      ButtonAction buttonAction = data.getParcelableExtra(SelectButtonActionActivity.BUTTON_ACTION_KEY);

      // Element 0 picks the row passed to getKeypadButtonDefinitions and element 1 the column
      // within that row, locating the selected button's definition in the copy being edited.
      int[] position = KeypadEditorPreferenceActivity.getButtonPosition(this.activity.selectedButton);

      ButtonDefinition buttonDefinition = this.activity.editingDefinition.getKeypadButtonDefinitions(position[0])[position[1]];

      switch (requestCode) {
        case R.id.preferenceButtonMain: {
          this.activity.preferenceButtonMain.setButtonAction(buttonAction);
          buttonDefinition.setMainAction(buttonAction);
          this.activity.selectedButton.setButtonMain(buttonAction);
          break;
        }
        case R.id.preferenceButtonSub1: {
          this.activity.preferenceButtonSub1.setButtonAction(buttonAction);
          buttonDefinition.setSubAction1(buttonAction);
          this.activity.selectedButton.setButtonSub1(buttonAction);
          break;
        }
        case R.id.preferenceButtonSub2: {
          this.activity.preferenceButtonSub2.setButtonAction(buttonAction);
          buttonDefinition.setSubAction2(buttonAction);
          this.activity.selectedButton.setButtonSub2(buttonAction);
          break;
        }
      }
      // Redraws the selected button so the new action label shows right away.
      this.activity.selectedButton.invalidate();
    }
  }

  public final void a(int columnSize) {
    // The previous count is kept for the range check below.
    int oldColumnSize = this.activity.editingDefinition.getPrimaryColumnSize();
    this.activity.editingDefinition.setPrimaryColumnSize(columnSize);
    // The rows are rebuilt from the updated definition, for row indexes 0 through 3.
    this.activity.setupButtons(this.activity.row1Buttons, this.activity.editingDefinition.getKeypadButtonDefinitions(0));
    this.activity.setupButtons(this.activity.row2Buttons, this.activity.editingDefinition.getKeypadButtonDefinitions(1));
    this.activity.setupButtons(this.activity.row3Buttons, this.activity.editingDefinition.getKeypadButtonDefinitions(2));
    this.activity.setupButtons(this.activity.row4Buttons, this.activity.editingDefinition.getKeypadButtonDefinitions(3));

    if (this.activity.selectedButton != null) {
      // Only a selected button whose column index is at most the larger of the old and new count
      // gets a new drawable; a tap on the bar can jump several ticks past it.
      // A column index below columnSize gives the primary colors; otherwise the secondary ones.
      if (KeypadEditorPreferenceActivity.getButtonPosition(this.activity.selectedButton)[1] <= Math.max(oldColumnSize, columnSize)) {
        // Example: moving from 4 to 6 columns, a selected button in column 5 passes 5 <= 6 and,
        // since 5 < 6, gets primary colors. Shrinking from 6 to 4, the same button passes 5 <= 6
        // but not 5 < 4, so it gets secondary colors. Column 7 fails 7 <= 6, and its saved
        // background stays as it was.
        if (KeypadEditorPreferenceActivity.getButtonPosition(this.activity.selectedButton)[1] < columnSize) {
          {
            // The pressed state uses a darkened fill, while the focused and default states share
            // the normal fill. The empty state set is added last because a StateListDrawable uses
            // the first entry that matches.
            GradientDrawable backgroundDefault = new GradientDrawable();
            backgroundDefault.setShape(GradientDrawable.RECTANGLE);
            backgroundDefault.setColor(AppPreferences.INSTANCE.getInt(SettingKey.PRIMARY_BUTTON_BACKGROUND_COLOR));
            backgroundDefault.setStroke(1, AppPreferences.INSTANCE.getInt(SettingKey.BUTTON_BORDER_COLOR));

            GradientDrawable backgroundPressed = new GradientDrawable();
            backgroundPressed.setShape(GradientDrawable.RECTANGLE);
            backgroundPressed.setColor(CompatUtils.darkenColor(AppPreferences.INSTANCE.getInt(SettingKey.PRIMARY_BUTTON_BACKGROUND_COLOR)));
            backgroundPressed.setStroke(1, AppPreferences.INSTANCE.getInt(SettingKey.BUTTON_BORDER_COLOR));

            StateListDrawable drawable = new StateListDrawable();
            drawable.addState(new int[]{android.R.attr.state_pressed}, backgroundPressed);
            drawable.addState(new int[]{android.R.attr.state_focused}, backgroundDefault);
            drawable.addState(new int[]{}, backgroundDefault);
            // The drawable is only stored in savedBackground; this method sets it on no view.
            this.activity.savedBackground = drawable;
          }
        } else {
          // The same drawable structure as the primary branch, built from the secondary background
          // color.
          GradientDrawable backgroundDefault = new GradientDrawable();
          backgroundDefault.setShape(GradientDrawable.RECTANGLE);
          backgroundDefault.setColor(AppPreferences.INSTANCE.getInt(SettingKey.SECONDARY_BUTTON_BACKGROUND_COLOR));
          backgroundDefault.setStroke(1, AppPreferences.INSTANCE.getInt(SettingKey.BUTTON_BORDER_COLOR));

          GradientDrawable backgroundPressed = new GradientDrawable();
          backgroundPressed.setShape(GradientDrawable.RECTANGLE);
          backgroundPressed.setColor(CompatUtils.darkenColor(AppPreferences.INSTANCE.getInt(SettingKey.SECONDARY_BUTTON_BACKGROUND_COLOR)));
          backgroundPressed.setStroke(1, AppPreferences.INSTANCE.getInt(SettingKey.BUTTON_BORDER_COLOR));

          StateListDrawable drawable = new StateListDrawable();
          drawable.addState(new int[]{android.R.attr.state_pressed}, backgroundPressed);
          drawable.addState(new int[]{android.R.attr.state_focused}, backgroundDefault);
          drawable.addState(new int[]{}, backgroundDefault);
          this.activity.savedBackground = drawable;
        }
      }
    }
  }

}
