/*
 * Serves a rates file through LocalRates and the local storage server, lets the app's own refresh
 * download it, and checks note lines and the currency pad against those rates. The first currency
 * line starts the download, and the lines that are checked are typed only after waiting on the
 * cache's executor. stop() shuts down the server the test started.
 */
package com.aldelio.notecal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.rate.ExchangeRateCache;

import com.aldelio.notecal.model.CurrencyConverterKeypadDefinition;
import com.aldelio.notecal.ui.fragment.CurrencyConverterPadFragment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import storage.LocalStorageServer;

/** Exchange rates that the app's own refresh downloads from the local storage reach the note and the currency pad. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeRatesTest {

    /**
     * Set by the test; stop() shuts it down after the test.
     */
    private LocalStorageServer storage;

    @After
    public void stop() {
        storage.stop();
    }

    @Test
    public void downloadedRatesReachTheNoteAndTheCurrencyPad() throws Exception {
        Path rates = Files.createTempFile("rates", ".json");
        // USD has EUR and JPY rates and EUR has a USD rate; there is no GBP object at all.
        Files.write(rates, "{\"USD\": {\"EUR\": 0.5, \"JPY\": 150}, \"EUR\": {\"USD\": 2}}".getBytes(StandardCharsets.UTF_8));
        storage = LocalRates.serve(rates);

        // the keypad list screen turns the currency converter pad on (it is off by default)
        MainScreen.turnOnKeypads(CurrencyConverterKeypadDefinition.INSTANCE_PORTRAIT);

        MainScreen screen = new MainScreen();
        // the first currency line makes the rate cache, which queues the download; the next lines come once it has run
        screen.type("usd_eur(10)");
        // Waits up to 60 s for an empty task submitted after the download, taking its completion
        // as the point where the download has run.
        ExchangeRateCache.INSTANCE.executor.submit(() -> { }).get(60, TimeUnit.SECONDS);
        // The leading "" starts a new line, and results 1 to 5 are the lines after it. 10 × 0.5 =
        // 5, 2 × 150 = 300 and 3 × 2 = 6. Both GBP lines are empty, since there is no USD→GBP rate
        // and no GBP object.
        screen.type("", "usd_eur(10)", "usd_jpy(2)", "eur_usd(3)", "usd_gbp(1)", "gbp_usd(1)");
        assertArrayEquals(new String[] {"5", "300", "6", "", ""}, Arrays.copyOfRange(screen.results(), 1, 6));

        CurrencyConverterPadFragment pad = screen.fragment(CurrencyConverterPadFragment.class);
        ((TextView) pad.getView().findViewById(R.id.spinner_currency)).setText("USD");
        ((TextView) pad.getView().findViewById(R.id.edit_value)).setText("10");
        screen.settle();
        ListView results = pad.getView().findViewById(R.id.list_results);
        ListAdapter adapter = results.getAdapter();
        Map<String, String> shown = new HashMap<>();
        // Each row view is built from the adapter, not taken from the list's children, so rows
        // outside the visible area are read as well.
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(i, null, results);
            shown.put(String.valueOf(((TextView) view.findViewById(R.id.currency_subtitle)).getText()),
                    String.valueOf(((TextView) view.findViewById(R.id.title)).getText()));
        }
        assertEquals("5", shown.get("EUR"));
        assertEquals("1,500", shown.get("JPY"));
        // 10 USD gives 5 EUR and 1,500 JPY; GBP has no rate and shows ---.
        assertEquals("---", shown.get("GBP"));
    }
}
