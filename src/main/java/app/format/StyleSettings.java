/*
 * Mutable, parcelable bag of view style settings. Boxed fields use null to mean "not set", while
 * the primitive ones carry defaults from the no-argument constructor. writeToParcel writes every
 * field in one fixed order, so any reader must take them back in exactly that order. Reading is
 * delegated to the shared CREATOR.
 */
package app.format;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

import app.support.ParcelCreator;

public final class StyleSettings implements Parcelable {

	public int primaryColor;
	public Integer backgroundColor;
	public Integer borderColor;
	public Integer textColor;
	public Integer textSize;
	public Integer paddingStart;
	public Integer paddingEnd;
	public Integer elevation;
	public int alpha;
	public String fontFamily;

	public int maxLines;
	public int minWidth;
	public int minHeight;

	public CharSequence title;
	public CharSequence subtitle;

	public int marginTop;
	public int gravity;

	public Integer cornerRadius;
	public Integer strokeWidth;
	public Integer tintColor;
	public Integer shadowRadius;
	public Integer shadowColor;
	public Integer maxWidth;
	public Integer maxHeight;
	public Integer scaleY;
	public Integer rotation;
	public Integer scaleX;
	public Boolean visible;
	public Locale locale;
	public Boolean autoFocus;

	/**
	 * Sets alpha to fully opaque (255), uses -2 for maxLines, minWidth and minHeight, and makes
	 * the view visible; the int constructor skips all of this and leaves those fields at 0 and
	 * null.
	 */
	public StyleSettings() {
		this.alpha = 255;
		this.maxLines = -2;
		this.minWidth = -2;
		this.minHeight = -2;
		this.visible = true;
	}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.primaryColor);
		// writeSerializable is used for the boxed fields so that a null value survives the round
		// trip and stays distinct from 0 or false.
		dest.writeSerializable(this.backgroundColor);
		dest.writeSerializable(this.borderColor);
		dest.writeSerializable(this.textColor);
		dest.writeSerializable(this.textSize);
		dest.writeSerializable(this.paddingStart);
		dest.writeSerializable(this.paddingEnd);
		dest.writeSerializable(this.elevation);
		dest.writeInt(this.alpha);
		dest.writeString(this.fontFamily);

		dest.writeInt(this.maxLines);
		dest.writeInt(this.minWidth);
		dest.writeInt(this.minHeight);
		// Only the plain text is written, so any spans on the title or subtitle are lost; a null
		// value stays null.
		dest.writeString(this.title != null ? this.title.toString() : null);
		dest.writeString(this.subtitle != null ? this.subtitle.toString() : null);
		dest.writeInt(this.marginTop);
		dest.writeInt(this.gravity);

		dest.writeSerializable(this.cornerRadius);
		dest.writeSerializable(this.strokeWidth);
		dest.writeSerializable(this.tintColor);
		dest.writeSerializable(this.shadowRadius);
		dest.writeSerializable(this.shadowColor);
		dest.writeSerializable(this.maxWidth);
		dest.writeSerializable(this.maxHeight);
		dest.writeSerializable(this.scaleY);
		dest.writeSerializable(this.rotation);
		dest.writeSerializable(this.scaleX);
		dest.writeSerializable(this.visible);
		// The locale goes through Java serialization like the boxed fields above.
		dest.writeSerializable(this.locale);
		dest.writeSerializable(this.autoFocus);
	}

	/** Leaves every field at its default value. */
	public StyleSettings(int i) {
	}

	public static final Creator<StyleSettings> CREATOR = new ParcelCreator(5);
}
