package com.veldatia.forcemanager.exceptions;

/**
 * Error reported in a JSON response, with the server error code.
 */
public class FmJsonException extends Exception {
    private final int code;

    public FmJsonException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
