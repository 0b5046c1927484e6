/*
 * Gson-mapped completed and discarded string lists, each starting as its own empty mutable
 * ArrayList.
 */
package com.veldatia.forcemanager.model.dana

import com.google.gson.annotations.SerializedName

data class DanaAudioCardsSave(
    @SerializedName("completed")
    val completed: MutableList<String> = ArrayList(),

    @SerializedName("discarded")
    val discarded: MutableList<String> = ArrayList()
)
