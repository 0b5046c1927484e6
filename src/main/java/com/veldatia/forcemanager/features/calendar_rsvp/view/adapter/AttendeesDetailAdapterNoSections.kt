/*
 * Detail-adapter variant that turns sections off and requires a non-null Context.
 */
package com.veldatia.forcemanager.features.calendar_rsvp.view.adapter

import android.content.Context
import com.veldatia.forcemanager.features.calendar_rsvp.view.view_model.AttendeeDetailViewModel

class AttendeesDetailAdapterNoSections(
    context: Context,
    viewModels: ArrayList<AttendeeDetailViewModel> = arrayListOf(),
) :
    AttendeesDetailAdapter(
        context,
        viewModels,
    ) {

    override fun showSections(): Boolean {
        return false
    }

}
