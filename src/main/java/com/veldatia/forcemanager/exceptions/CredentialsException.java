/*
 * Checked exception type that declares no fields or constructors of its own.
 */
package com.veldatia.forcemanager.exceptions;

public class CredentialsException extends Exception {
}
