/*
 * Base for list adapters that let the user pick several rows: it keeps the picked entities in a
 * map keyed by id, seeded from the caller's list, and draws either a tinted selection mark or the
 * subclass's photo for each row.
 */
package com.veldatia.forcemanager2.ui.adapter

import android.content.Context
import android.graphics.drawable.Drawable

import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.model.MultiSelectEntity
import com.veldatia.forcemanager.ui.widget.CustomImageView
import com.veldatia.forcemanager.utils.UtilsFunctions
import com.veldatia.forcemanager2.ui.model.ViewModel

abstract class BaseMultiCursorAdapter<T : ViewModel<*>> (context: Context, itemsSelected: ArrayList<MultiSelectEntity>?) : BaseIModelAdapter<T>(context) {

    @JvmField
    protected var modelsSelected = HashMap<Long, MultiSelectEntity>()
    @JvmField
    protected val selectedIcon: Drawable = UtilsFunctions.tintDrawable(context, R.drawable.select_oval, R.color.actionMajor_500)!!

    init {
        init()
        // A later entity with the same id replaces an earlier one; a null list starts empty.
        itemsSelected?.forEach { entity ->
            modelsSelected[entity.id] = entity
        }
    }

    /**
     * Returns a new list on each call, in map order rather than input order.
     */
    val itemsSelected: ArrayList<MultiSelectEntity>
        get() = ArrayList(modelsSelected.values)


    protected fun modifyIcon(icon:CustomImageView, id: String?, isSelected:Boolean, name:String = ""){
        if(isSelected){
            icon.setImageDrawable(selectedIcon)
            icon.setPadding(0,0,0,0)
        }else{
            getPhoto(icon, id, name)
        }
    }

    abstract fun getPhoto(icon: CustomImageView?, idLogo: String?, name:String = "")
}
