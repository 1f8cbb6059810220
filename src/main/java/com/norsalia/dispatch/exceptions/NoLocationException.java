/*
 * Checked exception, caught or declared by callers, with an optional message.
 */
package com.norsalia.dispatch.exceptions;

public class NoLocationException extends Exception {
    public NoLocationException() {
    }

    public NoLocationException(String message) {
        super(message);
    }
}
