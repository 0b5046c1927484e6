/*
 * Defines a screen that validates, saves and clones an edited entity, and can turn its save action
 * on or off. Reading the model, validating, cloning and saving are all declared to throw
 * ValueCrudException.
 */
package com.veldatia.forcemanager.ui.crud.interfaces

import com.veldatia.forcemanager.exceptions.ValueCrudException
import com.veldatia.forcemanager.model.interfaces.IModel
import com.veldatia.forcemanager.shareProjectClasses.Callback

interface ICrudEntitySave {
    /**
     * saveCompletion defaults to null, so callers can leave it out.
     */
    @Throws(ValueCrudException::class)
    fun saveEntity(model: IModel?, saveCompletion: Callback.Success? = null)
    @get:Throws(ValueCrudException::class)
    val model: IModel?
    @Throws(ValueCrudException::class)
    fun validateEntity(completion: Callback.SuccessObject<IModel>?)
    @Throws(ValueCrudException::class)
    fun cloneEntity(): IModel
    fun finishAfterSave(): Boolean
    val draftModel: IModel
    fun enableSave()
    fun disableSave(showMessage: Boolean)
}
