/*
 * Presents a contact's name and telephones; TelephonesList builds the phone list by reading parser
 * and entity back from this object.
 */
package com.veldatia.forcemanager.cognitive.parsers

import com.veldatia.forcemanager.repository.network.responses.models.entities.Contacts
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.PhonesViewModel

class PhonesViewModelImpl(
    val parser: ViewModelParser,
    val entity: Contacts,
): PhonesViewModel {

    override val contactName: String = entity.name

    override val telephones = TelephonesList(this)
}
