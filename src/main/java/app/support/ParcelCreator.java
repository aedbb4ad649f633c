/*
 * Rebuilds StyleSettings objects from a Parcel by reading each field in a fixed order, and
 * allocates typed arrays for the Parcelable machinery.
 */
package app.support;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

import app.format.StyleSettings;

/**
 * The app builds only type 5 (StyleSettings). The library creators that the shipped build merged
 * in here (Play services gcm, Material date and time pickers) are not part of this build.
 */
public final class ParcelCreator implements Parcelable.Creator {
    /**
     * Has no effect on the result: both switches have only a default branch, so every type value
     * produces StyleSettings.
     */
    private final int type;

    public ParcelCreator(int type) {
        this.type = type;
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
            switch (this.type) {
                default:
                    // Starts from StyleSettings(0) and presets alpha, the three -2 sizes and
                    // visible before any field is read.
                    StyleSettings etSettings = new StyleSettings(0);
                    etSettings.alpha = 255;
                    etSettings.maxLines = -2;
                    etSettings.minWidth = -2;
                    etSettings.minHeight = -2;
                    etSettings.visible = Boolean.TRUE;
                    // The read order is the format: a writer must put the values in exactly this
                    // sequence, using the matching methods, or every later field is misread.
                    etSettings.primaryColor = parcel.readInt();
                    // Nullable boxed fields use readSerializable, so a null written for them comes
                    // back as null, while a value of another type fails the cast with
                    // ClassCastException.
                    etSettings.backgroundColor = (Integer) parcel.readSerializable();
                    etSettings.borderColor = (Integer) parcel.readSerializable();
                    etSettings.textColor = (Integer) parcel.readSerializable();
                    etSettings.textSize = (Integer) parcel.readSerializable();
                    etSettings.paddingStart = (Integer) parcel.readSerializable();
                    etSettings.paddingEnd = (Integer) parcel.readSerializable();
                    etSettings.elevation = (Integer) parcel.readSerializable();
                    // Primitive fields use readInt and readString; readString may yield null, but
                    // readInt never does.
                    etSettings.alpha = parcel.readInt();
                    etSettings.fontFamily = parcel.readString();
                    etSettings.maxLines = parcel.readInt();
                    etSettings.minWidth = parcel.readInt();
                    etSettings.minHeight = parcel.readInt();
                    etSettings.title = parcel.readString();
                    etSettings.subtitle = parcel.readString();
                    etSettings.marginTop = parcel.readInt();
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
                    // The Locale goes through Java serialization in the same way as the boxed
                    // fields.
                    etSettings.locale = (Locale) parcel.readSerializable();
                    etSettings.autoFocus = (Boolean) parcel.readSerializable();

                    return etSettings;
            }
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
            // The length i comes from the caller, and the array holds nulls until it is filled.
            switch (this.type) {
                default:
                    return new StyleSettings[i];
            }
    }
}
