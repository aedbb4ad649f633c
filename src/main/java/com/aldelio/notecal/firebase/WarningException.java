/*
 * Checked exception carrying only a message and an optional cause.
 */
package com.aldelio.notecal.firebase;

public final class WarningException extends Exception {

    public WarningException(String message) {
        super(message);
    }

    public WarningException(String message, Throwable cause) {
        super(message, cause);
    }
}
