/*
 * A list entry for one note type: its text is taken from the string resource through
 * CommonUtils.getString2 when it is built, and getType returns TYPE_TYPE.
 */
package adapter;

import androidx.annotation.StringRes;

import app.util.CommonUtils;

import com.aldelio.notecal.model.CalculationNote;

public final class CalcNoteTypeItem extends ListItem
{
    public final CalculationNote.CalculationNoteType noteType;

    @Override
    public int getType()
    {
        return TYPE_TYPE;
    }

    public CalcNoteTypeItem(@StringRes int stringId, CalculationNote.CalculationNoteType noteType)
    {
        super(CommonUtils.getString2(stringId));
        this.noteType = noteType;
    }
}
