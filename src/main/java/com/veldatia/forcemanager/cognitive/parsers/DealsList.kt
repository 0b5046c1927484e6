/*
 * Builds one deal row view model per row of the owning pipeline's body, in row order, by handing
 * each row to the pipeline's parser.
 */
package com.veldatia.forcemanager.cognitive.parsers

import com.veldatia.forcemanager.repository.network.responses.models.entities.Opportunity
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.DealRowViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.ViewModelList

class DealsList(
    private val outer: PipelineViewModelImpl
): ViewModelList<DealRowViewModel> {

    override val viewModels: List<DealRowViewModel>

    init {

        viewModels = List(outer.body.rows.size){

            // Each row must be an Opportunity, or the cast throws.
            outer.parser.getDealRowViewModel(outer.body.rows[it] as Opportunity)

        }

    }

}
