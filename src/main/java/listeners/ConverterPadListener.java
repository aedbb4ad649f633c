package listeners;

/**
 * Marks a screen that hosts the unit and currency converter pads; the converter adapters accept
 * only such a screen.
 */
public interface ConverterPadListener {
}
