/*
 * Check-in form built on BaseActivityCrudEntityWidget. findViewsCustom binds the base class's
 * fields to this layout's views, configView adds the agenda button, and getModel tags each built
 * activity as VIDEOCHECKIN.
 */
package com.veldatia.forcemanager.ui.crud.views_widget

import android.content.Context
import android.util.AttributeSet
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.exceptions.ValueCrudException
import com.veldatia.forcemanager.managers.PermissionsManager
import com.veldatia.forcemanager.model.Activities
import com.veldatia.forcemanager.ui.crud.components_widget.CrudActivityTypeValueList
import com.veldatia.forcemanager.ui.crud.components_widget.CrudCameraView
import com.veldatia.forcemanager.ui.crud.components_widget.CrudEntityView
import com.veldatia.forcemanager.ui.crud.components_widget.CrudTextView
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible

/**
 * Check-in made by video call: type, company, contacts, opportunity and notes, dated when saved.
 */
class ActivityVideoCheckinCrudEntityWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseActivityCrudEntityWidget(context, attrs, defStyleAttr) {

    override fun findViewsCustom() {
        tipoGestion = findViewById(R.id.tipoGestion)
        entityCompany = findViewById(R.id.entityCompany)
        entityContacto = findViewById(R.id.entityContacto)
        entityFolder = findViewById(R.id.entityFolder)
        comentarios = findViewById(R.id.comentarios)
        buttonAgenda = findViewById(R.id.button2)
        crudCameraView = findViewById(R.id.camera)
        crudCameraView.setFromActivityTab(true)
        crudDocumentSelectionView = findViewById(R.id.document)
    }

    override fun getLayout(): Int = R.layout.widget_crud_activity_videocheckin

    override fun configView() {
        super.configView()
        buttonAgenda?.run {
            // The agenda button shows only when PermissionsManager.createEntity allows type 16;
            // either way this widget becomes its listener. A null button is skipped.
            if (PermissionsManager.createEntity(context, 16)) toVisible() else toGone()
            setListener(this@ActivityVideoCheckinCrudEntityWidget)
        }
    }

    override fun isStoreInMainThread(): Boolean = true

    @Throws(ValueCrudException::class)
    override fun getModel(checkConditions: Boolean): Activities? {
        // The type is set on every build, whether the activity is new or edited; a null model from
        // the base passes through unchanged.
        return super.getModel(checkConditions)?.also {
            it.tipoGestionSFM = Activities.ACTIVITY_TYPE.VIDEOCHECKIN
        }
    }
}
