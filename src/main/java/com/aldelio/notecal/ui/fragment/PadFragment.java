/*
 * Lays out a four-row keypad from a ButtonKeypadDefinition passed in the fragment arguments.
 * onCreateView binds up to seven buttons per row and keeps only the columns the current
 * arrangement uses. It assigns each button its definition, splits the columns into a primary and a
 * secondary set, and makes this fragment every button's listener. onResume restores the swipeable
 * keypad and passes both sets to the base class's bind methods, so onCreateView must already have
 * run. Becoming invisible hides the swipeable keypad.
 */
package com.aldelio.notecal.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.aldelio.notecal.util.KeypadLayouts;
import com.aldelio.notecal.util.ViewHelper;
import com.aldelio.notecal.model.ButtonKeypadDefinition;
import com.aldelio.notecal.pro.R;
import com.aldelio.notecal.ui.view.PadButton;
import com.aldelio.notecal.ui.view.SwipeableKeypadView;

import java.util.ArrayList;
import java.util.List;

public class PadFragment extends KeypadBaseFragment {

  @BindView(R.id.swipeable_keypad)
  SwipeableKeypadView swipeableKeypad;

  @BindView(R.id.button_1_1)
  PadButton button1_1;

  @BindView(R.id.button_1_2)
  PadButton button1_2;

  @BindView(R.id.button_1_3)
  PadButton button1_3;

  @BindView(R.id.button_1_4)
  PadButton button1_4;

  @BindView(R.id.button_1_5)
  PadButton button1_5;

  @BindView(R.id.button_1_6)
  PadButton button1_6;

  @BindView(R.id.button_1_7)
  PadButton button1_7;

  /**
   * First-row buttons for the columns the current arrangement uses, left to right, set in
   * onCreateView. The other three row arrays follow the same rule.
   */
  PadButton[] row1Buttons;

  @BindView(R.id.button_2_1)
  PadButton button2_1;

  @BindView(R.id.button_2_2)
  PadButton button2_2;

  @BindView(R.id.button_2_3)
  PadButton button2_3;

  @BindView(R.id.button_2_4)
  PadButton button2_4;

  @BindView(R.id.button_2_5)
  PadButton button2_5;

  @BindView(R.id.button_2_6)
  PadButton button2_6;

  @BindView(R.id.button_2_7)
  PadButton button2_7;

  PadButton[] row2Buttons;

  @BindView(R.id.button_3_1)
  PadButton button3_1;

  @BindView(R.id.button_3_2)
  PadButton button3_2;

  @BindView(R.id.button_3_3)
  PadButton button3_3;

  @BindView(R.id.button_3_4)
  PadButton button3_4;

  @BindView(R.id.button_3_5)
  PadButton button3_5;

  @BindView(R.id.button_3_6)
  PadButton button3_6;

  @BindView(R.id.button_3_7)
  PadButton button3_7;

  PadButton[] row3Buttons;

  @BindView(R.id.button_4_1)
  PadButton button4_1;

  @BindView(R.id.button_4_2)
  PadButton button4_2;

  @BindView(R.id.button_4_3)
  PadButton button4_3;

  @BindView(R.id.button_4_4)
  PadButton button4_4;

  @BindView(R.id.button_4_5)
  PadButton button4_5;

  @BindView(R.id.button_4_6)
  PadButton button4_6;

  @BindView(R.id.button_4_7)
  PadButton button4_7;

  PadButton[] row4Buttons;

  private ButtonKeypadDefinition keypadDefinition;

  /**
   * Buttons of the columns below the primary column count, four per column in row order. Set in
   * onCreateView and bound on every resume.
   */
  private PadButton[] primaryButtons;

  /**
   * Buttons of the remaining columns, in the same order.
   */
  private PadButton[] secondaryButtons;

  private Unbinder unbinder;

  public static PadFragment newInstance(ButtonKeypadDefinition keypadDefinition) {
    PadFragment fragment = new PadFragment();
    Bundle bundle = new Bundle();
    bundle.putParcelable("keypadDefinition", keypadDefinition);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_keypad, container, false);
    unbinder = ButterKnife.bind(this, view);

