/*
 * Carries one task row whose name, company, contact, date, time and completion flag all come from
 * the constructor and never change.
 */
package com.veldatia.forcemanager.viewmodule

import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.TaskRowViewModel

class MockTaskRowViewModel(override val name: String, override val company: String, override val contact: String, override val date: String, override val time: String, override val isCompleted: Boolean) : TaskRowViewModel {


}
