/*
 * A list entry for a stored note: it holds the boxed database id, which may be null, and the note
 * type beside its text, and getType returns TYPE_NOTE.
 */
package adapter;

import com.aldelio.notecal.model.CalculationNote;

public final class SavedNoteItem extends ListItem
{
    public final Long id;
    public final CalculationNote.CalculationNoteType noteType;

    @Override
    public int getType()
    {
        return TYPE_NOTE;
    }

    public SavedNoteItem(Long id, String text, CalculationNote.CalculationNoteType noteType)
    {
        super(text);
        this.id = id;
        this.noteType = noteType;
    }
}
