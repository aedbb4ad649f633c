/*
 * Compares the output NoteLines.last gives for single lines that call conversion functions,
 * switching number modes with NoteLines.mode. Currency rates are put straight into the shared
 * ExchangeRateCache instead of being downloaded.
 */
package com.aldelio.notecal;

import static com.aldelio.notecal.NoteLines.last;
import static org.junit.Assert.assertEquals;

import app.calc.render.NumberType;
import app.rate.ExchangeRateCache;

import com.aldelio.notecal.rest.ExchangeRate;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Unit and currency conversion functions in note lines. */
@RunWith(RobolectricTestRunner.class)
public class ConversionTest {

    @Test
    public void unitFunctionsConvertBetweenUnits() {
        NoteLines.mode(NumberType.BIG_DECIMAL);
        assertEquals("2,000", last("km_m(2)"));
        // A number before a call multiplies it: 1.5 × 2,000 m gives 3,000.
        assertEquals("3,000", last("1.5 km_m(2)"));
        NoteLines.mode(NumberType.DOUBLE);
        assertEquals("2,000", last("km_m(2)"));
        // Thousands are shown with a grouping comma, as in 2,000; 100 °C gives 212 °F and 0 °C
        // gives 273.15 K.
        assertEquals("212", last("degC_degF(100)"));
        assertEquals("273.15", last("degC_degK(0)"));
    }

    @Test
    public void conversionsIntoKilowattHoursAndMonthsAreWhole() {
        NoteLines.mode(NumberType.DOUBLE);
        // 3,600,000 J is one kWh, and one year is 12 months. The expected text is exactly "1" and
        // "12", with no trailing fraction, even in DOUBLE mode.
        assertEquals("1", last("j_kwh(3600000)"));
        assertEquals("12", last("yr_mo(1)"));
    }

    @Test
    public void currencyFunctionsUseTheStoredRates() {
        // stored the way a rate download stores them: one object per base currency, under its lower-case name
        ExchangeRateCache.INSTANCE.rateCache.put("usd",
                new ExchangeRate(JsonParser.parseString("{\"EUR\": 0.5}").getAsJsonObject()));
        for (NumberType mode : NumberType.values()) {
            NoteLines.mode(mode);
            assertEquals("5", last("usd_eur(10)"));
            // The usd object has no GBP entry and the cache holds no eur object, so both lines are
            // expected to give an empty result in every mode.
            assertEquals("", last("usd_gbp(10)"));
            assertEquals("", last("eur_usd(10)"));
        }
    }
}
