/*
 * Gson model holding the account, opportunity and contact references sent with a request.
 */
package com.veldatia.forcemanager.model.quickCreation

import com.google.gson.annotations.SerializedName

/**
 * Each reference defaults to null, so callers can set only the ones they have.
 */
data class Dependencies(

    @SerializedName("account")
    val account: QuickCreationEntity? = null,

    @SerializedName("opportunity")
    val opportunity: QuickCreationEntity? = null,

    @SerializedName("contact")
    val contact: QuickCreationEntity? = null

)
