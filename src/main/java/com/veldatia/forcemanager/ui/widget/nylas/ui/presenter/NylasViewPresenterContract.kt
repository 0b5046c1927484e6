/*
 * Defines the presenter requests and the view callbacks that link NylasSyncPresenter to the screen
 * hosting the sync rows.
 */
package com.veldatia.forcemanager.ui.widget.nylas.ui.presenter

import com.veldatia.forcemanager.ui.widget.nylas.manager.NylasManager

interface NylasViewPresenterContract {

    interface NylasPresenter {
        fun getNylasSyncUrl(syncCalendar: Boolean, syncEmail: Boolean)
        fun getNylasSyncStatus(userEmail: String)
    }

    interface NylasPresenterView {
        /**
         * The url may be null because the presenter forwards the manager's data unchecked.
         */
        fun onNylasUrlReceived(url: String?)
        /**
         * NylasSyncRowWidget calls this after the user accepts its dialog and the checkbox has
         * flipped.
         */
        fun nylasRowCheckboxStatusChanged()
        /**
         * anyEnabled is true when either sync is enabled, and it is also true when the status
         * request fails but data is returned.
         */
        fun onNylasSyncChanged(anyEnabled: Boolean)
        fun onCalendarSyncModified(enabled: Boolean)
        fun onEmailSyncModified(enabled: Boolean)
        fun onStatusReceived(nylasStatus: NylasManager.NylasStatus)
    }
}
