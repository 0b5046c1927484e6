/*
 * Header base carrying entityId and entityType, the same pair OnEntityDetailClickedListener
 * receives.
 */
package com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel

interface BaseHeaderViewModel : BaseViewModelI {

    val entityId: String

    val entityType: String

}
