/*
 * Shared base for the attendee adapters. It sorts incoming models by their natural order, drops
 * duplicates, filters rows by title, and turns a row tap into an analytics event followed by
 * opening the entity detail screen. The context it holds serves both row taps and the subclasses'
 * icon handlers.
 */
package com.veldatia.forcemanager.features.calendar_rsvp.view.adapter

import android.app.Activity
import android.content.Context
import com.veldatia.forcemanager.base.view.adapter.BaseLogoTwoLinesAndIconAdapter
import com.veldatia.forcemanager.features.calendar_rsvp.view.view_model.BaseAttendeeViewModel
import com.veldatia.forcemanager.managers.EntitiesManager
import com.veldatia.forcemanager.managers.TrackedIdEventsManager
import com.veldatia.forcemanager.managers.TrackerMixPanelManager
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager

abstract class BaseAttendeesAdapter<VIEW_MODEL : BaseAttendeeViewModel>(
    val context: Context?,
    viewModels: ArrayList<VIEW_MODEL> = arrayListOf(),
) :
    BaseLogoTwoLinesAndIconAdapter<VIEW_MODEL>(
        viewModels,
    ) {


    override fun sortNewModels(newViewModels: ArrayList<VIEW_MODEL>): ArrayList<VIEW_MODEL> {
        // sorted() compiles only because VIEW_MODEL, through BaseAttendeeViewModel, is Comparable.
        // The result is a new list, and the input is left as it was.
        return ArrayList(
            newViewModels
                .sorted()
        )
    }

    override fun distinctBy(newViewModels: ArrayList<VIEW_MODEL>): ArrayList<VIEW_MODEL> {
        // Two models count as duplicates only when id, attendeeType and address all match, and the
        // first one is kept. For example, id 5 as a contact and id 5 as a user both stay.
        return ArrayList(newViewModels.distinctBy {
            Pair(Pair(it.id, it.attendeeType), it.address)
        })
    }




    override fun onViewHolderClick(adapterClickedPosition: Int) {
        // Taps open anything only with an Activity context and only for contact or user attendees.
        // Every other type ignores the tap.
        if (context is Activity) {
            val mViewModel = viewModelsFilteredList[adapterClickedPosition]
            val attendeeType = mViewModel.attendeeType
            if (attendeeType.isContactOrUser()) {
                // The analytics "from" id depends on whether the attendee is a contact or not. The
                // event is tracked before the detail screen opens.
                val mAnalyticsFrom =
                    TrackerMixPanelManager.getAnalyticsIdFromEntityType(if (attendeeType.isContact()) 2 else 12)
                val mAnalyticsEntity = TrackerMixPanelManager.getAnalyticsIdFromEntityType(16)
                TrackerGlobalManager.trackEvent(
                    context,
                    TrackedIdEventsManager.getSeeDetailsOfEntityEvent(
                        mAnalyticsEntity,
                        mAnalyticsFrom,
                    ),
                    TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL,
                )
                // The detail screen is opened with the id as a string and an empty completion
                // callback.
                EntitiesManager.getInstance()
                    .openDetail(
                        context,
                        attendeeType.getEntityType(),
                        mViewModel.id.toString(),
                    ) {}
            }
        }
    }

    override fun viewModelMatchesSearchedText(viewModel: VIEW_MODEL, searchedText: String): Boolean {
        // A case-insensitive substring match on the title. An empty search string matches every
        // row.
        return  viewModel.title.contains(searchedText, ignoreCase = true)
    }

}
