/*
 * Lets a type register an OnEmailClickedListener to receive clicked email addresses.
 */
package com.veldatia.forcemanager.viewmodule.ui.interfaces.listeners

interface Emailable {
    fun setOnEmailClickListener(onEmailClickedListener: OnEmailClickedListener)
}
