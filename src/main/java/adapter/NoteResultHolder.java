/*
 * Caches the title and formula text views of one note search row.
 */
package adapter;

import android.widget.TextView;

public final class NoteResultHolder {

    public TextView title;
    public TextView formulas;

}
