package app.support;

import android.os.IBinder;
import android.os.Messenger;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.BinderWrapper;
import com.google.android.gms.gcm.OneoffTask;
import com.google.android.gms.gcm.PendingCallback;
import com.google.android.gms.gcm.PeriodicTask;
import com.google.android.gms.iid.MessengerCompat;
import com.google.android.material.datepicker.b_2;
import com.google.android.material.datepicker.c_2;
import com.google.android.material.datepicker.d_2;
import com.google.android.material.datepicker.p_2;
import com.google.android.material.navigation.g_2;

import java.util.Locale;

import app.format.StyleSettings;
import app.parcel.ParcelableContainer;
import app.savedstate.ValueSavedState;

/**
 * type selects the class to build. createFromParcel and newArray must keep the same mapping. Any
 * value outside 0–10 falls through to the timepicker g_2.
 */
public final class ParcelCreator implements Parcelable.Creator {
    private final int type;

    public ParcelCreator(int type) {
        this.type = type;
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
            switch (this.type) {
                case 0:
                    return new BinderWrapper(parcel);
                case 1:
                    return new OneoffTask(parcel);
                case 2:
                    return new PendingCallback(parcel);
                case 3:
                    PeriodicTask periodicTask = new PeriodicTask(parcel);
                    // The constructor consumes its own fields first, so these two longs must be
                    // read after it. r is clamped to at most q: q = 60000, r = 90000 gives r =
                    // 60000.
                    periodicTask.q = -1L;
                    periodicTask.r = -1L;
                    long readLong = parcel.readLong();
                    periodicTask.q = readLong;
                    long readLong2 = parcel.readLong();
                    periodicTask.r = Math.min(readLong2, readLong);
                    return periodicTask;
                case 4:
                    IBinder readStrongBinder = parcel.readStrongBinder();
                    // A null binder yields a null element rather than an empty MessengerCompat.
                    if (readStrongBinder != null) {
                        MessengerCompat messengerCompat = new MessengerCompat();
                        messengerCompat.m = new Messenger(readStrongBinder);
                        return messengerCompat;
                    }
                    return null;
                case 5:
                    // The defaults set here are all overwritten below. The read sequence must
                    // mirror the writer field for field, or every later value shifts. The
                    // serializable fields may come back null.
                    StyleSettings etSettings = new StyleSettings(0);
                    etSettings.alpha = 255;
                    etSettings.maxLines = -2;
                    etSettings.minWidth = -2;
                    etSettings.minHeight = -2;
                    etSettings.visible = Boolean.TRUE;
                    etSettings.primaryColor = parcel.readInt();
                    etSettings.backgroundColor = (Integer) parcel.readSerializable();
                    etSettings.borderColor = (Integer) parcel.readSerializable();
                    etSettings.textColor = (Integer) parcel.readSerializable();
                    etSettings.textSize = (Integer) parcel.readSerializable();
                    etSettings.paddingStart = (Integer) parcel.readSerializable();
                    etSettings.paddingEnd = (Integer) parcel.readSerializable();
                    etSettings.elevation = (Integer) parcel.readSerializable();
                    etSettings.alpha = parcel.readInt();
                    etSettings.fontFamily = parcel.readString();
                    etSettings.maxLines = parcel.readInt();
                    etSettings.minWidth = parcel.readInt();
                    etSettings.minHeight = parcel.readInt();
                    etSettings.title = parcel.readString();
                    etSettings.subtitle = parcel.readString();
                    etSettings.gravity = parcel.readInt();
                    etSettings.cornerRadius = (Integer) parcel.readSerializable();
                    etSettings.strokeWidth = (Integer) parcel.readSerializable();
                    etSettings.tintColor = (Integer) parcel.readSerializable();
                    etSettings.shadowRadius = (Integer) parcel.readSerializable();
                    etSettings.shadowColor = (Integer) parcel.readSerializable();
                    etSettings.maxWidth = (Integer) parcel.readSerializable();
                    etSettings.maxHeight = (Integer) parcel.readSerializable();
                    etSettings.scaleY = (Integer) parcel.readSerializable();
                    etSettings.rotation = (Integer) parcel.readSerializable();
                    etSettings.scaleX = (Integer) parcel.readSerializable();
                    etSettings.visible = (Boolean) parcel.readSerializable();
                    etSettings.locale = (Locale) parcel.readSerializable();
                    etSettings.autoFocus = (Boolean) parcel.readSerializable();

                    return etSettings;
                case 6:
                    ValueSavedState state = new ValueSavedState(parcel);
                    // Read with this class's loader after the constructor has consumed its part of
                    // the parcel.
                    state.value = (Integer) parcel.readValue(ValueSavedState.class.getClassLoader());
                    return state;
                case 7:
                    p_2 first = (p_2) parcel.readParcelable(p_2.class.getClassLoader());
                    p_2 second = (p_2) parcel.readParcelable(p_2.class.getClassLoader());
                    p_2 third = (p_2) parcel.readParcelable(p_2.class.getClassLoader());
                    b_2 validator = (b_2) parcel.readParcelable(b_2.class.getClassLoader());
                    int readInt = parcel.readInt();
                    // The read order differs from the constructor order: the third p_2 read is
                    // passed as the fourth argument and the validator as the third.
                    return new c_2(first, second, validator, third, readInt);
                case 8:
                    return new d_2(parcel.readLong());
                case 9:
                    return p_2.a(parcel.readInt(), parcel.readInt());
                case 10:
                    g_2 savedState = new g_2();
                    savedState.m = parcel.readInt();
                    // m must be read before n to match the write order.
                    savedState.n = (ParcelableContainer) parcel.readParcelable(g_2.class.getClassLoader());
                    return savedState;
                default:
                    return new com.google.android.material.timepicker.g_2(parcel);
            }
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
            switch (this.type) {
                case 0:
                    return new BinderWrapper[i];
                case 1:
                    return new OneoffTask[i];
                case 2:
                    return new PendingCallback[i];
                case 3:
                    return new PeriodicTask[i];
                case 4:
                    return new MessengerCompat[i];
                case 5:
                    return new StyleSettings[i];
                case 6:
                    return new ValueSavedState[i];
                case 7:
                    return new c_2[i];
                case 8:
                    return new d_2[i];
                case 9:
                    return new p_2[i];
                case 10:
                    return new g_2[i];
                default:
                    return new com.google.android.material.timepicker.g_2[i];
            }
    }
}
