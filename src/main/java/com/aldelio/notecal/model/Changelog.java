/*
 * Immutable record of one revision of a note: external id, revision number, type, title, a deleted
 * flag, a byte-array diff and a creation time, with an Android Parcel form.
 */
package com.aldelio.notecal.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Changelog implements Parcelable {

  private final String externalId;
  private final int revision;
  private final CalculationNote.CalculationNoteType type;
  private final String title;
  private final boolean deleted;
  private final byte[] compressedDiff;
  private final long creationTime;

  public Changelog(
    String externalId,
    int revision,
    CalculationNote.CalculationNoteType type, String title, boolean deleted,
    byte[] compressedDiff,
    long creationTime) {
    this.externalId = externalId;
    this.revision = revision;
    this.type = type;
    this.title = title;
    this.deleted = deleted;
    this.compressedDiff = compressedDiff;
    this.creationTime = creationTime;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Returns the stored array itself, so changes made by the caller also change this changelog.
   */
  public byte[] getCompressedDiff() {
    return compressedDiff;
  }

  public long getCreationTime() {
    return creationTime;
  }

  public String getExternalId() {
    return externalId;
  }

  public int getRevision() {
    return revision;
  }

  public String getTitle() {
    return title;
  }

  public CalculationNote.CalculationNoteType getType() {
    return type;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.externalId);
    dest.writeInt(this.revision);
    // The type travels as its integer id and is rebuilt with fromID. A null type throws here, and
    // an id that fromID does not know comes back as null.
    dest.writeInt(this.type.getId());
    dest.writeString(this.title);
    // Stored as one byte, 1 or 0; the reader treats any non-zero byte as true.
    dest.writeByte((byte) (this.deleted ? 1 : 0));
    // writeByteArray records the length, so createByteArray restores a null array as null and an
    // empty one as empty.
    dest.writeByteArray(this.compressedDiff);
    dest.writeLong(this.creationTime);
  }

  public static final Creator<Changelog> CREATOR = new Creator<Changelog>() {
    public Changelog createFromParcel(Parcel source) {
      return new Changelog(source);
    }

    public Changelog[] newArray(int size) {
      return new Changelog[size];
    }
  };

  public Changelog(Parcel in) {
    this.externalId = in.readString();
    this.revision = in.readInt();
    this.type = CalculationNote.CalculationNoteType.fromID(in.readInt());
    this.title = in.readString();
    this.deleted = in.readByte() != 0;
    this.compressedDiff = in.createByteArray();
    this.creationTime = in.readLong();
  }
}
