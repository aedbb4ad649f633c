package com.aldelio.notecal;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalcNoteActivityTest {

    @Test
    public void typedLinesShowTheirResults() {
        MainScreen screen = new MainScreen().type("1+2", "10*3");
        String[] results = screen.results();
        assertEquals("3", results[0].trim());
        assertEquals("30", results[1].trim());
    }
}
