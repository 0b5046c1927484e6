/*
 * Contact header view model of fixed strings; its description is built from
 * MockManager.companyName at construction.
 */
package com.veldatia.forcemanager.viewmodule

import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.ContactHeaderViewModel

class MockContactHeaderViewModel : ContactHeaderViewModel {
    override val entityId = "1"
    override val entityType = "contacts"
    override val name = "Contact name"
    override val description = "Position at ${MockManager.companyName}"
}
