/*
 * Base widget that binds an activity's company, contact and opportunity cells and writes the links
 * back when the model is built. findViewsCustom must run before setDataModel, which fills the
 * cells found there and locks the company and contact cells when the loaded activity already has
 * those links. getModel restores the original user id, stamps the subclass's subtype, copies the
 * contact cell back, caches related models picked into editable cells and sends a tracking event.
 * Subclasses supply the handling of picks and the activity subtype, and set mCompany, mOpportunity
 * and the contact through onContactSelected.
 */
package com.veldatia.forcemanager.ui.crud.views_widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.annotation.LayoutRes

import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.managers.TrackedIdEventsManager
import com.veldatia.forcemanager.managers.TrackerMixPanelManager
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager
import com.veldatia.forcemanager.model.Activities
import com.veldatia.forcemanager.model.Company
import com.veldatia.forcemanager.model.Contacto
import com.veldatia.forcemanager.model.Expediente
import com.veldatia.forcemanager.model.cache.EntitiesCache
import com.veldatia.forcemanager.model.interfaces.IModel
import com.veldatia.forcemanager.ui.crud.components_widget.CrudEntityView
import com.veldatia.forcemanager.utils.FormatsUtils

abstract class LinkCrudEntityWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    BaseActivityCrudEntityWidget(context, attrs) {

    /**
     * Nullable, so every use of the contact cell is null-guarded, unlike the company and folder
     * cells.
     */
    protected var entitySingleContact: CrudEntityView? = null

    protected var mCompany: Company? = null
    protected var mOpportunity: Expediente? = null
    private var mContacto: Contacto? = null

    /**
     * Entity type of the last entity sent to the edit screen; -1 means none is pending.
     */
    protected var mLastEntitySelected = -1
    /**
     * Keeps the loaded activity's user id so that getModel can write it back over the value the
     * base model produces.
     */
    private var mOriginalUserIdValue: Long = -1

    override fun findViewsCustom() {
        entityCompany = findViewById<View>(R.id.entityCompany) as CrudEntityView
        entitySingleContact = findViewById<View>(R.id.entityContact1) as CrudEntityView
        entityFolder = findViewById<View>(R.id.entityFolder) as CrudEntityView // for opportunity
    }

    override fun setDataModel(model: Activities?) {
        model?.let {
            activitiesUpdate = it
            // The !! makes a null user id throw here.
            mOriginalUserIdValue = it.idUsuario!!
            // company
            entityCompany.setData(it.idEmpresa.toString(), it.empresa)
            // -1 means no company is linked; an existing link is locked as read-only.
            if (it.idEmpresa != -1.toLong())
                entityCompany.setReadOnly(true)

            // expediente
            entityFolder.setData(it.idExpediente.toString(), it.expediente)

            // contacto
            entitySingleContact?.setData(it.idContacto.toString(), it.contactoNombre)
            if (it.idContacto != -1.toLong())
                entitySingleContact?.setReadOnly(true)
        }
    }

    override fun getModel(checkConditions: Boolean): Activities? {
        val model = super.getModel(checkConditions)?.apply {
            // mantain old value userId
            idUsuario = mOriginalUserIdValue
            tipoGestionSFM = getActivitySubtype()
            // override entity objects
            entitySingleContact?.let { widget ->
                val data = widget.getData()
                // The contact id is parsed from the cell's text, for example "42" becomes 42.
                idContacto = FormatsUtils.parseLong(data.id)
                contactoNombre = data.value
            }
        }

        // A related model is cached only when its cell is editable and holds data, so locked,
        // preexisting links are skipped.
        saveModelIfNeeded(entityCompany, mCompany)
        saveModelIfNeeded(entityFolder, mOpportunity)
        saveModelIfNeeded(entitySingleContact, mContacto)
        // TRACKER
        TrackerGlobalManager.trackEvent(
            context,
            TrackedIdEventsManager.getLinkCallOrEmailEvent(
                TrackerMixPanelManager.getAnalyticsIdFromEntityType(entityType),
                getActivitySubtype().id
            ), TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL
        )
        // The result may be null, while the caching and tracking above still run.
        return model
    }

    private fun saveModelIfNeeded(crudEntityView: CrudEntityView?, relatedModel: IModel?) {
        crudEntityView?.let {
            if (!it.isReadOnly() && it.getData(true) != null)
                EntitiesCache.save(context, relatedModel, true)
        }
    }

    protected fun onContactSelected(contactSelected: Contacto) {
        this.mContacto = contactSelected
        // For example, on an activity loaded with idEmpresa -1, picking a contact fills the
        // company cell with that contact's company.
        if (!entityCompany.isReadOnly()) {
            entityCompany.setData(contactSelected.idEmpresa.toString(), contactSelected.empresa)
        }
    }

    @LayoutRes
    override fun getLayout(): Int {
        return R.layout.widget_crud_activity_call
    }

    override fun isStoreInMainThread(): Boolean {
        return false
    }

    abstract fun onEntitySelectedFirstStep(model: IModel?)

    abstract fun getActivitySubtype(): Activities.ACTIVITY_TYPE
}
