/*
 * Callback handed the email String when an email click is reported.
 */
package com.veldatia.forcemanager.viewmodule.ui.interfaces.listeners

interface OnEmailClickedListener {
    fun onEmailClicked(email: String)
}
