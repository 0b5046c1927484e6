/*
 * Backs the form for a call-type activity by binding the layout's views to fields, most of them
 * inherited. findViewsCustom must run first, because every later method reads those lateinit
 * fields. configView then wires the agenda button. setDataModel fills the form from an existing
 * Activities, and setDataWithEmptyObject fills it with the current time instead.
 * setupDynamicFields ties statView to tipoGestion, and getModel reads the form back into a fresh
 * Activities.
 */
package com.veldatia.forcemanager.ui.crud.views_widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.exceptions.ValueCrudException
import com.veldatia.forcemanager.managers.PermissionsManager
import com.veldatia.forcemanager.model.Activities
import com.veldatia.forcemanager.model.Stat
import com.veldatia.forcemanager.ui.crud.components_widget.CrudActivityTypeValueList
import com.veldatia.forcemanager.ui.crud.components_widget.CrudButton
import com.veldatia.forcemanager.ui.crud.components_widget.CrudDateView
import com.veldatia.forcemanager.ui.crud.components_widget.CrudEntityView
import com.veldatia.forcemanager.ui.crud.components_widget.CrudMultipleEntity
import com.veldatia.forcemanager.ui.crud.components_widget.CrudTextView
import com.veldatia.forcemanager.ui.crud.components_widget.CrudTimeView
import com.veldatia.forcemanager.ui.details.objectsMediators.ListMediator
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator

class ActivityCallCrudEntityWidget : BaseActivityCrudEntityWidget {

    /**
     * Assigned only in findViewsCustom; reading either lateinit field before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mActivityCallDate: CrudDateView
    private lateinit var mActivityCallTime: CrudTimeView

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun isStoreInMainThread(): Boolean = true

    override fun getLayout(): Int = R.layout.widget_crud_activity_call

    override fun findViewsCustom() {
        // Each cast throws if the view with that id in widget_crud_activity_call has another type,
        // and a missing id fails too because the targets are non-null.
        tipoGestion = findViewById<View>(R.id.tipoGestion) as CrudActivityTypeValueList
        mActivityCallDate = findViewById<View>(R.id.fecha) as CrudDateView
        mActivityCallTime = findViewById<View>(R.id.time) as CrudTimeView
        entityCompany = findViewById<View>(R.id.entityCompany) as CrudEntityView
        entityContacto = findViewById<View>(R.id.entityContacto) as CrudMultipleEntity
        entityFolder = findViewById<View>(R.id.entityFolder) as CrudEntityView
        comentarios = findViewById<View>(R.id.comentarios) as CrudTextView
        buttonAgenda = findViewById<View>(R.id.button2) as CrudButton
    }

    override fun configView() {
        // Base setup runs first. Then this widget becomes the button's listener, and the button is
        // shown only when the user may create entity type 16, otherwise set to GONE.
        super.configView()
        buttonAgenda.run {
            setListener(this@ActivityCallCrudEntityWidget)
            visibility = if (PermissionsManager.createEntity(context, 16)) View.VISIBLE else View.GONE
        }
    }

    override fun setDataModel(activity: Activities) {
        super.setDataModel(activity)
        // The model's stats reach statView wrapped in a ListMediator, the type its setData takes.
        statView.setData(ListMediator<Stat>().apply {
            list = activity.stats
        })
    }

    override fun setDataWithEmptyObject() {
        // Date and time views get the same epoch-millisecond string, so a new call defaults to the
        // moment the form was filled.
        System.currentTimeMillis().toString().let {
            mActivityCallDate.setData(StringMediator(it))
            mActivityCallTime.setData(StringMediator(it))
        }
    }

    override fun setupDynamicFields() {
        // statView is registered as the single field that depends on tipoGestion; the assignment
        // replaces any list already stored for that key.
        dynamicsMap[tipoGestion] = arrayListOf(statView)
    }

    @Throws(ValueCrudException::class)
    override fun getModel(checkConditions: Boolean): Activities? {
        // A new Activities is built rather than an existing one edited, and only sqlId, id, the
        // GESTION type and stats are set. The this@ qualifier picks the widget's own sqlId and id
        // over the model's same-named properties.
        return Activities().apply {
            sqlId = this@ActivityCallCrudEntityWidget.sqlId
            id = this@ActivityCallCrudEntityWidget.id
            tipoGestionSFM = Activities.ACTIVITY_TYPE.GESTION
            // Any ValueCrudException raised while reading the stats propagates out of getModel,
            // which declares it.
            stats = statView.getData(checkConditions).list
        }
    }

}
