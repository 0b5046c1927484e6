/*
 * Holds a mutable attachment file name that Gson maps to the "filename" key; it is null until
 * assigned.
 */
package com.veldatia.forcemanager.model

import com.google.gson.annotations.SerializedName

data class EmailAttachmentUploadBody(
    @SerializedName("filename") var filename: String? = null,
)
