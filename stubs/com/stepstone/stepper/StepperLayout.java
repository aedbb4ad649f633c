// Stand-in for material-stepper's StepperLayout (com.stepstone.stepper:material-stepper is not served by Maven Central): a pager of step fragments over Back / Next buttons; a step is verified before Next, and Next on the last step completes.
package com.stepstone.stepper;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import actions.NavigationItemListener;
import compat.StepStateHolder;
import step.StepFragmentCallback;
import step.StepNavigator;
import step.StepValidationError;
import stepadapter.FragmentStepsAdapter;
import stepadapter.StepsAdapter;
import wizard.StepValidator;

public class StepperLayout extends LinearLayout {

  /** The ids the stepper's pager and Next button have in the library's layout. */
  private static final int PAGER_ID = 2131296789;
  private static final int NEXT_BUTTON_ID = 2131296797;

  /** The adapter set by setAdapter. */
  public StepsAdapter M;

  /** The validation error of each step, by position. */
  public final StepStateHolder N = new StepStateHolder();

  /** The current step position. */
  public int Q;

  /** Whether a step's error state is kept when going back from it. */
  public boolean S = true;

  private final ViewPager pager;
  private final Button backButton;
  private final Button nextButton;
  private NavigationItemListener listener;

  public StepperLayout(Context context) {
    this(context, null);
  }

  public StepperLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public StepperLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setOrientation(VERTICAL);
    pager = new ViewPager(context);
    pager.setId(PAGER_ID);
    addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    LinearLayout bar = new LinearLayout(context);
    bar.setGravity(Gravity.CENTER_VERTICAL);
    backButton = new Button(context);
    backButton.setText("Back");
    backButton.setOnClickListener(v -> onBackClicked());
    nextButton = new Button(context);
    nextButton.setId(NEXT_BUTTON_ID);
    nextButton.setOnClickListener(v -> onNextClicked());
    bar.addView(backButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    bar.addView(nextButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    updateButtons();
  }

  /** The content overlay's background resource; none is configured (0). */
  public int getContentOverlayBackground() {
    return 0;
  }

  public void setAdapter(StepsAdapter adapter) {
    M = adapter;
    pager.setAdapter(adapter.getPagerAdapter());
    setCurrentStepPosition(Q);
    // the first page is told it is shown once the pager has created it
    post(this::selected);
  }

  public void setOffscreenPageLimit(int limit) {
    pager.setOffscreenPageLimit(limit);
  }

  public void setListener(NavigationItemListener listener) {
    this.listener = listener;
  }

  public int getCurrentStepPosition() {
    return Q;
  }

  public void setCurrentStepPosition(int position) {
    Q = position;
    pager.setCurrentItem(position, false);
    updateButtons();
  }

  public void goToNextStep() {
    if (Q < stepCount() - 1) {
      setCurrentStepPosition(Q + 1);
      selected();
    }
  }

  public void goToPrevStep() {
    if (Q == 0) {
      if (listener != null) {
        listener.closeEditor();
      }
      return;
    }
    setCurrentStepPosition(Q - 1);
    selected();
  }

  /** Ends the wizard: the listener saves and closes. */
  public void complete() {
    if (listener != null) {
      listener.saveAndClose();
    }
  }

  private void onNextClicked() {
    Fragment step = currentStep();
    if (step instanceof StepValidator) {
      StepValidator page = (StepValidator) step;
      StepValidationError error = page.validate();
      errors().put(Q, error);
      if (error != null) {
        page.showValidationError(error);
        return;
      }
    }
    if (step instanceof StepFragmentCallback) {
      StepFragmentCallback callback = (StepFragmentCallback) step;
      if (Q == stepCount() - 1) {
        callback.onCompleteClicked(new StepNavigator(this));
      } else {
        callback.onNextClicked(new StepNavigator(this));
      }
      return;
    }
    if (Q == stepCount() - 1) {
      complete();
    } else {
      goToNextStep();
    }
  }

  private void onBackClicked() {
    Fragment step = currentStep();
    if (!S) {
      errors().put(Q, null);
    }
    if (step instanceof StepFragmentCallback) {
      ((StepFragmentCallback) step).onBackClicked(new StepNavigator(this));
    } else {
      goToPrevStep();
    }
  }

  private void selected() {
    Fragment step = currentStep();
    if (step instanceof StepValidator) {
      ((StepValidator) step).refresh();
    }
  }

  @SuppressWarnings("unchecked")
  private SparseArray<Object> errors() {
    return (SparseArray<Object>) N.values;
  }

  private Fragment currentStep() {
    if (!(M instanceof FragmentStepsAdapter)) {
      return null;
    }
    return ((FragmentStepsAdapter) M).fragmentManager.findFragmentByTag("android:switcher:" + PAGER_ID + ":" + (long) Q);
  }

  private int stepCount() {
    return pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
  }

  private void updateButtons() {
    boolean last = Q >= stepCount() - 1;
    nextButton.setText(last ? "Complete" : "Next");
    backButton.setVisibility(View.VISIBLE);
  }
}
