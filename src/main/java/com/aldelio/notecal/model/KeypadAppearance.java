/*
 * Holds the label text, image resource id and drawable placement for one keypad button. Four
 * constructors choose the parts: text from a string resource id, an image with its position, both,
 * or literal text. All fields are final, so an instance never changes after construction, and
 * callers use hasText and hasImage to see which parts were set.
 */
package com.aldelio.notecal.model;

import app.util.CommonUtils;

/**
 * Common model representing keypad button appearance.
 */
public class KeypadAppearance {

    private final String buttonText;

    private final Integer buttonImage;

    private final DrawablePosition drawablePosition;

    /**
     * Resolves the label through CommonUtils.getString. Image and position stay null, so hasImage
     * returns false.
     */
    public KeypadAppearance(final Integer buttonText) {
        this.buttonText = CommonUtils.getString(buttonText);
        this.buttonImage = null;
        this.drawablePosition = null;
    }

    public KeypadAppearance(final Integer buttonImage, final DrawablePosition drawablePosition) {
        this.buttonText = null;
        this.buttonImage = buttonImage;
        this.drawablePosition = drawablePosition;
    }

    public KeypadAppearance(
            final Integer buttonText,
            final Integer buttonImage,
            final DrawablePosition drawablePosition) {
        this.buttonText = CommonUtils.getString(buttonText);
        this.buttonImage = buttonImage;
        this.drawablePosition = drawablePosition;
    }

    public KeypadAppearance(final String buttonText) {
        this.buttonText = buttonText;
        this.buttonImage = null;
        this.drawablePosition = null;
    }

    public Integer getButtonImage() {
        return buttonImage;
    }

    public String getButtonText() {
        return buttonText;
    }

    public DrawablePosition getDrawablePosition() {
        return drawablePosition;
    }

    /**
     * Null text counts as length 0, so callers can size a label without checking hasText first.
     */
    public int getTextLength() {
        return buttonText == null ? 0 : buttonText.length();
    }

    public boolean hasImage() {
        return (buttonImage != null);
    }

    public boolean hasText() {
        return (buttonText != null);
    }
}
