/*
 * Wraps a server reply in which both dashboards and folders parse into Analytics objects.
 */
package com.veldatia.forcemanager.model.analytics

import com.google.gson.annotations.SerializedName

data class AnalyticsResponse(
    @SerializedName("dashboards")
    val analytics: List<Analytics>,
    @SerializedName("folders")
    val folders: List<Analytics>
)
