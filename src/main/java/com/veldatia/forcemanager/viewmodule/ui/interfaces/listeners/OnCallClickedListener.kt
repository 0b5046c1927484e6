/*
 * Callback handed the phone number, as a String, when a call is clicked.
 */
package com.veldatia.forcemanager.viewmodule.ui.interfaces.listeners

interface OnCallClickedListener {
    fun onCallClicked(phoneNumber: String)
}
