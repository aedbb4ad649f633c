/*
 * Declares an empty abstract class with no fields, methods or constructors of its own.
 */
package app.ui;

public abstract class ActionSwitchMaps {}
