// Stand-in for Flagsmith's Flag (com.flagsmith.entities): a feature flag as the Flagsmith API sends it, for Gson.
package com.flagsmith.entities

import com.google.gson.annotations.SerializedName

data class Flag(
    val feature: Feature,
    @SerializedName("feature_state_value") val featureStateValue: Any?,
    val enabled: Boolean
)

data class Feature(
    val id: Long,
    val name: String,
    val type: String?
)
