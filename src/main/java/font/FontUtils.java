package font;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.aldelio.notecal.model.FontType;

/**
 * Puts a font type on a paint. A style the typeface cannot draw itself is faked, as TextView does:
 * bold by a thicker stroke, italic by skewing.
 */
public final class FontUtils {

    private FontUtils() {
    }

    public static void applyFont(Context context, TextPaint paint, FontType fontType) {
        Typeface typeface = fontType.getTypeface();
        paint.setTypeface(typeface);
        int missing = fontType.getFontStyle() & ~(typeface == null ? 0 : typeface.getStyle());
        paint.setFakeBoldText((missing & Typeface.BOLD) != 0);
        paint.setTextSkewX((missing & Typeface.ITALIC) != 0 ? -0.25f : 0f);
    }
}
