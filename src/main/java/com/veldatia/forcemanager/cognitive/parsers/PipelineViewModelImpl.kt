/*
 * Turns a pipeline scene and its body into a pipeline card. The scene type chooses between the
 * on-time and expired variants, which sets the header string and decides whether a totals brief is
 * built.
 */
package com.veldatia.forcemanager.cognitive.parsers

import com.veldatia.forcemanager.cognitive.R
import com.veldatia.forcemanager.repository.network.responses.models.scenes.ShowPipelineBody
import com.veldatia.forcemanager.repository.network.responses.models.scenes.ShowPipelineScene
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.DoubleEntryViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.PipelineViewModel

/**
 * Represents the transformation result of a [ShowPipelineScene] and its [ShowPipelineBody]
 *
 */
class PipelineViewModelImpl(
    val parser: ViewModelParser,
    val scene: ShowPipelineScene,
    val body: ShowPipelineBody
): PipelineViewModel {

    /**
     * Only the exact type showPipelineOnTime counts as on time. This property must stay above
     * header and brief, which read it during construction.
     */
    override val isOnTime = scene.sceneType == "showPipelineOnTime"

    override val header = parser.getStringByKey(if(isOnTime) R.string.key_watson_display_pipe_hotpipeline_notexpired_cardtitle else R.string.key_watson_display_pipe_hotpipeline_expired_cardtitle)

    // The totals brief is only shown for on-time pipelines
    override val brief: DoubleEntryViewModel? = if(isOnTime) parser.createDoubleEntryViewModel(
        parser.getStringByKey(R.string.key_watson_display_pipe_total_opportunities),
        body.total.toString(), parser.getStringByKey(R.string.key_watson_display_pipe_weighted), body.ponderedValue
    ) else null

    /**
     * DealsList reads only parser and body, which are set before any property initializer runs.
     */
    override val deals = DealsList(this)
}
