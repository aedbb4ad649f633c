package app.calc.ui;

/**
 * The screen whose editor columns a SplitDividerTouchListener resizes.
 */
public interface SplitHost {
}