    // Picks how many columns each row array holds: five for PHONE, six for TABLET_7, seven for
    // TABLET_10. Buttons beyond that count are bound but not configured here.
    switch (KeypadLayouts.currentArrangement()) {
      case PHONE:
        this.row1Buttons = new PadButton[] { button1_1, button1_2, button1_3, button1_4, button1_5 };
        this.row2Buttons = new PadButton[] { button2_1, button2_2, button2_3, button2_4, button2_5 };
        this.row3Buttons = new PadButton[] { button3_1, button3_2, button3_3, button3_4, button3_5 };
        this.row4Buttons = new PadButton[] { button4_1, button4_2, button4_3, button4_4, button4_5 };
        break;
      case TABLET_7:
        this.row1Buttons = new PadButton[] { button1_1, button1_2, button1_3, button1_4, button1_5, button1_6 };
        this.row2Buttons = new PadButton[] { button2_1, button2_2, button2_3, button2_4, button2_5, button2_6 };
        this.row3Buttons = new PadButton[] { button3_1, button3_2, button3_3, button3_4, button3_5, button3_6 };
        this.row4Buttons = new PadButton[] { button4_1, button4_2, button4_3, button4_4, button4_5, button4_6 };
        break;
      case TABLET_10:
        this.row1Buttons = new PadButton[] { button1_1, button1_2, button1_3, button1_4, button1_5, button1_6, button1_7 };
        this.row2Buttons = new PadButton[] { button2_1, button2_2, button2_3, button2_4, button2_5, button2_6, button2_7 };
        this.row3Buttons = new PadButton[] { button3_1, button3_2, button3_3, button3_4, button3_5, button3_6, button3_7 };
        this.row4Buttons = new PadButton[] { button4_1, button4_2, button4_3, button4_4, button4_5, button4_6, button4_7 };
        break;
    }

    keypadDefinition = getArguments().getParcelable("keypadDefinition");

    // Columns below the primary column count form the primary set, the rest the secondary set
    List<PadButton> primaryButtons = new ArrayList<PadButton>();
    List<PadButton> secondaryButtons = new ArrayList<PadButton>();
    // getColumnSize must not exceed the length of the row arrays chosen above, or the indexing
    // throws ArrayIndexOutOfBoundsException. Example: with column size 5 and primary column size
    // 3, columns 0 to 2 (12 buttons) go to the primary set and columns 3 and 4 (8 buttons) to the
    // secondary set.
    for(int i = 0; i < keypadDefinition.getColumnSize(); i++) {
      if(keypadDefinition.getPrimaryColumnSize() > i) {
        primaryButtons.add(row1Buttons[i]);
        primaryButtons.add(row2Buttons[i]);
        primaryButtons.add(row3Buttons[i]);
        primaryButtons.add(row4Buttons[i]);
      }
      else{
        secondaryButtons.add(row1Buttons[i]);
        secondaryButtons.add(row2Buttons[i]);
        secondaryButtons.add(row3Buttons[i]);
        secondaryButtons.add(row4Buttons[i]);
      }

      // Definition rows are zero-based, so row 0 feeds the first on-screen row, and each row's
      // array is indexed by the same column i.
      row1Buttons[i].setButtonDefinition(keypadDefinition.getKeypadButtonDefinitions(0)[i]);
      row2Buttons[i].setButtonDefinition(keypadDefinition.getKeypadButtonDefinitions(1)[i]);
      row3Buttons[i].setButtonDefinition(keypadDefinition.getKeypadButtonDefinitions(2)[i]);
      row4Buttons[i].setButtonDefinition(keypadDefinition.getKeypadButtonDefinitions(3)[i]);
    }

    // Copies the locals into the fields of the same name; the locals shadow those fields until
    // this point.
    this.primaryButtons = primaryButtons.toArray(new PadButton[primaryButtons.size()]);
    this.secondaryButtons = secondaryButtons.toArray(new PadButton[secondaryButtons.size()]);


    // Both sets get the same treatment: only buttons that report a sub-button pass through
    // ViewHelper.applyVisibility.
    for(PadButton button : this.primaryButtons) {
      button.setPadButtonListener(this);
      if(button.hasSubButton()) {
        ViewHelper.applyVisibility(button);
      }
    }

    for(PadButton button : this.secondaryButtons) {
      button.setPadButtonListener(this);
      if(button.hasSubButton()) {
        ViewHelper.applyVisibility(button);
      }
    }

    return view;
  }

  @Override
  public void onResume() {
    super.onResume();

    // Runs on every resume, so both button sets are rebound each time, after the swipeable keypad
    // is restored.
    swipeableKeypad.restore();

    bindPrimaryButtons(primaryButtons);
    bindSecondaryButtons(secondaryButtons);
  }

  @Override
  public void onVisibilityChanged(boolean isVisibleToUser) {
    // Only the change to not visible acts; the null check covers calls made while no view is
    // bound.
    if(isVisibleToUser == false && swipeableKeypad != null) {
      swipeableKeypad.hide();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    if (unbinder != null) {
      unbinder.unbind();
    }
  }
}
