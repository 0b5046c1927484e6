/*
 * Row data for an activity with five String fields and an Int type, unlike the String types used
 * elsewhere.
 */
package com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel

interface ActivityRowViewModel : BaseViewModelI {

    val name: String

    val type: Int

    val content: String

    val company: String

    val contact: String

    val date: String

}
