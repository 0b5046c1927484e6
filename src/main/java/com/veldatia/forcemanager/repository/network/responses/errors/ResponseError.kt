/*
 * Carries a numeric code and an error message as a throwable exception.
 */
package com.veldatia.forcemanager.repository.network.responses.errors

class ResponseError(
    val code: Int,
    val error: String
) : Exception()
