/*
 * Offers a fixed deal list of two rows, each made by MockManager.createDealRowViewModel with its
 * own name, numeric value, amount text and flag.
 */
package com.veldatia.forcemanager.viewmodule

import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.DealRowViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.ViewModelList

class MockDealsListViewModel(manager: MockManager) : ViewModelList<DealRowViewModel> {
    /**
     * The list is built once per instance, so repeated reads return the same row objects.
     */
    override val viewModels: List<DealRowViewModel> = listOf(
            MockManager.createDealRowViewModel("Deal name1", 33, "9000€", "Deal management type", false, "dd/M/yyyy"),
            MockManager.createDealRowViewModel("Deal name2", 75, "100€", "Deal management type", true, "dd/M/yyyy")
    )

}
