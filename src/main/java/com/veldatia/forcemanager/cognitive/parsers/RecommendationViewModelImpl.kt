/*
 * Presents the warning text of an important-information detail scene as a recommendation.
 */
package com.veldatia.forcemanager.cognitive.parsers

import com.veldatia.forcemanager.repository.network.responses.models.scenes.ShowImportantInformationDetailSceneData
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.RecommendationViewModel

/**
 * Represents the transformation result of a [ShowImportantInformationDetailSceneData]
 *
 */
class RecommendationViewModelImpl(
    private val data: ShowImportantInformationDetailSceneData
): RecommendationViewModel {

    override val content: String = data.warning

    /**
     * Every recommendation built here gets the same importance of 1, whatever the scene data
     * holds.
     */
    override val importance: Int = 1
}
