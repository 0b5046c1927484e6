/*
 * Recommendation view model with a fixed text and an importance of 1.
 */
package com.veldatia.forcemanager.viewmodule

import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.RecommendationViewModel

class MockRecommendationViewModel : RecommendationViewModel {
    override val content = "Call the account before the proposal expires."
    override val importance = 1
}
