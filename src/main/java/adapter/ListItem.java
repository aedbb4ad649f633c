/*
 * Base class for list entries that hold fixed display text; each subclass reports one of the TYPE
 * constants from getType.
 */
package adapter;

public abstract class ListItem
{
    static final int TYPE_HEADER = 0;
    static final int TYPE_TYPE   = 1;
    static final int TYPE_NOTE   = 3;

    public abstract int getType();

    public final String text;

    public ListItem(String text)
    {
        this.text = text;
    }
}
