/*
 * Checked exception with the four standard constructors, each passing message and cause straight
 * to Exception without adding state.
 */
package com.veldatia.forcemanager.exceptions;

public class EmptyValueException extends Exception {

    public EmptyValueException() {
        super();
    }

    public EmptyValueException(String message) {
        super(message);
    }

    public EmptyValueException(String message, Throwable cause) {
        super(message, cause);
    }

    public EmptyValueException(Throwable cause) {
        super(cause);
    }
}
