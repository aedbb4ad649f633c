package app.difflib;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import app.diff.DiffOperation;

/** A patch: the deltas (diff.Delta) that turn one list of lines into another, in text order. */
@SuppressWarnings({"rawtypes", "unchecked"})
public class Diff {
    /** The deltas; items is the same list under the name the JSON code uses. */
    public final List deltas;
    public final List items;

    public Diff() {
        this(10);
    }

    public Diff(int capacity) {
        deltas = new ArrayList(capacity);
        items = deltas;
    }

    public List getDeltas() {
        return deltas;
    }

    public List getItems() {
        return items;
    }

    /**
     * The lines before this patch, from the lines after it: the stored patches run from the older text to the newer
     * one, and the history and deleted-notes readers walk back from the newest text.
     */
    public LinkedList<String> applyTo(List<String> target) {
        return undo(target);
    }

    /** applyTo under the shipped short name (DeletedNotesLoader). */
    public LinkedList<String> k(List<String> target) {
        return undo(target);
    }

    /** The lines before this patch: each delta taken back, last first, on a copy of target. */
    public LinkedList<String> undo(List<String> target) {
        LinkedList<String> result = new LinkedList<>(target);
        ListIterator iterator = deltas.listIterator(deltas.size());
        while (iterator.hasPrevious()) {
            ((DiffOperation) iterator.previous()).restore(result);
        }
        return result;
    }
}
