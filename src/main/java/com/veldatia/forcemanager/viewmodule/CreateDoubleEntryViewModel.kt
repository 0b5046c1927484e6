/*
 * Builds a two-column key/value view model. The left key and value become leftEntry and the right
 * pair becomes rightEntry, and each pair is wrapped once, at construction, in an anonymous
 * EntryViewModel.
 */
package com.veldatia.forcemanager.viewmodule

import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.DoubleEntryViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.EntryViewModel

class CreateDoubleEntryViewModel(lKey: String, lVal: String, rKey: String, rVal: String) : DoubleEntryViewModel {
    override val leftEntry: EntryViewModel = entry(lKey, lVal)
    override val rightEntry: EntryViewModel = entry(rKey, rVal)

    private fun entry(entryKey: String, entryValue: String) = object : EntryViewModel {
        override val key = entryKey
        override val value = entryValue
    }
}
