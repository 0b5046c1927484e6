/*
 * Reports a new hour value, as a Long, for the field with the given id.
 */
package com.veldatia.forcemanager.ui.crud.interfaces

interface ITime {
    fun hourChanged(fieldId: String?, hour: Long)
}
