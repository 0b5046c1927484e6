/*
 * Gson model of a titled section whose string elements may arrive under either the "elements" or
 * the "examples" key.
 */
package com.veldatia.forcemanager.repository.network.responses.models.common

import com.google.gson.annotations.SerializedName
import com.veldatia.forcemanager.repository.network.utils.literals.Transform

class Section(
    @SerializedName(value = "elements", alternate = ["examples"])
    @Transform
    val elements: Array<String>,

    @SerializedName("title")
    @Transform
    val title: String
)
