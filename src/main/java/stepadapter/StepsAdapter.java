package stepadapter;

import androidx.viewpager.widget.PagerAdapter;

/**
 * The pages of a stepper (StepperLayout), one per step.
 */
public interface StepsAdapter {

    /** The pager adapter the stepper shows the steps with. */
    PagerAdapter getPagerAdapter();
}
