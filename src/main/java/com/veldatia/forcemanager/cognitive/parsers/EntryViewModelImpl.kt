/*
 * Pairs a key and a value string for EntryViewModel; both are non-null and kept without trimming
 * or validation.
 */
package com.veldatia.forcemanager.cognitive.parsers

import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.EntryViewModel

/**
 * Exposes key and value as given.
 */
internal class EntryViewModelImpl(
    private val rawKey: String,
    private val rawValue: String
) : EntryViewModel {
    override val key: String
        get() = rawKey

    override val value: String
        get() = rawValue
}
