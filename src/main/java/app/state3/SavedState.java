/*
 * Saved view state that adds one checked flag to the base state. The flag is written as an int (1
 * for true, 0 for false) after the superclass data and read back in the same order.
 */
package app.state3;

import android.os.Parcel;
import android.os.Parcelable;

import app.state.BaseState;

import androidx.appcompat.widget.t1_2;

public final class SavedState extends BaseState {

    public static final Parcelable.Creator<SavedState> CREATOR = new t1_2(11);

    public boolean checked;

    public SavedState(Parcelable superState) {
        super(superState);
    }

    public SavedState(Parcel source, ClassLoader classLoader) {
        super(source, classLoader);
        checked = source.readInt() == 1;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(this.checked ? 1 : 0);
    }

}
