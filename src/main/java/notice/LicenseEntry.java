package notice;

import de.psdev.licensesdialog.licenses.License;
import de.psdev.licensesdialog.model.Notice;

/**
 * One library of the licences dialog: name, address, copyright and licence.
 */
public final class LicenseEntry extends Notice {

    public LicenseEntry(String name, String url, String copyright, License license) {
        super(name, url, copyright, license);
    }
}
