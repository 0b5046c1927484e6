/*
 * Lets a type register an OnRouteClickedListener for start-route clicks.
 */
package com.veldatia.forcemanager.viewmodule.ui.interfaces.listeners

interface Routeable {
    fun setOnStartRouteClickListener(onRouteClicked: OnRouteClickedListener)
}
