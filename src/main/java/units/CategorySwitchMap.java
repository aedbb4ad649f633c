/*
 * Declares an empty abstract class in the units package, with no members.
 */
package units;

public abstract class CategorySwitchMap {
}
