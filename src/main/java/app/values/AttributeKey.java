package app.values;

/** Argument type of ViewHelper's value comparisons; carries nothing itself. */
public final class AttributeKey {
}
