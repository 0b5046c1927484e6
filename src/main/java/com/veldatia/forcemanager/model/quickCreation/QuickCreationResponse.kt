/*
 * Gson model of a reply: asunto, hour, date and entity arrive as strings, while contact,
 * opportunity and account reuse QuickCreationEntity.
 */
package com.veldatia.forcemanager.model.quickCreation

import com.google.gson.annotations.SerializedName

/**
 * Strings default to empty and references to null, but all stay nullable, so readers still need
 * null checks.
 */
data class QuickCreationResponse(

    @SerializedName("asunto")
    val mAsunto: String? = "",

    @SerializedName("hour")
    val mHour: String? = "",

    @SerializedName("date")
    val mDate: String? = "",

    @SerializedName("entity")
    val mEntity: String? = "",

    @SerializedName("contact")
    val mContact: QuickCreationEntity? = null,

    @SerializedName("opportunity")
    val mOpportunity: QuickCreationEntity? = null,

    @SerializedName("account")
    val mAccount: QuickCreationEntity? = null

)
