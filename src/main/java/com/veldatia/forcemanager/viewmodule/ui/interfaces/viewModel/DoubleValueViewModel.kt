/*
 * Holds two String values, named left and right.
 */
package com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel

interface DoubleValueViewModel : BaseViewModelI {

    val left: String

    val right: String

}
