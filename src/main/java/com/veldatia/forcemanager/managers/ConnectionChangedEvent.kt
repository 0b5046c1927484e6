/*
 * Bus event reporting whether a network connection is available.
 */
package com.veldatia.forcemanager.managers

import com.veldatia.forcemanager.ui.crud.components_widget.BusEvent

class ConnectionChangedEvent(val isAvailable: Boolean): BusEvent()
