/*
 * Three theme choices: follow the system, or force dark or light.
 */
package com.aldelio.notecal.model;

public enum DarkTheme {

    SYSTEM_DEFAULT,
    DARK,
    LIGHT

}
