/*
 * Checked exception, so callers must catch or declare it; the message is optional.
 */
package com.norsalia.dispatch.exceptions;

public class IntelliCloseException extends Exception {
    public IntelliCloseException() {
    }

    public IntelliCloseException(String message) {
        super(message);
    }
}
