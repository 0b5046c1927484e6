/*
 * Holds one mailing template mapped by Gson from JSON: an id, a name, the template text and its
 * tags.
 */
package com.veldatia.forcemanager.model.mailing

import com.google.gson.annotations.SerializedName

data class MailingTemplate(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("template") val template: String,
    @SerializedName("tags") val tags: List<String>
)
