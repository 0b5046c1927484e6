/*
 * Body data holding a list of Section entities read from the "entities" key.
 */
package com.veldatia.forcemanager.repository.network.responses.models.scenes.base

import com.google.gson.annotations.SerializedName
import com.veldatia.forcemanager.repository.network.responses.models.common.Section
import com.veldatia.forcemanager.repository.network.utils.literals.Transform

/**
 * Unlike the BaseBody fields, this list has no default value.
 */
class FormInputListHelpBodyData(
    @SerializedName("entities")
    @Transform
    val entities: List<Section>
): BaseBodyData()
