/*
 * Wraps the goal and KPI endpoints of FmApi, sending a bearer token fetched fresh from Settings on
 * each call. The suspend functions skip the request for null or empty input, while getDrilldown
 * returns an RxJava Observable for the caller to subscribe to.
 */
package com.veldatia.forcemanager2.rest.managers

import android.annotation.SuppressLint

import com.veldatia.forcemanager.App
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.model.goals.Drilldown
import com.veldatia.forcemanager.model.goals.Goal
import com.veldatia.forcemanager.model.goals.Kpi
import com.veldatia.forcemanager2.rest.FmApi
import com.veldatia.forcemanager2.rest.request.DeleteGoalsBody

import io.reactivex.rxjava3.core.Observable

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import retrofit2.Response

@SuppressLint("CheckResult")
object GoalsAndKpiServicesManager : KoinComponent {

    private val fmApi: FmApi by inject()

    /**
     * A getter rather than a stored value, so every request reads the current token from Settings.
     */
    private val apiToken: String
        get() = Settings.getAPITokenPlusBearer(App.getAppContext())

    /* Normal REST request */

    suspend fun createGoals(goalsToCreate: List<Goal>?) : List<Goal> = when {
        // Null or empty input returns an empty list without calling the API.
        !goalsToCreate.isNullOrEmpty() -> fmApi.createGoals(this.apiToken, goalsToCreate)
        else -> listOf()
    }

    suspend fun updateGoals(updatedFields: List<HashMap<String, Any>>?) : Boolean = when {
        // An empty or null list counts as success with no request; otherwise the result is only
        // whether Retrofit saw a 2xx status.
        !updatedFields.isNullOrEmpty() -> fmApi.updateGoals(this.apiToken, updatedFields).isSuccessful
        else -> true
    }

    suspend fun deleteGoals(ids: List<Long>): Boolean = when {
        ids.isNotEmpty() -> fmApi.deleteGoals(this.apiToken, DeleteGoalsBody(ids)).isSuccessful
        else -> true
    }

    private suspend fun getKpiById(kpiId: Long) = fmApi.getKpis(this.apiToken, kpiId)

    /**
     * Passes id 0 to the same KPI endpoint and returns the raw Retrofit Response, so checking the
     * status and body is left to the caller.
     */
    suspend fun getAllKpis(): Response<List<Kpi>> = getKpiById(0)


    /* RX request */

    @JvmStatic
    fun getDrilldown(goalId: Long): Observable<List<Drilldown>> =
            fmApi.getDrilldown(this.apiToken, goalId)
}
