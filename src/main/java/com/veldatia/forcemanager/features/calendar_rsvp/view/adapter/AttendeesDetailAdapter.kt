/*
 * Read-only attendee adapter that inflates WidgetLogoTwoTextsAndIcon rows and lets showSections()
 * decide whether holders show sections. Tapping a row's right icon opens a bottom sheet of
 * contacting options built from that attendee's phone, address, id and type. The class is open so
 * that a subclass can turn sections off.
 */
package com.veldatia.forcemanager.features.calendar_rsvp.view.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.veldatia.forcemanager.base.view.widgets.WidgetLogoTwoTextsAndIcon
import com.veldatia.forcemanager.features.calendar_rsvp.view.adapter.view_holders.AttendeeDetailViewHolder
import com.veldatia.forcemanager.features.calendar_rsvp.view.view_model.AttendeeDetailViewModel
import com.veldatia.forcemanager.ui.menu.BottomSheetDialogManager

open class AttendeesDetailAdapter(
    context: Context?,
    viewModels: ArrayList<AttendeeDetailViewModel> = arrayListOf(),
) :
    BaseAttendeesAdapter<AttendeeDetailViewModel>(
        context,
        viewModels,
    ) {

    init {
        adapterItemClickedListener = this
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttendeeDetailViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(getViewHolderLayout(), parent, false) as WidgetLogoTwoTextsAndIcon
        // showSections() is read once for each created holder, so an override takes effect for
        // every row this adapter creates.
        return AttendeeDetailViewHolder(v, adapterItemClickedListener, showSections())
    }

    override fun onRightIconClicked(adapterClickedPosition: Int) {
        // The bottom sheet needs an Activity context. With any other context, a null context or a
        // negative position, the tap does nothing.
        if (context is Activity && adapterClickedPosition > -1) {
            val mViewModel = viewModelsFilteredList[adapterClickedPosition]

            BottomSheetDialogManager.showContactingOptions(
                context,
                mViewModel.phone,
                mViewModel.address,
                mViewModel.id,
                mViewModel.attendeeType.getEntityType(),
                mViewModel.attendeeType,
            )
        }
    }

}
