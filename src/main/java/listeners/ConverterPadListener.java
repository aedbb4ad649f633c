package listeners;

/**
 * Marks a screen that hosts the unit and currency converter pads; the converter adapters accept
 * only such a screen. The rows' icons put text into its editor.
 */
public interface ConverterPadListener {

    /** A row's converted value replaces the editor's selection. */
    void onValueSelected(String value);

    /** A conversion as the note grammar writes it (such as usd_eur(10)) goes in at the cursor. */
    void insertExpression(String expression);
}
