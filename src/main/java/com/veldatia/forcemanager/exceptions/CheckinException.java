/*
 * Checked exception that carries an optional message and cause through the four standard Exception
 * constructor forms.
 */
package com.veldatia.forcemanager.exceptions;

public class CheckinException extends Exception {
    public CheckinException() {
        super();
    }

    public CheckinException(String message) {
        super(message);
    }

    public CheckinException(String message, Throwable t) {
        super(message, t);
    }

    public CheckinException(Throwable t) {
        super(t);
    }
}
