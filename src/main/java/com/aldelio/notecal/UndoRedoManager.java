/*
 * Keeps the current document as a list of lines together with bounded undo and redo stacks of
 * DiffJson entries. Each entry holds a diff between successive line lists, prefix and suffix
 * values, and two caller-supplied ints. addChange diffs the stored lines against new ones, pushes
 * the entry and clears redo. undo reverts the top entry against the current lines and moves it to
 * redo, and redo re-applies it and moves it back. toJson and the JsonObject constructor round-trip
 * the whole state.
 */
package com.aldelio.notecal;

import app.startup.UndoEntry;
import app.startup.DiffJson;

import app.util.CommonUtils;

import app.difflib.Diff;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;


import app.compat.CompatUtils;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import app.diff.DiffOperation;
import diff.DiffUtils;

/**
 * Undo-redo manager implementation.
 */
public class UndoRedoManager {

    public static final String SHARED_PREFERENCES_KEY_UNDO_REDO_MANAGER = "undo_redo";
    public static final String SHARED_PREFERENCES_KEY_SCROLL_POSITION = "scroll_position";
    public static final String SHARED_PREFERENCES_KEY_FORMULAS_CURSOR = "formulas_cursor";

    /** Undo stack. */
    private final ArrayDeque<DiffJson> undoStack;

    /** Redo stack. */
    private final ArrayDeque<DiffJson> redoStack;

    /** The capacity. */
    private final int capacity;

    /** The last value. */
    private List<String> expressions;

    /** {@code true} - add change action will be ignored */
    private boolean pausing = false;

    /**
     * Consulted only by canUndo when exactly one entry remains; undo() pops whenever the stack is
     * non-empty.
     */
    private boolean canUndoFirstHistory = true;

    /**
     * Instantiates a new undo redo manager.
     *
     * @param capacity  the capacity
     * @param startingExpressions the initial value
     */
    public UndoRedoManager(int capacity, String startingExpressions) {
        // The MAX_VALUE limit keeps trailing empty lines, so "a\n" becomes ["a", ""], which
        // listToString joins back to "a\n"; "" becomes [""].
        this(capacity, new ArrayList<>(Arrays.asList(startingExpressions.split("\n", Integer.MAX_VALUE))));
    }

    /**
     * Instantiates a new undo redo manager.
     *
     * @param capacity  the capacity
     */
    public UndoRedoManager(int capacity, List<String> initialExpressions) {
        // The list is kept by reference, so clear() empties the caller's list as well.
        this.expressions = initialExpressions;
        this.undoStack = new ArrayDeque<>();
        this.redoStack = new ArrayDeque<>();
        this.capacity = capacity;
    }

    /**
     * Expects the keys "capacity", "expressions", "undo" and "redo", with canUndoFirstHistory
     * defaulting to true. Stack arrays list entries oldest first, so pushing them in order leaves
     * the last array item on top.
     */
    public UndoRedoManager(JsonObject array) {
        this.capacity = array.get("capacity").getAsInt();
        this.expressions = new ArrayList<>();
        this.undoStack = new ArrayDeque<>();
        this.redoStack = new ArrayDeque<>();
        JsonArray expressions = array.getAsJsonArray("expressions");
        for (int i = 0; i < expressions.size(); i++) {
            this.expressions.add(expressions.get(i).getAsString());
        }
        JsonArray undoStack = array.getAsJsonArray("undo");
        for (int i = 0; i < undoStack.size(); i++) {
            this.undoStack.push(new DiffJson(undoStack.get(i).getAsJsonObject()));
        }
        JsonArray redoStack = array.getAsJsonArray("redo");
        for (int i = 0; i < redoStack.size(); i++) {
            this.redoStack.push(new DiffJson(redoStack.get(i).getAsJsonObject()));
        }
        this.canUndoFirstHistory = CommonUtils.getBooleanOrDefault(array, "canUndoFirstHistory", true);
    }

