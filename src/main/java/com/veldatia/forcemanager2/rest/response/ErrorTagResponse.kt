/*
 * Carries an error text and a tag, each defaulting to empty.
 */
package com.veldatia.forcemanager2.rest.response

data class ErrorTagResponse(
    val error: String = "",
    var tag: String = ""
)
