/*
 * Recreates NoteDiffSummary objects from a Parcel and sizes arrays of them, as Android's
 * Parcelable machinery requires.
 */
package android.support.v4.media;

import android.os.Parcel;
import android.os.Parcelable;

import app.ui.NoteDiffSummary;

/** The shipped build's merged Parcelable.Creator; mode 26 creates NoteDiffSummary. */
public final class NoteDiffSummaryCreator implements Parcelable.Creator<NoteDiffSummary> {

  private final int mode;

  public NoteDiffSummaryCreator(int mode) {
    this.mode = mode;
  }

  @Override
  public NoteDiffSummary createFromParcel(Parcel parcel) {
    // All reading from the parcel is done by NoteDiffSummary's Parcel constructor.
    return new NoteDiffSummary(parcel);
  }

  @Override
  public NoteDiffSummary[] newArray(int size) {
    // Returns an array of nulls of the requested length for the framework to fill.
    return new NoteDiffSummary[size];
  }
}
