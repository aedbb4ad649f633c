package stepadapter;

/**
 * The pages of a stepper (StepperLayout), one per step.
 */
public interface StepsAdapter {
}
