/*
 * Builds an activity brief from shared mock data. The header is a new text header showing
 * MockManager.companyName. The body is the single activityBriefBodyViewModel instance held by
 * MockManager.
 */
package com.veldatia.forcemanager.viewmodule

import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.ActivityBriefBodyViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.ActivityBriefViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.TextHeaderViewModel

class MockActivityBriefViewModel(private val manager: MockManager) :
    ActivityBriefViewModel {
    override val header: TextHeaderViewModel = MockManager.createTextHeaderViewModel(MockManager.companyName)
    override val body: ActivityBriefBodyViewModel = MockManager.activityBriefBodyViewModel
}
