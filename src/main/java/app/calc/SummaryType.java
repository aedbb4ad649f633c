/*
 * Lists the summary kinds, each carrying two int resource ids that are read back through the label
 * and short-label getters.
 */
package app.calc;

public enum SummaryType {
    TOTAL(2131821736, 2131821743),
    AVERAGE(2131821731, 2131821738),
    VARIANCE(2131821737, 2131821744),
    STANDARD_DEVIATION(2131821733, 2131821740),
    TAX_INCLUDED(2131821735, 2131821742),
    TAX_EXCLUDED(2131821734, 2131821741),
    HIDE(2131821732, 2131821739);

    private final int labelResource;
    private final int shortLabelResource;

    /**
     * The first argument is stored as the label id, the second as the short-label id.
     */
    SummaryType(int i, int i2) {
        this.labelResource = i;
        this.shortLabelResource = i2;
    }

    public int getLabelResource() {
        return this.labelResource;
    }

    public int getShortLabelResource() {
        return this.shortLabelResource;
    }
}
