/*
 * Company header view model with fixed values: entity id 1 of type accounts, and MockManager's
 * company name.
 */
package com.veldatia.forcemanager.viewmodule

import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.CompanyHeaderViewModel

class MockCompanyHeaderViewModel : CompanyHeaderViewModel {
    override val entityId = "1"
    override val entityType = "accounts"
    override val type = "Company type"
    override val name = MockManager.companyName
    override val distance = "1,2 km"
    override val rating = "A"
}
