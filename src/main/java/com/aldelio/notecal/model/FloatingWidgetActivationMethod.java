/*
 * Three choices for how the floating widget is brought up.
 */
package com.aldelio.notecal.model;

public enum FloatingWidgetActivationMethod {

    NOTIFICATION,
    FLOATING_BUTTON,
    SHORTCUT

}
