/*
 * A fixed company row with a hard-coded id, entity type, type, distance and rating; only the name
 * comes from MockManager.companyName.
 */
package com.veldatia.forcemanager.viewmodule

import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.CompanyHeaderViewModel

class CompanyRowViewModel : CompanyHeaderViewModel {
    override val entityId = "2"
    override val entityType = "accounts"
    override val type = "Company type"
    override val name = MockManager.companyName
    override val distance = "300 m"
    override val rating = "B"
}
