/*
 * A list entry whose getType returns TYPE_HEADER and which carries only its text.
 */
package adapter;

public final class HeaderItem extends ListItem
{
    @Override
    public int getType()
    {
        return TYPE_HEADER;
    }

    public HeaderItem(String text)
    {
        super(text);
    }
}
