/*
 * Checked exception that callers must catch or declare; it carries an optional message.
 */
package com.norsalia.dispatch.exceptions;

public class InterfaceFailException extends Exception {
    public InterfaceFailException() {
    }

    public InterfaceFailException(String message) {
        super(message);
    }
}
