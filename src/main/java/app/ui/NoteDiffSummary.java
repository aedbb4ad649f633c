/*
 * Holds a note, an optional changelog and the number of lines that changelog's diff adds and
 * removes, and can be written to a Parcel. The two-argument constructor decodes the compressed
 * diff and adds up line counts over its deltas. The one-argument constructor leaves the changelog
 * null and both counts zero. The Parcel constructor and writeToParcel must keep the same field
 * order.
 */
package app.ui;

import android.os.Parcel;
import android.os.Parcelable;

import difflib.Chunk;
import difflib.Delta;
import app.graphics.ViewHelper;
import app.util.CommonUtils;

import com.aldelio.notecal.firebase.WarningException;
import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.model.Changelog;

import java.util.Iterator;

public final class NoteDiffSummary implements Parcelable {

    public static final Parcelable.Creator<NoteDiffSummary> CREATOR = new android.support.v4.media.NoteDiffSummaryCreator(26);

    public final CalculationNote note;
    public final Changelog changelog;
    public final int addedCount;
    public final int removedCount;

    public NoteDiffSummary(CalculationNote note) {
        this.note = note;
        this.changelog = null;
        this.addedCount = 0;
        this.removedCount = 0;
    }

    public NoteDiffSummary(CalculationNote note, Changelog changelog) {
        this.note = note;
        this.changelog = changelog;
        // Counts build up in local variables and are assigned after the try block, so the final
        // fields are set exactly once. If decoding fails partway, deltas counted before the
        // failure are kept.
        int addedCount = 0, removedCount = 0;
        try {
            Iterator<?> pairs = CommonUtils.decodeCompressedPatch(changelog.getCompressedDiff()).getDeltas().iterator();
            while (pairs.hasNext()) {
                Delta pair = (Delta) pairs.next();
                Chunk patch = pair.getOriginal(), part = pair.getRevised();
                // Type ordinal 0 counts both sides, 1 only the source, 2 only the target
                switch (pair.getType().ordinal()) {
                    case 0:
                        // Example: an ordinal-0 delta with 2 original lines and 3 revised lines
                        // adds 3 to addedCount and 2 to removedCount.
                        addedCount += part.getLines().size();
                        removedCount += patch.getLines().size();
                        break;
                    case 1:
                        removedCount += patch.getLines().size();
                        break;
                    case 2:
                        addedCount += part.getLines().size();
                        break;
                }
            }
        } catch (Exception e) {
            // Any exception, including one caused by a null changelog, is recorded as a warning
            // instead of being thrown, so the summary is still built.
            ViewHelper.recordException2(new WarningException("Failed to deserialize a diff", e));
        }
        this.addedCount = addedCount;
        this.removedCount = removedCount;
    }
    
    /**
     * Reads fields in the same order writeToParcel writes them: note, changelog, added, removed.
     */
    public NoteDiffSummary(Parcel parcel) {
        this.note = parcel.readParcelable(CalculationNote.class.getClassLoader());
        this.changelog = parcel.readParcelable(Changelog.class.getClassLoader());
        this.addedCount = parcel.readInt();
        this.removedCount = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.note, flags);
        dest.writeParcelable(this.changelog, flags);
        dest.writeInt(this.addedCount);
        dest.writeInt(this.removedCount);
    }
}
