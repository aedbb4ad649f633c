/*
 * Holds a text selection offset and a vertical scroll offset and converts them to and from a
 * "selection:scrollY" string, so a position in a note can be stored as text and restored later.
 */
package com.aldelio.notecal.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CursorPosition {

    /**
     * fromString returns this for any input it cannot read: offset 0, not scrolled.
     */
    public static final CursorPosition DEFAULT = new CursorPosition(0, 0);

    private final int selection;
    private final int scrollY;

    public CursorPosition(int selection, int scrollY) {
        this.selection = selection;
        this.scrollY = scrollY;
    }

    @NonNull
    public static CursorPosition fromString(@Nullable String value) {
        if (TextUtils.isEmpty(value)) {
            return DEFAULT;
        }

        String[] vals = value.split(":");
        if (vals.length != 2) {
            return DEFAULT;
        }

        try {
            return new CursorPosition(Integer.parseInt(vals[0]), Integer.parseInt(vals[1]));
        } catch (Exception e) {
            return DEFAULT;
        }
    }

    public int getScrollY() {
        return scrollY;
    }

    public int getSelection() {
        return selection;
    }

    @NonNull
    @Override
    public String toString() {
        return selection + ":" + scrollY;
    }

}
