/*
 * Form widget for a WhatsApp activity that extends the default activity form with a contact picker
 * and a read-only message field. findViewsCustom binds the views, setDataModel fills them from a
 * stored activity, and getModel writes the contact back and marks the result as a WhatsApp
 * activity. The contact and folder views are registered as dependents of the company field, so the
 * views must be bound before fillCustomDynamicFieldsMap reads them.
 */
package com.veldatia.forcemanager.ui.crud.views_widget

import android.content.Context
import android.util.AttributeSet

import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.model.Activities
import com.veldatia.forcemanager.ui.crud.components_widget.CrudEntityView
import com.veldatia.forcemanager.ui.crud.components_widget.CrudNotesTextView
import com.veldatia.forcemanager.ui.crud.components_widget.interfaces.IDependenciesDynamicsViews
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator
import com.veldatia.forcemanager.utils.FormatsUtils
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible

class ActivityWhatsappCrudEntityWidget @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ActivityDefaultCrudEntityWidget(context, attrs, defStyleAttr) {

    /**
     * Assigned in findViewsCustom; reading either one before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mContact : CrudEntityView
    lateinit var mWhatsappMessage : CrudNotesTextView

    override fun findViewsCustom() {
        super.findViewsCustom()
        mContact = findViewById(R.id.entityContact)
        mWhatsappMessage = findViewById(R.id.whatsapp_message)
        crudDocumentSelectionView = findViewById(R.id.document)
    }

    /**
     * Replaces any list the superclass put under entityCompany, so only the contact and folder
     * views are listed as depending on the company field.
     */
    override fun fillCustomDynamicFieldsMap() {
        super.fillCustomDynamicFieldsMap()
        val listCompany = ArrayList<IDependenciesDynamicsViews>()
        listCompany.add(mContact)
        listCompany.add(entityFolder)
        customDynamicsMap[entityCompany] = listCompany
    }



    /**
     * Contact id and name are copied as given; the message view is filled, shown and locked only
     * when the text is non-empty, otherwise it keeps its layout state. A null whatsappMessage
     * makes the !! throw NullPointerException.
     */
    override fun setDataModel(activity: Activities) {
        super.setDataModel(activity)
        mContact.setData(activity.idContacto.toString(), activity.contactoNombre)
        val message = activity.whatsappMessage!!
        if (message.isNotEmpty()) {
            mWhatsappMessage.setData(StringMediator(message))
            mWhatsappMessage.toVisible()
            mWhatsappMessage.setReadOnly(true)
        }
    }

    /**
     * Preselects the contact through its id, converted to a string and passed as the default value
     * rather than as chosen data.
     */
    override fun setContactId(contactId: Long) {
        mContact.setParticularDefaultValue(contactId.toString())
    }

    /**
     * Returns the superclass model as is when it is null; otherwise the type is set to WHATSAPP
     * and the contact fields come from the picker.
     */
    override fun getModel(checkConditions: Boolean) : Activities? {
        val toReturn = super.getModel(checkConditions)
        toReturn?.let {
            it.tipoGestionSFM = Activities.ACTIVITY_TYPE.WHATSAPP

            val selectedIdValueCompany = mContact.getData(checkConditions)

            // With no contact chosen, the contact is cleared and its id set to -1; otherwise the
            // chosen id string is parsed with FormatsUtils.parseLong and the display value kept as
            // the contact name.
            if (selectedIdValueCompany == null) {
                it.setContacto(null)
                it.idContacto = -1
            } else {
                it.idContacto = FormatsUtils.parseLong(selectedIdValueCompany.id)
                it.contactoNombre = selectedIdValueCompany.value
            }
        }

        return toReturn
    }

    override fun getLayout(): Int= R.layout.widget_crud_whatsapp_activity
}
