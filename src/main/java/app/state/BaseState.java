package app.state;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.appcompat.widget.t1_2;

/** Saved state that carries the super state of its owner. */
public abstract class BaseState implements Parcelable {

  /**
   * Super state of the owner. When read from a parcel that holds none, this is EMPTY_STATE.
   */
  public final Parcelable superState;

  /** Creates the instance without a super state. */
  public BaseState() {
    // No super state is held. Writing this to a parcel writes null, which reads back as
    // EMPTY_STATE.
    this.superState = null;
  }

  /**
   * Creates the instance from a parcel, reading the super state with the given class loader.
   */
  public BaseState(Parcel in, ClassLoader loader) {
    Parcelable superState = in.readParcelable(loader);
    this.superState = superState != null ? superState : EMPTY_STATE;
  }

  /**
   * Creates the instance around the given super state. EMPTY_STATE is stored as null.
   */
  public BaseState(Parcelable superState) {
    // Null is rejected; pass EMPTY_STATE when there is no super state.
    if (superState == null) {
      throw new IllegalArgumentException("superState must not be null");
    }
    this.superState = superState != EMPTY_STATE ? superState : null;
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // A null super state is written as null, so a round trip turns it into EMPTY_STATE.
    dest.writeParcelable(superState, flags);
  }

  /** Placeholder used when there is no super state. */
  public static final EmptyState EMPTY_STATE = new EmptyState();

  /** Creator for the custom Parcelable class. */
  public static final Creator<BaseState> CREATOR = new t1_2(3);
}
