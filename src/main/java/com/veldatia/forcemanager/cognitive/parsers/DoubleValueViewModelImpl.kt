/*
 * Pairs two strings as the left and right sides of a DoubleValueViewModel; no formatting or null
 * handling is needed, since both are non-null.
 */
package com.veldatia.forcemanager.cognitive.parsers

import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.DoubleValueViewModel

/**
 * Passes both sides through unchanged.
 */
internal class DoubleValueViewModelImpl(
    private val rawLeft: String,
    private val rawRight: String
) : DoubleValueViewModel {
    override val left: String
        get() = rawLeft

    override val right: String
        get() = rawRight
}
