package com.aldelio.notecal.model;

/**
 * Represents keypad type of {@link KeypadDefinition}.
 *
 */
public enum KeypadType {

    /** ButtonKeypad **/
    BUTTON_PAD,

    /** Unit converter keypad **/
    UNIT_CONVERTER_PAD,

    /** Currency converter keypad **/
    CURRENCY_CONVERTER_PAD
}
