/*
 * Maps step.StepFragmentCallback's hooks onto this page's names. verifyStep becomes validate,
 * onError becomes onValidationFailed and onSelected becomes loadArguments. Next maps to
 * saveAndGoNext, Back maps to onPreviousStep, and Complete maps to onCancelStep.
 */
package stepper;

import step.StepNavigator;
import step.StepValidationError;

/**
 * step.StepFragmentCallback under the names the arguments page uses.
 */
public interface StepFragmentCallback extends step.StepFragmentCallback {
    /**
     * Redeclared abstract to drop the parent's default, which calls verifyStep. Without this,
     * verifyStep below and the inherited validate would call each other endlessly.
     */
    @Override
    StepValidationError validate();

    void onValidationFailed(StepValidationError error);

    void loadArguments();

    void saveAndGoNext(StepNavigator navigator);

    /**
     * The parent's default onBackPressed goes through onBackClicked, so it also ends here.
     */
    void onPreviousStep(StepNavigator navigator);

    void onCancelStep(StepNavigator navigator);

    @Override
    default StepValidationError verifyStep() {
        return validate();
    }

    @Override
    default void onError(StepValidationError error) {
        onValidationFailed(error);
    }

    @Override
    default void onSelected() {
        loadArguments();
    }

    @Override
    default void onNextClicked(StepNavigator navigator) {
        saveAndGoNext(navigator);
    }

    @Override
    default void onBackClicked(StepNavigator navigator) {
        onPreviousStep(navigator);
    }

    @Override
    default void onCompleteClicked(StepNavigator navigator) {
        onCancelStep(navigator);
    }
}
