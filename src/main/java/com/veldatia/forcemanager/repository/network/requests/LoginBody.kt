package com.veldatia.forcemanager.repository.network.requests

import com.google.gson.annotations.SerializedName

/**
 * Body of the cognitive API login.
 */
data class LoginBody(
    @SerializedName("user") val user: String,
    @SerializedName("password") val password: String
)
