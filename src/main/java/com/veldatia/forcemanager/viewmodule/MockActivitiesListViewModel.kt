/*
 * Supplies the activities list with a fixed set of rows, built once at construction through
 * MockManager.createActivityRowViewModel. Every row carries the same company, owner, content, date
 * and name text, so the rows differ only in their Int type value.
 */
package com.veldatia.forcemanager.viewmodule

import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.ActivityRowViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.ViewModelList

class MockActivitiesListViewModel(private val manager: MockManager) : ViewModelList<ActivityRowViewModel> {

    /**
     * Twelve rows: the first eleven pass type 0 and the last passes type 1. The date argument is
     * the literal text dd/MM/yyyy, not a formatted date. The list is a read-only val filled
     * eagerly when the instance is created, so its contents stay the same for the life of the
     * object.
     */
    override val viewModels: List<ActivityRowViewModel> = listOf(
        MockManager.createActivityRowViewModel(MockManager.companyName, "Owner name", "Content of the activity", "dd/MM/yyyy", 0, "Activity's name"),
        MockManager.createActivityRowViewModel(MockManager.companyName, "Owner name", "Content of the activity", "dd/MM/yyyy", 0, "Activity's name"),
        MockManager.createActivityRowViewModel(MockManager.companyName, "Owner name", "Content of the activity", "dd/MM/yyyy", 0, "Activity's name"),
        MockManager.createActivityRowViewModel(MockManager.companyName, "Owner name", "Content of the activity", "dd/MM/yyyy", 0, "Activity's name"),
        MockManager.createActivityRowViewModel(MockManager.companyName, "Owner name", "Content of the activity", "dd/MM/yyyy", 0, "Activity's name"),
        MockManager.createActivityRowViewModel(MockManager.companyName, "Owner name", "Content of the activity", "dd/MM/yyyy", 0, "Activity's name"),
        MockManager.createActivityRowViewModel(MockManager.companyName, "Owner name", "Content of the activity", "dd/MM/yyyy", 0, "Activity's name"),
        MockManager.createActivityRowViewModel(MockManager.companyName, "Owner name", "Content of the activity", "dd/MM/yyyy", 0, "Activity's name"),
        MockManager.createActivityRowViewModel(MockManager.companyName, "Owner name", "Content of the activity", "dd/MM/yyyy", 0, "Activity's name"),
        MockManager.createActivityRowViewModel(MockManager.companyName, "Owner name", "Content of the activity", "dd/MM/yyyy", 0, "Activity's name"),
        MockManager.createActivityRowViewModel(MockManager.companyName, "Owner name", "Content of the activity", "dd/MM/yyyy", 0, "Activity's name"),
        MockManager.createActivityRowViewModel(MockManager.companyName, "Owner name", "Content of the activity", "dd/MM/yyyy", 1, "Activity's name")
    )
}
