package editor;

/**
 * Marks the screen that holds the user-defined function the editor steps work on.
 */
public interface UserDefinedFunctionContainer {
}
