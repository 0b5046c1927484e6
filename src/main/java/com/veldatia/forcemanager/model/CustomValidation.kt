/*
 * Models a validation rule that Gson maps from JSON, binding each property to the key named in its
 * @SerializedName. Every parameter has a default, so a key missing from the JSON can leave a value
 * such as -1 for mId.
 */
package com.veldatia.forcemanager.model

import com.google.gson.annotations.SerializedName

data class CustomValidation(
    @SerializedName("id") val mId: Long = -1,
    @SerializedName("name") val mName: String = "",
    @SerializedName("entity") val mEntity: String? = "",
    @SerializedName("fieldV2") val mFieldV2: String = "",
    @SerializedName("fieldV4") val mFieldV4: String? = "",
    @SerializedName("type") val mType: String? = "",
    @SerializedName("scope") val mScope: String? = "",
    @SerializedName("userAction") val mUserAction: String? = "",
    @SerializedName("linkToCode") val mLinkToCode: String = "",
)
