/*
 * Calls that exist only from API 28: a TextView's measuring parameters, the digit strings of ICU
 * number symbols, and the first baseline's distance from the top.
 */
package widgetcompat;

import android.icu.text.DecimalFormatSymbols;
import android.text.PrecomputedText;
import android.widget.TextView;

/** TextView and number-symbol calls of API 28. */
public final class TextViewApi28 {
    private TextViewApi28() {
    }

    public static PrecomputedText.Params getTextMetricsParams(TextView textView) {
        return textView.getTextMetricsParams();
    }

    public static String[] getDigitStrings(DecimalFormatSymbols symbols) {
        // The array holds the symbols' strings for the digits zero through nine, in order.
        return symbols.getDigitStrings();
    }

    public static void setFirstBaselineToTopHeight(TextView textView, int firstBaselineToTopHeight) {
        // The height is in pixels, and TextView adjusts its top padding so the first baseline sits
        // that far down.
        textView.setFirstBaselineToTopHeight(firstBaselineToTopHeight);
    }
}
