/*
 * Holds a field's visible, mandatory and read-only flags plus a default value, with a
 * create/update enum.
 */
package com.veldatia.forcemanager.model

import android.view.View

data class SmartField (val visible : Boolean, val mandatory : Boolean, val readOnly : Boolean, val defaultValue : String = "") {
    /**
     * Hidden fields map to GONE, so they take no layout space.
     */
    val visibility : Int
        get() = if (visible) View.VISIBLE else View.GONE

    companion object {
        enum class CrudType (val crudName : String) {
            CREATE ("create"),
            UPDATE ("update")
        }
    }
}
