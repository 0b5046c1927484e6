/*
 * Help row view model: a title and the given options turned into a list.
 */
package com.veldatia.forcemanager.viewmodule

import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.HelpRowViewModel

class CreateHelpRowViewModel(override val title: String, options: Array<out String>) : HelpRowViewModel {
    override val options: List<String> = options.toList()
}
