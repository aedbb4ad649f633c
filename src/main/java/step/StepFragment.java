package step;

/**
 * A fragment that is one page of a stepper.
 */
public interface StepFragment {
}
