/*
 * Extends a view's saved state with a single flag, written as an int after the parent's state and
 * read back in the same order.
 */
package app.keypad2;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * Saved state of a ClearableEditText whose clear button is showing.
 */
public final class ClearableSavedState extends View.BaseSavedState {
    public boolean clearButtonVisible;

    public ClearableSavedState(Parcelable superState) {
        super(superState);
        // A state built from a view's superstate starts with the clear button marked visible.
        this.clearButtonVisible = true;
    }

    public ClearableSavedState(Parcel source) {
        super(source);
        // Must mirror writeToParcel: parent fields first, then this int, where nonzero means
        // visible.
        this.clearButtonVisible = source.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(this.clearButtonVisible ? 1 : 0);
    }

    /**
     * The platform looks up this creator under the name CREATOR when it restores the state from a
     * parcel.
     */
    public static final Parcelable.Creator<ClearableSavedState> CREATOR = new Parcelable.Creator<ClearableSavedState>() {
        @Override
        public ClearableSavedState createFromParcel(Parcel source) {
            return new ClearableSavedState(source);
        }

        @Override
        public ClearableSavedState[] newArray(int size) {
            return new ClearableSavedState[size];
        }
    };
}
