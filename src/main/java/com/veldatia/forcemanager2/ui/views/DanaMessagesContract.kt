/*
 * Declares a nested interface whose implementers send one message, given as a string.
 */
package com.veldatia.forcemanager2.ui.views

interface DanaMessagesContract {
    interface SendDanaMessagesI {
        fun sendDanaMessage(message: String)
    }
}
