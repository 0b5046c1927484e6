/*
 * Adds a request to show a dialog to the save callback.
 */
package com.veldatia.forcemanager.ui.crud.interfaces

interface ICrudSaveGoals : ICrudSave {
    fun showDialog()
}
