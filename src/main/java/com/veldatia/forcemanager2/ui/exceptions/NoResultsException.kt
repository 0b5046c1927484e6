/*
 * Carries no message or cause, so callers can tell it apart only by its type.
 */
package com.veldatia.forcemanager2.ui.exceptions

class NoResultsException : Exception()
