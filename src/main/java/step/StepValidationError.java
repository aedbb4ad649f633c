package step;

/**
 * What a stepper page returns from its check when it cannot be left; null means the page is valid.
 */
public class StepValidationError {
    public final String errorMessage;

    public StepValidationError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
