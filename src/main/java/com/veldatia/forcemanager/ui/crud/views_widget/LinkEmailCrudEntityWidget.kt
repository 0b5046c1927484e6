/*
 * Makes the link widget record email activities: when a picked entity comes back as an activity
 * result, it is read from the returned intent and passed on only if it is a Contacto, and any
 * other type is ignored.
 */
package com.veldatia.forcemanager.ui.crud.views_widget

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet

import com.veldatia.forcemanager.managers.IntentManager
import com.veldatia.forcemanager.model.Activities
import com.veldatia.forcemanager.model.Contacto
import com.veldatia.forcemanager.model.interfaces.IModel

class LinkEmailCrudEntityWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) :
    LinkCrudEntityWidget(context, attrs) {

    override fun getActivitySubtype(): Activities.ACTIVITY_TYPE = Activities.ACTIVITY_TYPE.EMAIL

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed picks are dropped, while super still runs first so the base widget
        // sees every result.
        if (resultCode == Activity.RESULT_OK) {
            onEntitySelectedFirstStep(IntentManager.getEntityObject(context, data))
        }
    }

    override fun onEntitySelectedFirstStep(entity: IModel?) {
        when (entity) {
            is Contacto -> {
                onContactSelected(entity)
            }

            else -> {
            }
        }
    }
}
