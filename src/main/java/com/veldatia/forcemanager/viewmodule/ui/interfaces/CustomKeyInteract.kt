/*
 * Declares a single getter that returns a String key, chosen by the implementer.
 */
package com.veldatia.forcemanager.viewmodule.ui.interfaces

interface CustomKeyInteract {
    fun getKey(): String
}
