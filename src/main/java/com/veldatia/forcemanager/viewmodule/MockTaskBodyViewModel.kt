/*
 * Task body view model: fixed time and date patterns, and not expired.
 */
package com.veldatia.forcemanager.viewmodule

import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.TaskBodyViewModel

class MockTaskBodyViewModel : TaskBodyViewModel {
    override val time = "HH:mm"
    override val date = "dd/MM/yyyy"
    override val isExpired = false
}
