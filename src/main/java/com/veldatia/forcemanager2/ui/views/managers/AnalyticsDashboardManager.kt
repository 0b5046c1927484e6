/*
 * Requests analytics dashboard URLs from the server through the injected FmApi and returns each
 * answer as an RxJava Single of ResponseUrl for the caller to subscribe to. Both calls send the
 * bearer token, which is read from Settings at the moment of the call.
 */
package com.veldatia.forcemanager2.ui.views.managers

import com.veldatia.forcemanager.App
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.client.rest.ResponseUrl
import com.veldatia.forcemanager2.rest.FmApi
import io.reactivex.rxjava3.core.Single
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object AnalyticsDashboardManager : KoinComponent {
    private val fmApi: FmApi by inject()
    private val apiToken: String
        get() = Settings.getAPITokenPlusBearer(App.getAppContext())

    /**
     * Fixed domain sent with the report-based dashboard request. The dashboard-id request does not
     * send it.
     */
    private const val ANALYTICS_DOMAIN = "app.crm.example"

    fun getAnalyticsDashboard(reportID: Long, entityType: String, entityId: Long): Single<ResponseUrl> {
        return fmApi.getAnalyticsDashboardURL(apiToken, reportID, ANALYTICS_DOMAIN, entityType, entityId)
    }

    fun getAnalyticsDashboard2(dashboardId: Long): Single<ResponseUrl> {
        return fmApi.getAnalyticsDashboard(apiToken, dashboardId)
    }
}
