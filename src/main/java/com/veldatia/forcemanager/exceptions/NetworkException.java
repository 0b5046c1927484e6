package com.veldatia.forcemanager.exceptions;

public class NetworkException extends Exception {
    public NetworkException(String message) {
        super(message);
    }
}
