package notice;

import de.psdev.licensesdialog.model.Notices;

/**
 * The libraries the licences dialog lists.
 */
public final class LicenseList extends Notices {

    public void add(LicenseEntry entry) {
        addNotice(entry);
    }
}
