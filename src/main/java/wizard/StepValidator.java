package wizard;

import step.StepFragment;
import step.StepValidationError;

/**
 * A stepper page: checked before the stepper leaves it, told when it is shown and when its check
 * failed.
 */
public interface StepValidator extends StepFragment {
    StepValidationError validate();

    void showValidationError(StepValidationError error);

    void refresh();
}
