/*
 * Lets a type register an OnCallClickedListener that receives clicked phone numbers.
 */
package com.veldatia.forcemanager.viewmodule.ui.interfaces.listeners

interface PhoneCallable {
    fun setOnCallClickListener(onCallClickedListener: OnCallClickedListener)
}
