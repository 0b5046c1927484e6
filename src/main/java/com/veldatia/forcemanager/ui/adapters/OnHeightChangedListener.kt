/*
 * Callback that receives the change in the last chat row's height.
 */
package com.veldatia.forcemanager.ui.adapters

interface OnHeightChangedListener {
    fun onHeightChanged(difference: Int)
}
