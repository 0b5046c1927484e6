/*
 * Reads a Contacts record into a contact header view model once, at construction, copying id, type
 * and name.
 */
package com.veldatia.forcemanager.cognitive.parsers

import com.veldatia.forcemanager.repository.network.responses.models.entities.Contacts
import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.ContactHeaderViewModel

internal class ContactHeaderViewModelImpl(private val contacts: Contacts) : ContactHeaderViewModel {
    override val entityId: String = contacts.entityId
    override val entityType: String = contacts.entityType
    override val name: String = contacts.name
    /**
     * An empty contactType is shown as "-"; a whitespace-only one is kept, because isEmpty tests
     * only length.
     */
    override val description: String = if (contacts.contactType.isEmpty()) "-" else contacts.contactType

}
