package com.veldatia.forcemanager.exceptions;

/**
 * Exceção lançada sempre que ocorre um problema relacionado com tokens de autencitação
 */
public class TokenIssueException extends Exception {
    /**
     * Only constructor, so instances carry no message or cause.
     */
    public TokenIssueException() {
        super();
    }
}
