/*
 * Copies two fields of the owning what's-next entity once at construction: date takes its
 * dateTime, and time takes its subject.
 */
package com.veldatia.forcemanager.cognitive.parsers

import com.veldatia.forcemanager.viewmodule.ui.interfaces.viewModel.EventNextViewModel

class EventNextViewModelImpl(
    private val outer: WhatsNextViewModelImpl
): EventNextViewModel {

    override val date: String = outer.entity.dateTime

    override val time: String = outer.entity.subject
}
