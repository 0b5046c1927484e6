package com.veldatia.forcemanager.features.calendar_rsvp.view.view_model

import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.base.view.adapter.rows.interfaces.OneLineRowInterface

/**
 * One-line row for a typed email. The email itself is the title, no logo is shown, and it has a
 * close icon.
 */
class ExternalAttendeeEmailViewModel(
    private val email: String
): OneLineRowInterface {
    override fun getLettersFromTitle(): String = email.substring(0, 1) // Always get first character

    override fun getTitle(): String = email

    override fun getLogoUrl(): String? = null

    override fun getRightIcon(): Int? = R.drawable.ic_close
}
