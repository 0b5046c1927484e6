/*
 * Holds two EntryViewModel key/value pairs, one left and one right.
 */
package com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel

interface DoubleEntryViewModel : BaseViewModelI {

    val leftEntry: EntryViewModel

    val rightEntry: EntryViewModel

}
