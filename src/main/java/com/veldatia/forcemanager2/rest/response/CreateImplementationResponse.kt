/*
 * Response fields default when absent; isStatusOK holds only when status equals STATUS.SUCCESS, id
 * 1.
 */
package com.veldatia.forcemanager2.rest.response

data class CreateImplementationResponse(
    val server: String = "",
    var fullName: String = "",
    var status: Int = -1,
    var userId: Long = -1L,
    var error: String = ""
) {
    fun isStatusOK(): Boolean {
        return status == STATUS.SUCCESS.id
    }
}
