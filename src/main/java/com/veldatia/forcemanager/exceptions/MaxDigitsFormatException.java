/*
 * Checked exception that can only be built with a message.
 */
package com.veldatia.forcemanager.exceptions;

public class MaxDigitsFormatException extends Exception {

    public MaxDigitsFormatException(String message) {
        super(message);
    }
}
