package app.keypad2;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.CharacterStyle;

/**
 * Colours a check mark (a ballot box character) in the editor text. The colour follows the
 * editor's text colour, which the screens set through applyColor/applyTheme.
 */
public final class ViewStyler extends CharacterStyle {
    public static int markColor = Color.BLACK;

    public final String mark;

    public ViewStyler(String mark) {
        this.mark = mark;
    }

    public static void applyColor(Context context, int color) {
        markColor = color;
    }

    public static void applyTheme(Context context, int color) {
        markColor = color;
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        textPaint.setColor(markColor);
    }
}
