/*
 * Holds a content string and an integer type for ContactInfoViewModel; no mapping or checking of
 * type values happens here.
 */
package com.veldatia.forcemanager.cognitive.parsers

import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.ContactInfoViewModel

/**
 * Passes content and type through unchanged.
 */
internal class ContactInfoViewModelImpl(
    private val rawInfo: String,
    private val rawType: Int
) : ContactInfoViewModel {
    override val content: String
        get() = rawInfo

    override val type: Int
        get() = rawType
}
