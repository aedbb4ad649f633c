/*
 * A checked exception type that adds nothing to Exception itself.
 */
package app.calc.render;

public final class FormatException extends Exception {
}
