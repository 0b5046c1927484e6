/*
 * Recommendation holding String content and an Int importance.
 */
package com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel

interface RecommendationViewModel : BaseViewModelI {

    val content: String

    val importance: Int

}
