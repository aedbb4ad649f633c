package app.tag;

import java.util.ArrayList;

/** Kept in a view's tag: the listeners registered on that view, oldest first. */
public final class ViewTagHolder {
    public final ArrayList<Object> listeners = new ArrayList<>();
}
