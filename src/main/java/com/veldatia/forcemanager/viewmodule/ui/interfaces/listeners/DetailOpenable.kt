/*
 * Lets a type register an OnEntityDetailClickedListener to be told of entity detail clicks.
 */
package com.veldatia.forcemanager.viewmodule.ui.interfaces.listeners

interface DetailOpenable {
    fun setOnEntityDetailClickListener(onEntityDetailClickedListener: OnEntityDetailClickedListener)
}
