package com.aldelio.notecal.model;

/**
 * Represents category of Keypad button.
 *
 */
public enum KeypadButtonType {

    /**
     * Button for input text.
     */
    TEXT,
    /**
     * Button for input operator.
     */
    OPERATOR,
    /**
     * Button for command.
     */
    COMMAND,
    /**
     * Button for function.
     */
    FUNCTION
}
