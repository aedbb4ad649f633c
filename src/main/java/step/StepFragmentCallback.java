package step;

import wizard.StepValidator;

/**
 * A stepper page that moves the stepper on itself: Next, Back and Complete hand it a navigator,
 * which it calls when it is ready.
 */
public interface StepFragmentCallback extends StepValidator {
    StepValidationError verifyStep();

    void onSelected();

    void onError(StepValidationError error);

    void onNextClicked(StepNavigator navigator);

    void onCompleteClicked(StepNavigator navigator);

    void onBackClicked(StepNavigator navigator);

    default void onBackPressed(StepNavigator navigator) {
        onBackClicked(navigator);
    }

    @Override
    default StepValidationError validate() {
        return verifyStep();
    }

    @Override
    default void showValidationError(StepValidationError error) {
        onError(error);
    }

    @Override
    default void refresh() {
        onSelected();
    }
}
