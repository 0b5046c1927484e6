/*
 * Checked exception with the four standard constructors, each passing its message and cause
 * straight to Exception; it adds no fields or behavior.
 */
package com.veldatia.forcemanager2.ui.exceptions;

public class FiltersException extends Exception {

    public FiltersException() {
    }

    public FiltersException(String message) {
        super(message);
    }

    public FiltersException(String message, Throwable cause) {
        super(message, cause);
    }

    public FiltersException(Throwable cause) {
        super(cause);
    }
}
