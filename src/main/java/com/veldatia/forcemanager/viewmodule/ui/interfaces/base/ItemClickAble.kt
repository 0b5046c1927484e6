/*
 * Reports whether item clicks are enabled and accepts a callback taking the View and its position.
 */
package com.veldatia.forcemanager.viewmodule.ui.interfaces.base

import android.view.View

interface ItemClickAble {
    fun isItemClickListenerEnabled(): Boolean
    fun setItemClickListener(listener: (View, position: Int) -> Unit)
}
