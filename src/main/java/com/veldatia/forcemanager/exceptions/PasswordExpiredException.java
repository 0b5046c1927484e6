/*
 * Checked exception that carries, besides its message, the auth hash and user name of a login
 * whose password expired, exposed read-only through getters.
 */
package com.veldatia.forcemanager.exceptions;

public class PasswordExpiredException extends Exception {
    private final String hash;
    private final String userName;

    public PasswordExpiredException(String message, String hash, String userName) {
        super(message);
        this.hash = hash;
        this.userName = userName;
    }

    public String getHash() {
        return hash;
    }

    public String getUserName() {
        return userName;
    }
}
