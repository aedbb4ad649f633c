package androidx.work;

/**
 * The stepper's error-state decorator. CompatUtils.addLayoutDecorations
 * only creates it and keeps it in its decorator list; the stepper stand-in draws no error state, so it
 * holds nothing.
 */
public final class StepperErrorDecorator {
}
