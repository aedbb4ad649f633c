package step;

import com.stepstone.stepper.StepperLayout;

/**
 * Handed to a page that decides itself when the stepper moves on: the page calls one of these
 * once it is done (e.g. after saving its fields).
 */
public class StepNavigator {
    public final StepperLayout stepperLayout;

    public StepNavigator(StepperLayout stepperLayout) {
        this.stepperLayout = stepperLayout;
    }

    public void goToNextStep() {
        stepperLayout.goToNextStep();
    }

    public void goToPrevStep() {
        stepperLayout.goToPrevStep();
    }

    public void goToPreviousStep() {
        goToPrevStep();
    }

    /** Ends the wizard: the stepper's listener saves and closes. */
    public void complete() {
        stepperLayout.complete();
    }

    public void cancel() {
        complete();
    }
}
