/*
 * Lets a listener act before a click is handled, then resume through continueFlow.
 */
package com.veldatia.forcemanager.ui.crud.components_widget.interfaces

interface PreOnClickListener {
    fun onPreClick(continueFlow: Runnable?)
}
