/*
 * Callback handed an entity's id and type, both Strings, on a detail click.
 */
package com.veldatia.forcemanager.viewmodule.ui.interfaces.listeners

interface OnEntityDetailClickedListener {
    fun onEntityDetailClicked(entityId: String, entityType: String)
}
