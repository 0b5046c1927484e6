/*
 * Comment view model whose type, date, author name, place name and content are all Strings.
 */
package com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel

interface CommentViewModel : BaseViewModelI {
    val type: String

    val date: String

    val authorName: String

    val placeName: String

    val content: String
}
