/*
 * Presents a typed email as a one-line row with no logo and a close icon on the right, using the
 * email itself as the title.
 */
package com.veldatia.forcemanager.features.calendar_rsvp.view.view_model

import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.base.view.adapter.rows.interfaces.OneLineRowInterface

class ExternalAttendeeEmailViewModel(
    private val email: String
): OneLineRowInterface {
    override val lettersFromTitle: String get() = email.substring(0, 1) // Always get first character

    override val title: String get() = email

    override val logoUrl: String? get() = null

    override val rightIcon: Int? get() = R.drawable.ic_close
}
