/*
 * A fixed two-row company list: MockManager's companyHeaderViewModel followed by its
 * companyRowViewModel, built when the list object is created.
 */
package com.veldatia.forcemanager.viewmodule

import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.CompanyHeaderViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.ViewModelList

class CompaniesListViewModel(manager: MockManager) : ViewModelList<CompanyHeaderViewModel> {
    override val viewModels: List<CompanyHeaderViewModel> =
        listOf(MockManager.companyHeaderViewModel, MockManager.companyRowViewModel)
}
