/*
 * Orders changelogs by revision, highest first: comparing c2 to c1 puts revision 5 before revision
 * 3, and Integer.compare avoids the overflow a subtraction could hit.
 */
package app.ui;

import com.aldelio.notecal.model.Changelog;

import java.util.Comparator;

public final class ChangelogRevisionComparator implements Comparator<Changelog> {

    @Override
    public final int compare(Changelog c1, Changelog c2) {
        return Integer.compare(c2.getRevision(), c1.getRevision());
    }

}
