/*
 * Wraps one of the licences dialog library's licence objects, picked once by kind, and forwards
 * the name, version, address and both texts to it. The dialog can then handle every kind through
 * one class. The switch sends every kind other than 1, 2 and 3 to Apache 2.0, not just 0, so
 * negative or larger kinds never fail.
 */
package license;

import android.content.Context;

import de.psdev.licensesdialog.licenses.ApacheSoftwareLicense20;
import de.psdev.licensesdialog.licenses.License;
import de.psdev.licensesdialog.licenses.MITLicense;
import de.psdev.licensesdialog.licenses.MozillaPublicLicense20;
import de.psdev.licensesdialog.licenses.SILOpenFontLicense11;

/**
 * A licence of the licences dialog by kind: 0 Apache 2.0, 1 MIT, 2 Mozilla Public License 2.0,
 * 3 SIL Open Font License 1.1. The texts come from the licences dialog library.
 */
public final class LicenseType extends License {

    public final int kind;
    public final License license;

    public LicenseType(int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                this.license = new MITLicense();
                break;
            case 2:
                this.license = new MozillaPublicLicense20();
                break;
            case 3:
                this.license = new SILOpenFontLicense11();
                break;
            // Apache 2.0 is the fallback for any kind not listed above.
            default:
                this.license = new ApacheSoftwareLicense20();
                break;
        }
    }

    @Override
    public String getName() {
        return license.getName();
    }

    @Override
    public String readSummaryTextFromResources(Context context) {
        // The text comes from the wrapped licence's public getter, so the dialog shows the
        // library's own wording for that licence.
        return license.getSummaryText(context);
    }

    @Override
    public String readFullTextFromResources(Context context) {
        return license.getFullText(context);
    }

    @Override
    public String getVersion() {
        return license.getVersion();
    }

    @Override
    public String getUrl() {
        return license.getUrl();
    }
}
