/*
 * A single contact info item: an Int type plus its String content.
 */
package com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel

interface ContactInfoViewModel : BaseViewModelI {
    val type: Int
    val content: String
}