    /**
     * Joins with "\n" and no trailing separator, the inverse of the split in the String overloads;
     * an empty list gives "".
     */
    private String listToString(List<String> expressions) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < expressions.size(); i++) {
            if (i > 0) sb.append("\n");
            sb.append(expressions.get(i));
        }
        return sb.toString();
    }

    public void addChange(String newExpressionString, int c1, int c2) {
        addChange(new ArrayList<>(Arrays.asList(newExpressionString.split("\n", Integer.MAX_VALUE))), c1, c2);
    }

    /**
     * Adds the change.
     *
     * @param newExpressions the new expressions
     */
    public void addChange(List<String> newExpressions, int c1, int c2) {
        // Returns before the redo stack is cleared, so changes made while paused leave both stacks
        // intact.
        if (this.pausing) {
            return;
        }
        this.redoStack.clear();

        Diff diff = DiffUtils.diff(this.expressions, newExpressions);

        // Remove oldest if need to
        if (this.undoStack.size() >= this.capacity) {
            this.undoStack.removeLast();
        }

        // The new entry's unchanged prefix and suffix come from the previous top entry's revised
        // values, so undoing it reports the state that entry left; the first entry gets 0 and 0.
        int unchangedPrefix = this.undoStack.isEmpty() ? 0 : this.undoStack.peek().revisedPrefix;
        int unchangedSuffix= this.undoStack.isEmpty() ? 0 : this.undoStack.peek().revisedSuffix;
        this.undoStack.push(new DiffJson(diff, unchangedPrefix, unchangedSuffix, c1, c2));
        this.expressions = newExpressions;
    }

    /**
     * Indicates whether redo operation possible.
     *
     * @return true, if redo operation is possible
     */
    public boolean canRedo() {
        return !this.redoStack.isEmpty();
    }

    /**
     * Indicates whether undo operation is possible.
     *
     * @return true, if undo operation is possible
     */
    public boolean canUndo() {
        // With a single entry the flag decides; otherwise the result is true whenever any entry
        // exists.
        if (this.undoStack.size() == 1) {
            return this.canUndoFirstHistory;
        } else {
            return !this.undoStack.isEmpty();
        }
    }

    /**
     * Clears undo and redo stacks.
     */
    public void clear() {
        this.expressions.clear();
        this.undoStack.clear();
        this.redoStack.clear();
        // Resets the pause flag and the first-history flag to their initial values as well as
        // emptying the lines and both stacks.
        this.pausing = false;
        this.canUndoFirstHistory = true;
    }

    public String getCurrentExpressions() {
        return listToString(this.expressions);
    }

    /**
     * Performs the redo operation and gets the result.
     *
     * @return the result of redo operation, null if its not possible
     */
    public UndoEntry redo() {
        try {
            if (this.redoStack.isEmpty()) {
                return null;
            }
            UndoEntry undoEntry;
            // The entry moves to the undo stack so that a later undo can revert it.
            DiffJson entry = this.redoStack.pop();
            this.undoStack.push(entry);
            Diff diff = entry.entries;
            LinkedList<String> result = new LinkedList<>(this.expressions);
            // apply the operations from last to first
            ListIterator iterator = diff.getDeltas().listIterator(diff.deltas.size());
            while (iterator.hasPrevious()) {
                ((DiffOperation) iterator.previous()).applyTo(result);
            }
            this.expressions = result;
            // Redo reports the entry's revised prefix and suffix, while undo reports its unchanged
            // ones.
            undoEntry = new UndoEntry(listToString(result), entry.revisedPrefix, entry.revisedSuffix);
            return undoEntry;
        } catch (Exception e) {
            // Any failure while applying the diff yields null, the same result as an empty redo
            // stack.
            return null;
        }
    }

    public void setCanUndoFirstHistory(boolean canUndoFirstHistory) {
        this.canUndoFirstHistory = canUndoFirstHistory;
    }

    /**
     * Sets the pausing.
     *
     * @param pausing {@code true} - add change action will be ignored
     */
    public void setPausing(boolean pausing) {
        this.pausing = pausing;
    }

    /**
     * ArrayDeque.toArray lists the top entry first; the arrays are written reversed from that
     * order, so the JSON constructor's in-order push rebuilds the same stacks.
     */
    public JsonObject toJson() {
        JsonObject dst = new JsonObject();
        dst.addProperty("capacity", this.capacity);
        JsonArray expressionsArray = new JsonArray();
        for (String e : this.expressions) {
            expressionsArray.add(e == null ? JsonNull.INSTANCE : new JsonPrimitive(e));
        }
        // bases is the same object as dst, so all properties land in the returned JSON.
        JsonObject bases = dst;
        bases.add("expressions", expressionsArray);
        JsonArray undoStack = new JsonArray();
        for (DiffJson entry : (DiffJson[]) CompatUtils.reverseArray(this.undoStack.toArray(new DiffJson[0]))) {
            undoStack.add(entry.toJson());
        }
        bases.add("undo", undoStack);
        JsonArray redoStack = new JsonArray();
        for (DiffJson entry : (DiffJson[]) CompatUtils.reverseArray(this.redoStack.toArray(new DiffJson[0]))) {
            redoStack.add(entry.toJson());
        }
        bases.add("redo", redoStack);
        dst.addProperty("canUndoFirstHistory", this.canUndoFirstHistory);
        return dst;
    }

    /**
     * Performs the undo operation and gets the result.
     *
     * @return the result of undo operation, null if its not possible
     */
    public UndoEntry undo() {
        try {
            if (this.undoStack.isEmpty()) {
                return null;
            }
            UndoEntry undoEntry;
            DiffJson entry = this.undoStack.pop();
            this.redoStack.push(entry);
            // Diff.undo turns the current lines back into the lines from before the change, and
            // the result is stored and cast to LinkedList.
            LinkedList<String> list = (LinkedList<String>) (this.expressions = entry.entries.undo(this.expressions));
            undoEntry = new UndoEntry(listToString(list), entry.unchangedPrefix, entry.unchangedSuffix);
            return undoEntry;
        } catch (Exception e) {
            return null;
        }
    }
}
