package com.aldelio.notecal;

import app.rate.ExchangeRateCache;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the app under Robolectric (CalcNoteApplication, then CalcNoteActivity through its launch
 * intent), types the note given by -Dnote="1+2\n10*3" or -DnoteFile=path into the editor and prints the screen.
 * With -Drates=path/to/rates.json the exchange rates come from that file through the local storage (LocalRates).
 * Not part of the test suite (surefire's default names leave it out); README shows the command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        String note = System.getProperty("noteFile") != null
                ? new String(Files.readAllBytes(Paths.get(System.getProperty("noteFile"))), StandardCharsets.UTF_8)
                : System.getProperty("note", "1+2\\n10*3").replace("\\n", "\n");
        String rates = System.getProperty("rates");
        if (rates != null) {
            LocalRates.serve(Paths.get(rates));
        }
        MainScreen screen = new MainScreen();
        if (rates != null) {
            // the rate cache queues the app's download when it is made; the note is typed once that has run
            ExchangeRateCache.INSTANCE.executor.submit(() -> { }).get(60, TimeUnit.SECONDS);
        }
        screen.type(note.split("\r?\n"));
        String[] lines = screen.text(R.id.edit_formulas).split("\n", -1);
        String[] results = screen.results();
        System.out.println("== " + screen.activity.getTitle());
        for (int i = 0; i < Math.max(lines.length, results.length); i++) {
            System.out.printf("%3d | %-30s | %s%n", i + 1, i < lines.length ? lines[i] : "", i < results.length ? results[i] : "");
        }
        System.out.println("Total: " + screen.text(R.id.text_total));
    }
}
