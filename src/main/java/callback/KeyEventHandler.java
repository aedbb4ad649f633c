package callback;

/**
 * The host of the variable and list pickers: supplies the variables and takes the picked value.
 */
public interface KeyEventHandler extends VariableProvider {

    /** The user picked this name or value. */
    void onValueSelected(String value);
}
