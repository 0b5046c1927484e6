/*
 * Tracks the free or busy state of one attendee row over a time range. The presenter asks the
 * injected availability manager about a single user and passes each stream event to its view as an
 * availability state. The row shows "loading" when the subscription starts. It then shows
 * "available" or "busy" from the matching entries, or "unknown" on error. An empty result is
 * treated as an error.
 */
package com.veldatia.forcemanager.features.calendar_rsvp.presenters

import com.veldatia.forcemanager.features.calendar_rsvp.model.Attendee
import com.veldatia.forcemanager.managers.UsersAvailabilityManager
import com.veldatia.forcemanager.model.users.UserAvailabilityEntity
import com.veldatia.forcemanager.utils.DebugLog
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AttendeeCRUDRowPresenterImpl(private val presenterView: AttendeeViewPresenterContract.AttendeeCrudRowView) :
    AttendeeViewPresenterContract.AttendeeCrudRowPresenter, KoinComponent {

    private val usersAvailabilityManager: UsersAvailabilityManager by inject()

    override fun loadAvailability(mUserId: Int, mInitDate: Long, mEndDate: Long) {
        // The manager is queried for a one-element user array. The callbacks below are the only
        // way results reach the view, and nothing keeps the Disposable.
        usersAvailabilityManager.getUserAvailability(arrayOf(mUserId),
            mInitDate, mEndDate, object : Observer<List<UserAvailabilityEntity>> {
                override fun onSubscribe(d: Disposable) {
                    presenterView.setAvailability(Attendee.AttendeeAvailability.ATTENDEE_LOADING)
                }

                // Only entries whose user_id equals the requested id are applied, in order, so the
                // last matching entry decides the state shown. If the list is non-empty but has no
                // matching entry, no state is set and the row keeps its loading state.
                override fun onNext(result: List<UserAvailabilityEntity>) {
                    if (!result.isNullOrEmpty()) {
                        result.filter { it.user_id == mUserId }.forEach {
                            if (it.isAvailable) {
                                presenterView.setAvailability(Attendee.AttendeeAvailability.ATTENDEE_AVAILABLE)
                            } else {
                                presenterView.setAvailability(Attendee.AttendeeAvailability.ATTENDEE_BUSY)
                            }
                        }
                    } else {
                        // A null or empty list goes through the same error path, so the row ends
                        // in the unknown state instead of staying on loading.
                        onError(Exception("Empty list"))
                    }
                }

                override fun onError(e: Throwable) {
                    DebugLog.e(javaClass.simpleName, e.message)
                    presenterView.setAvailability(Attendee.AttendeeAvailability.ATTENDEE_UNKNOWN_AVAILABILITY)
                }

                override fun onComplete() {}

            })
    }

}
