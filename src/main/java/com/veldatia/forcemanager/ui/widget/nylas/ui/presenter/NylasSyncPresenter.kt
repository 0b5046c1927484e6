/*
 * Fetches Nylas data through NylasManager and translates each callback into calls on the view. The
 * URL request hands its result straight to the view. The status request turns the server's
 * calendar and mail flags into separate per-row updates plus one combined flag.
 */
package com.veldatia.forcemanager.ui.widget.nylas.ui.presenter

import com.veldatia.forcemanager.ui.widget.nylas.manager.NylasManager

class NylasSyncPresenter(
    private val mView: NylasViewPresenterContract.NylasPresenterView,
): NylasViewPresenterContract.NylasPresenter {

    /**
     * Ignores the success flag and forwards data as is, so the view must cope with a null URL.
     */
    override fun getNylasSyncUrl(syncCalendar: Boolean, syncEmail: Boolean) {
        NylasManager.getNylasSyncUrl(syncCalendar, syncEmail) { success, data ->
            mView.onNylasUrlReceived(data)
        }
    }

    /**
     * When data is null, nothing is reported to the view. A null calendar or mail section counts
     * as disabled. For example, calendar enabled with mail null gives true and false for the rows
     * and true for the combined flag.
     */
    override fun getNylasSyncStatus(userEmail: String) {
        NylasManager.getNylasSyncStatus(userEmail) { success, data ->
            data?.run {
                if(success){
                    val calendarEnabled = calendar?.enabled ?: false
                    val emailEnabled = mail?.enabled ?: false
                    mView.run {
                        onCalendarSyncModified(calendarEnabled)
                        onEmailSyncModified(emailEnabled)
                        onNylasSyncChanged(calendarEnabled || emailEnabled)
                    }
                }else{
                    // On failure with data present, only the combined flag is set to true, and
                    // both rows keep their previous state.
                    mView.onNylasSyncChanged(true)
                }
            }
        }
    }
}
