/*
 * Returns constant date and time strings shaped like format patterns for the next event, the same
 * text on every read.
 */
package com.veldatia.forcemanager.viewmodule

import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.EventNextViewModel

class MockEventNextViewModel : EventNextViewModel {
    override val date: String
        get() = "dd/MM/yyyy"
    override val time: String
        get() = "HH:mm"


}
