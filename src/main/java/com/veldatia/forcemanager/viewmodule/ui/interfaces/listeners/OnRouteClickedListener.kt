/*
 * Callback handed an android Location for which a navigator should be opened.
 */
package com.veldatia.forcemanager.viewmodule.ui.interfaces.listeners

import android.location.Location

interface OnRouteClickedListener {
    fun openNavigator(location: Location)
}
