/*
 * Bridge through which no-chip entity widgets are stored by item id, and which exposes an all-day
 * flag.
 */
package com.veldatia.forcemanager.ui.crud.interfaces

import com.veldatia.forcemanager.ui.crud.components_widget.CrudEntityViewNoChip

interface ICrudMultipleEntityNoChipBridge {
    fun saveItemMap(itemId: String?, entityWidget: CrudEntityViewNoChip)
    val isAllDay: Boolean
}
