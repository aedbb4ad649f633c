/*
 * Checks how note lines turn into the text the editor shows, by passing strings to NoteLines and
 * comparing the formatted output of every line or only the last. Each test starts in BIG_DECIMAL
 * mode, and some switch to DOUBLE mode or change the summarizer or tax rate in AppPreferences
 * first. A line that cannot be evaluated is expected to show "" rather than fail the test.
 */
package com.aldelio.notecal;

import static com.aldelio.notecal.NoteLines.evaluate;
import static com.aldelio.notecal.NoteLines.last;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import app.calc.SummaryType;
import app.calc.render.NumberType;
import app.startup.AppPreferences;
import app.startup.SettingKey;

import com.aldelio.notecal.model.UserDefinedConstant;
import com.aldelio.notecal.model.UserDefinedConstantManager;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules a note line is evaluated by (app settings, BIG_DECIMAL mode unless said). */
@RunWith(RobolectricTestRunner.class)
public class NoteLineRulesTest {

    @Before
    public void bigDecimalMode() {
        // Runs before every test, so each one starts in the same mode whatever an earlier test
        // stored.
        NoteLines.mode(NumberType.BIG_DECIMAL);
    }

    @Test
    public void operatorsFollowPrecedenceAndAssociativity() {
        assertEquals("7", last("1+2*3"));
        assertEquals("5", last("10-3-2"));
        // ^ groups to the right: 3^2 comes first, giving 2^9 = 512, not 8^2 = 64.
        assertEquals("512", last("2^3^2"));
        assertEquals("14", last("2(3+4)"));
        assertEquals("1", last("7 mod 3"));
        assertEquals("-3", last("-5+2"));
        // A trailing operator is dropped, so "3+" shows 3, while an unclosed parenthesis leaves no
        // result.
        assertEquals("3", last("3+"));
        assertEquals("", last("(1+"));
    }

    @Test
    public void percentIsTakenOfTheLeftValue() {
        // After + or - the percent is of the left value, so 200+20 and 200-20; after * it is a
        // plain hundredth, so 50*0.1 = 5.
        assertEquals("220", last("200+10%"));
        assertEquals("180", last("200-10%"));
        assertEquals("5", last("50*10%"));
        assertEquals("0.125", last("12.5%"));
    }

    @Test
    public void lineReferencesReadEarlierLinesOnly() {
        assertArrayEquals(new String[] {"100", "200"}, evaluate("100", "$1*2"));
        assertArrayEquals(new String[] {"1", "", "3"}, evaluate("1", "$3+1", "3"));
    }

    @Test
    public void labelsCommentsAndIntermediateLinesAreNotPartOfTheTotal() {
        assertEquals("12", last("price: 3*4 ; a dozen"));
        // The "@" line shows 10 but is left out of the subtotal, which is 1.
        assertArrayEquals(new String[] {"1", "10", "1"}, evaluate("1", "@ 5+5", "subtotal"));
    }

    @Test
    public void assignedVariablesAreUsedByLaterLines() {
        assertArrayEquals(new String[] {"5", "10", "10"}, evaluate("x = 5", "x*2", "subtotal"));
    }

    @Test
    public void subtotalKeywordSummarizesTheLinesAboveUpToThePreviousSubtotal() {
        // The second subtotal counts only 4, as the first subtotal closes the range above it;
        // under AVERAGE, (10+20)/2 = 15.
        assertArrayEquals(new String[] {"10", "20", "30", "4", "4"},
                evaluate("10", "20", "subtotal", "4", "subtotal"));
        AppPreferences.setValue(SettingKey.COMPUTATION_SUMMARIZER, SummaryType.AVERAGE);
        assertEquals("15", last("10", "20", "subtotal"));
    }

    @Test
    public void taxSummariesAddOrTakeOutTheTaxRate() {
        AppPreferences.setValue(SettingKey.COMPUTATION_SUMMARIZER, SummaryType.TAX_INCLUDED);
        // With no tax rate stored the summary shows nothing; at 8, 60+40 = 100 becomes 108, and
        // tax-excluded turns 108 back into 100.
        assertEquals("", last("100", "subtotal"));
        AppPreferences.setString(SettingKey.TAX_RATE, "8");
        assertEquals("108", last("60", "40", "subtotal"));
        AppPreferences.setValue(SettingKey.COMPUTATION_SUMMARIZER, SummaryType.TAX_EXCLUDED);
        assertEquals("100", last("108", "subtotal"));
    }

    @Test
    public void functionsAndConstants() {
        assertEquals("4", last("sqrt(16)"));
        assertEquals("1,024", last("pow(2,10)"));
        assertEquals("120", last("5!"));
        assertEquals("6", last("1", "2", "3", "sum($1,$3)"));
        assertEquals("10", last("5C2"));
        assertEquals("3", last("round(2.5)"));
        assertEquals("0.5", last("sin(30)"));
        assertEquals("-3", last("floor(-2.7)"));
    }

    @Test
    public void numberBasesAndBitwiseOperators() {
        assertEquals("32", last("0x1F+1"));
        assertEquals("5", last("0b101"));
        assertEquals("2", last("6&3"));
        assertEquals("7", last("5|2"));
        assertEquals("16", last("1<<4"));
        assertEquals("2", last("~5"));
        // Shifting by 64 still gives the exact 2^64, which is beyond the range of a long.
        assertEquals("18,446,744,073,709,551,616", last("1<<64"));
    }

    @Test
    public void divisionByZeroGivesNoResult() {
        assertArrayEquals(new String[] {"", "2"}, evaluate("1/0", "2"));
        NoteLines.mode(NumberType.DOUBLE);
        assertEquals("", last("1/0"));
    }

    @Test
    public void resultsAreFormattedWithGroupingAndExponent() {
        assertEquals("1,234,567.891", last("1234567.891"));
        assertEquals("1,235", last("1,234+1"));
        assertEquals("1.268E30", last("2^100"));
    }

    @Test
    public void doubleModeRoundsToTheAccuracySetting() {
        NoteLines.mode(NumberType.DOUBLE);
        assertEquals("7", last("1+2*3"));
        assertEquals("0.3", last("0.1+0.2"));
        assertEquals("0.3333333333", last("1/3"));
        // DOUBLE mode rounds 0.1+0.2 to 0.3 and 1/3 to ten decimal places, and "1.5E3" is read as
        // 1500.
        assertEquals("1,501", last("1.5E3+1"));
    }

    @Test
    public void userConstantsJoinTheBuiltInOnes() {
        UserDefinedConstant rate = new UserDefinedConstant();
        rate.setName("vat");
        rate.setValue("1.5");
        UserDefinedConstantManager.save(Collections.singletonList(rate));
        assertEquals("3", last("vat*2"));
        // The saved "vat" is read like a built-in constant, so 1.5*2 = 3; "2π" multiplies by π
        // without an operator between them.
        assertEquals("6.28318530717958647693", last("2π"));
    }
}
