package com.veldatia.forcemanager2.ui.views.managers

import com.veldatia.forcemanager.utils.DebugLog
import org.json.JSONObject

/**
 * Posts the "form" object of the progress data as the CRUD progress data
 * and clears the next message to send.
 *
 * @param progressText The progress JSON holding the "form" object.
 */
internal fun processLineProgressData(progressText: JSONObject) {
    // getJSONObject throws JSONException when "form" is absent or not an object, so nothing is
    // posted and nextToSend stays set.
    DebugLog.d("JPS", "Event progress danaManager pre post value ${progressText.getJSONObject("form")}")
    DanaManager.progressCrudData.postValue(progressText.getJSONObject("form"))
    DanaManager.nextToSend = ""
}
