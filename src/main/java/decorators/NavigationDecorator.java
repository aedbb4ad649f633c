package decorators;

import com.stepstone.stepper.StepperLayout;

/** Decoration of a stepper's back/next navigation, kept for the stepper layout it belongs to. */
public final class NavigationDecorator {
    public final StepperLayout stepperLayout;

    public NavigationDecorator(StepperLayout stepperLayout) {
        this.stepperLayout = stepperLayout;
    }
}
