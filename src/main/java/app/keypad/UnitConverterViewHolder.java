/*
 * Caches the views of one unit converter page, found once in the constructor, along with page
 * state that can change. UnitConverterRestoreTask reads selectedUnit and the two text views to
 * decide what to restore.
 */
package app.keypad;

import B0.ViewHolderBridge;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import units.UnitCategory;
import app.keypad2.ArgumentCountSpinner;

public final class UnitConverterViewHolder extends ViewHolderBridge {
    public final EditText valueInput;
    public final ArgumentCountSpinner unitSpinner;
    public final ListView listView;
    public final ImageView primaryIcon;
    public final ImageView secondaryIcon;
    /**
     * Compared with a task's category so that saved values are only restored into the page that
     * shows that category.
     */
    public UnitCategory selectedUnit;
    public UnitTextWatcher unitSelectionAdapter;
    public MultiTextWatcher pendingState;

    public UnitConverterViewHolder(View itemView) {
        super(itemView);
        this.valueInput = (EditText) itemView.findViewById(2131296558);
        this.unitSpinner = (ArgumentCountSpinner) itemView.findViewById(2131296951);
        this.listView = (ListView) itemView.findViewById(2131296731);
        this.primaryIcon = (ImageView) itemView.findViewById(2131296656);
        this.secondaryIcon = (ImageView) itemView.findViewById(2131296659);
    }
}
