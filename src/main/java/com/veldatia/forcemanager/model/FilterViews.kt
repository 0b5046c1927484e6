/*
 * Adapts a ValueList entry to FastFilterOptionI, using its id as the option id and its description
 * as the name. getEntityTypeId turns the serialized entity name into a numeric type through
 * ForceManagerEntityManager.getEntityIdFromCrud. clone is made public and delegates to ValueList.
 */
package com.veldatia.forcemanager.model

import com.google.gson.annotations.SerializedName
import com.veldatia.forcemanager.managers.ForceManagerEntityManager
import com.veldatia.forcemanager.model.interfaces.FastFilterOptionI

data class FilterViews
    (
        @SerializedName("entity")
        val entityName: String
) : ValueList(), FastFilterOptionI {
    public override fun clone(): Any {
        return super.clone()
    }

    override fun getOptionId(): Int {
        return this.id
    }

    override fun getName(): String {
        return this.description
    }

    override fun getAction(): String {
        // Action not supported
        return ""
    }

    fun getEntityTypeId(): Int {
        return ForceManagerEntityManager.getEntityIdFromCrud(this.entityName)
    }
}
