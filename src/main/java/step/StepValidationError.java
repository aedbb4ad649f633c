package step;

/**
 * What a stepper page returns from its check when it cannot be left; null means the page is valid.
 */
public class StepValidationError {
    public final String message;

    public StepValidationError(String errorMessage) {
        this.message = errorMessage;
    }

    public String getErrorMessage() {
        return message;
    }
}
