/*
 * Uses the default activity form with its own layout and tags newly built activities as
 * VIDEOGESTION.
 */
package com.veldatia.forcemanager.ui.crud.views_widget

import android.content.Context
import android.util.AttributeSet
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.exceptions.ValueCrudException
import com.veldatia.forcemanager.model.Activities

/**
 * Activity form of type VIDEOGESTION: date, time, company, contacts, opportunity and notes.
 */
class ActivityVideoGestionCrudEntityWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ActivityDefaultCrudEntityWidget(context, attrs, defStyleAttr) {

    override fun getLayout(): Int = R.layout.widget_crud_activity_videogestion

    @Throws(ValueCrudException::class)
    override fun getModel(checkConditions: Boolean): Activities? {
        return super.getModel(checkConditions)?.also {
            // Only a new activity, where activitiesUpdate is null, gets this type; an edited one
            // keeps the type the default form gave it, and a null model is returned as it is.
            if (activitiesUpdate == null) {
                it.tipoGestionSFM = Activities.ACTIVITY_TYPE.VIDEOGESTION
            }
        }
    }
}
