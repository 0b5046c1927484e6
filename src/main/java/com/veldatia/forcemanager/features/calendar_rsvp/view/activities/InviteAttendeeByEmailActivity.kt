/*
 * Shows an InviteAttendeeByEmailFragment inside the shared list container, under a back-arrow
 * action bar with a localized invite-by-email title.
 */
package com.veldatia.forcemanager.features.calendar_rsvp.view.activities

import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.features.calendar_rsvp.view.fragments.InviteAttendeeByEmailFragment
import com.veldatia.forcemanager.ui.activity.base.BaseListFragmentActivityContainer2
import com.veldatia.forcemanager.ui.strings.StringsManager

class InviteAttendeeByEmailActivity : BaseListFragmentActivityContainer2() {
    /**
     * Creates the fragment lazily and overwrites a fragment of any other type, so the cast in the
     * return statement cannot fail.
     */
    override fun getFragment(): InviteAttendeeByEmailFragment {
        // Reuse the current fragment only when it is already the right type
        if (this.fragment !is InviteAttendeeByEmailFragment) {
            this.fragment = InviteAttendeeByEmailFragment()
        }
        return this.fragment as InviteAttendeeByEmailFragment
    }


    override fun getActionBarTitle(): String =
        StringsManager.getString(this, R.string.key_label_invite_attendee_by_email)


    override fun getActionBarIcon() = R.drawable.ic_arrow_back

    override fun getCurrentEntity() = -1
}
