/*
 * Reports how a save ended; onSaveSuccess may carry a result Intent, which defaults to null.
 */
package com.veldatia.forcemanager.ui.crud.interfaces

import android.content.Intent

interface ICrudSave {
    fun onSaveSuccess(data: Intent? = null)
    fun onError(msg: String?)
}
