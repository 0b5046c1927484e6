/*
 * Callback for a click on an expandable view, passing an integer delta.
 */
package com.veldatia.forcemanager.ui.crud.interfaces

interface IExpandableSignature {
    fun onClickExpandable(delta : Int)
}
