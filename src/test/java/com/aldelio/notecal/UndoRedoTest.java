/*
 * Checks UndoRedoManager as a plain object, without Robolectric: stepping through undo and redo, a
 * round trip through JSON, dropping redo entries on a new change, and keeping at most its capacity
 * of changes. Each manager starts from an initial text that undo cannot go past.
 */
package com.aldelio.notecal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonParser;

import org.junit.Test;

/** The editor's undo and redo history. */
public class UndoRedoTest {

    @Test
    public void undoAndRedoStepThroughTheChanges() {
        UndoRedoManager history = new UndoRedoManager(10, "1+2");
        assertFalse(history.canUndo());
        assertNull(history.undo());
        history.addChange("1+2\n10*3", 8, 8);
        history.addChange("1+2\n10*4\n5", 10, 10);

        assertEquals("1+2\n10*3", history.undo().text);
        // Two undos walk back from "1+2\n10*4\n5" through "1+2\n10*3" to the starting "1+2".
        assertEquals("1+2", history.undo().text);
        assertFalse(history.canUndo());
        assertEquals("1+2\n10*3", history.redo().text);
        assertTrue(history.canRedo());

        // the history survives being stored as JSON (as the activity keeps it between runs)
        UndoRedoManager restored = new UndoRedoManager(history.toJson());
        assertEquals("1+2\n10*4\n5", restored.redo().text);
        assertEquals("1+2\n10*3", restored.undo().text);

        // a new change drops what could be redone
        history.addChange("7", 1, 1);
        assertFalse(history.canRedo());
        assertEquals("1+2\n10*3", history.undo().text);
    }

    @Test
    public void storedHistoryWithAChangeOfUnknownTypeSavesAgain() {
        // One undo entry whose delta has type 7; loading this and saving it again must keep the
        // current text "a".
        String stored = "{\"capacity\":10,\"expressions\":[\"a\"],\"redo\":[],\"undo\":[{\"deltas\":[{\"type\":7,"
                + "\"original\":{\"position\":0,\"lines\":[]},\"revised\":{\"position\":0,\"lines\":[\"b\"]}}]}]}";
        UndoRedoManager history = new UndoRedoManager(JsonParser.parseString(stored).getAsJsonObject());
        assertEquals("a", new UndoRedoManager(history.toJson()).getCurrentExpressions());
    }

    @Test
    public void historyKeepsOnlyTheNewestChangesUpToItsCapacity() {
        UndoRedoManager history = new UndoRedoManager(2, "a");
        history.addChange("a\nb", 0, 0);
        history.addChange("a\nb\nc", 0, 0);
        history.addChange("a\nb\nc\nd", 0, 0);
        // With capacity 2 only the last two changes are kept, so undo reaches "a\nb" but not "a",
        // and a third undo returns null.
        assertEquals("a\nb\nc", history.undo().text);
        assertEquals("a\nb", history.undo().text);
        assertNull(history.undo());
        assertEquals("a\nb", history.getCurrentExpressions());
    }
}
