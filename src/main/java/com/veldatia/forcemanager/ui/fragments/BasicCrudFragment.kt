package com.veldatia.forcemanager.ui.fragments

import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.fragment.app.Fragment
import com.veldatia.forcemanager.exceptions.ValueCrudException
import com.veldatia.forcemanager.ui.crud.components_widget.BaseCrudView
import com.veldatia.forcemanager.managers.ActivityResultContractManager
import com.veldatia.forcemanager.managers.IActivityResultHandler
import com.veldatia.forcemanager.ui.crud.interfaces.ICrudSave

/**
 * Form page hosted by BasicCrudActivity. The host saves through onSaveClicked and gets the
 * outcome back through the ICrudSave it set.
 */
abstract class BasicCrudFragment<T> : Fragment(), IActivityResultHandler {

    protected var crudSave: ICrudSave? = null

    abstract var fieldsContainer: ViewGroup

    open val customActionBarTitle: String? = null

    open val customHomeIcon: Int = -1

    fun setICrudSave(crudSave: ICrudSave) {
        this.crudSave = crudSave
    }

    abstract fun onSaveClicked()

    @Throws(ValueCrudException::class)
    abstract fun getData(checkConditions: Boolean): T

    abstract fun setData(data: T?)

    /**
     * Validated data, or null after the error went to the host.
     */
    fun getDataAndShowError(): T? {
        return try {
            getData(true)
        } catch (e: ValueCrudException) {
            (crudSave ?: activity as? ICrudSave)?.onError(e.message)
            null
        }
    }

    /**
     * A form field's pick (launched under CRUD_ACTION with its "arg_request_code") goes to the fields of the form,
     * each taking the one of its own request code, and then to the fragment's onActivityResult.
     */
    override fun onActivityResultReceived(
        key: ActivityResultContractManager.ActivityResultKey,
        result: ActivityResult
    ) {
        if (key != ActivityResultContractManager.ActivityResultKey.CRUD_ACTION) return
        val requestCode = result.data?.getIntExtra("arg_request_code", -1) ?: -1
        for (i in 0 until fieldsContainer.childCount) {
            (fieldsContainer.getChildAt(i) as? BaseCrudView<*>)?.onActivityResult(requestCode, key.name, result.data)
        }
        @Suppress("DEPRECATION")
        onActivityResult(requestCode, result.resultCode, result.data)
    }
}
