/*
 * Exposes the given content and int type unchanged as a ContactInfoViewModel.
 */
package com.veldatia.forcemanager.viewmodule

import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.ContactInfoViewModel

class CreateContactInfoViewModel(override val content: String, override val type: Int) : ContactInfoViewModel
