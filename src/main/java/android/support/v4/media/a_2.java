package android.support.v4.media;

import android.os.Parcel;
import android.os.Parcelable;

import app.ui.NoteDiffSummary;

/** The shipped build's merged Parcelable.Creator under its short name; mode 26 creates NoteDiffSummary. */
public final class a_2 implements Parcelable.Creator<NoteDiffSummary> {

  private final int mode;

  public a_2(int mode) {
    this.mode = mode;
  }

  @Override
  public NoteDiffSummary createFromParcel(Parcel parcel) {
    return new NoteDiffSummary(parcel);
  }

  @Override
  public NoteDiffSummary[] newArray(int size) {
    return new NoteDiffSummary[size];
  }
}
