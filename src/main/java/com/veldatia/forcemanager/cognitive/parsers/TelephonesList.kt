/*
 * Lists a contact's two phone numbers as contact info view models made by the parser, and both
 * calls pass 0 as the second argument.
 */
package com.veldatia.forcemanager.cognitive.parsers

import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.ContactInfoViewModel
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.ViewModelList

class TelephonesList(
    private val outer: PhonesViewModelImpl
): ViewModelList<ContactInfoViewModel> {

    /**
     * Each read of this getter builds a new list and calls the parser twice, so the list always
     * holds two entries: phone1, then phone2.
     */
    override val viewModels: List<ContactInfoViewModel>
        get() {

            return mutableListOf<ContactInfoViewModel>().apply {

                add(outer.parser.createContactInfoViewModel(outer.entity.phone1, 0))
                add(outer.parser.createContactInfoViewModel(outer.entity.phone2, 0))

            }

        }

}
