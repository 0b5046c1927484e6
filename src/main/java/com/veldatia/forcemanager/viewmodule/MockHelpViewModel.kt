/*
 * Lists four help topics, each a title followed by example phrases, built through
 * MockManager.createHelpRowViewModel.
 */
package com.veldatia.forcemanager.viewmodule

import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.HelpRowViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.ViewModelList

class MockHelpViewModel(manager: MockManager) : ViewModelList<HelpRowViewModel> {
    /**
     * Three topics pass two examples and Filter passes one, so createHelpRowViewModel is called
     * with both two and three strings; the curly quotes are part of the example text.
     */
    override val viewModels: List<HelpRowViewModel> = listOf(
            MockManager.createHelpRowViewModel("What's next?", "“What´s your next appointment?”", "“What´s your next event?”"),
            MockManager.createHelpRowViewModel("Call contacts", "“Call to Jamie”", "“Call to account IBM”"),
            MockManager.createHelpRowViewModel("Filter", "“Show me accounts close to me”"),
            MockManager.createHelpRowViewModel("Summary of my day", "“Show me what I did today”", "“Let´s go over what happend today”")
    )

}
