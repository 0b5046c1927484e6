/*
 * Holds UNKNOWN, the shared integer value -1, for use as a sentinel.
 */
package com.veldatia.forcemanager.viewmodule

object Constants {
    const val UNKNOWN = -1
}
