/*
 * Holds an optional token string, null when the response has none.
 */
package com.veldatia.forcemanager.repository.network.responses.models.common

import com.google.gson.annotations.SerializedName

class Token(@SerializedName("token")val token: String? = null)
