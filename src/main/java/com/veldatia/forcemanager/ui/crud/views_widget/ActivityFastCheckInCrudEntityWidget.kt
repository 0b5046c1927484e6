/*
 * Drives the fast check-in form, a reduced activity form with type, comments, camera and document
 * views. It can be prefilled from the danaJson payload, including a preloaded campaign list.
 * getModel marks the built Activities model as a fast check-in, then turns off saving for
 * FAST_CHECKIN_MIN_TIME. isDisabledByTime is shared by getModel and the timer callback and blocks
 * new models while it is set. After a successful save, the comment and photo are cleared and focus
 * returns to the type view for the next check-in.
 */
package com.veldatia.forcemanager.ui.crud.views_widget

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.exceptions.ValueCrudException
import com.veldatia.forcemanager.model.Activities
import com.veldatia.forcemanager.model.DTO.Activity
import com.veldatia.forcemanager.model.ValueList
import com.veldatia.forcemanager.model.interfaces.IModel
import com.veldatia.forcemanager.ui.crud.components_widget.CrudActivityTypeValueList
import com.veldatia.forcemanager.ui.crud.components_widget.CrudCameraView
import com.veldatia.forcemanager.ui.crud.components_widget.CrudDocumentSelectionView
import com.veldatia.forcemanager.ui.crud.components_widget.CrudTextView
import com.veldatia.forcemanager.ui.details.objectsMediators.IdValueMediator
import com.veldatia.forcemanager.ui.details.objectsMediators.ListMediator
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask
import org.json.JSONException
import org.json.JSONObject

class ActivityFastCheckInCrudEntityWidget : BaseActivityCrudEntityWidget {
    /**
     * Set when a model is built and cleared on the main thread when the timer ends; while it is
     * true, getModel returns null.
     */
    private var isDisabledByTime = false;

    constructor(context: Context?): super(context)

    constructor(context: Context?, attrs: AttributeSet?): super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr)

    override fun findViewsCustom() {
        tipoGestion = findViewById(R.id.tipoGestion) as CrudActivityTypeValueList
        comentarios = findViewById(R.id.comentarios) as CrudTextView
        crudCameraView = findViewById(R.id.camera) as CrudCameraView
        crudCameraView.setFromActivityTab(true)
        comentarios = findViewById(R.id.comentarios) as CrudTextView
        crudDocumentSelectionView = findViewById(R.id.document) as CrudDocumentSelectionView
    }

    override fun getLayout(): Int = R.layout.widget_crud_activity_fast_checkin

    override fun isStoreInMainThread(): Boolean = true

    override fun setDataWithEmptyObject() {
        // Prefill happens only when isFromDana is true and a payload is present.
        if(isFromDana && danaJson != null) {
            try {
                val `object` = JSONObject(danaJson)
                val activityModel = Activity.getActivities(`object`, HashMap(), true)
                // Each element needs an int "id" and a string "description"; if either is missing,
                // a JSONException skips the rest of the prefill. The campaign view is shown only
                // when this key exists.
                if(`object`.has("campaignListIds")) {
                    val campaignArray = mutableListOf<ValueList>()
                    val arrayFromDTO = `object`.getJSONArray("campaignListIds")
                    for (currentIndexPos in 0 until arrayFromDTO.length()) {
                        val currentItem = arrayFromDTO.getJSONObject(currentIndexPos)
                        campaignArray.add(
                            ValueList(
                                currentItem.getInt("id"),
                                currentItem.getString("description"),
                                true
                            )
                        )
                    }
                    crudCampaignsMultipleValueList.setPreloadData(campaignArray)
                    crudCampaignsMultipleValueList.visibility = View.VISIBLE
                }
                // The type view is reset with an empty IdValueMediator.
                tipoGestion.setData(IdValueMediator())
                statView.statsDana = ListMediator(activityModel.stats)
                statView.setDataDana(statView.statsDana)
                setDataInfo(activityModel)
                showCopilotGradientFields(`object`)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    @Throws(ValueCrudException::class)
    override fun getModel(checkConditions: Boolean): Activities? {
        if(!isDisabledByTime) {
            // A null model from super stays null, and no timer is started.
            return super.getModel(checkConditions)?.let {
                it.gestiones_IsCheckin = true
                it.tipoGestionSFM = Activities.ACTIVITY_TYPE.FAST_CHECKIN
                it.setCheckinType(Activities.ACTIVITY_GESTION_TYPE.IS_FAST_CHECKIN, true)
                // The lock starts as soon as the model is built, before the save result is known.
                startWaitingTimer()
                it
            }
        }
        return null
    }

    /**
     * Overridden with an empty body, so this form tracks no events.
     */
    override fun trackEvents() {}

    private fun startWaitingTimer() {
        isDisabledByTime = true
        iCrudSave.disableSave(true)
        // TimerTask runs on the Timer's own thread; cancel lets that thread end after one run, and
        // the Handler sends the re-enable back to the main looper.
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                timer.cancel()
                val handler = Handler(context.mainLooper)
                handler.post {
                    iCrudSave.enableSave()
                    isDisabledByTime = false
                }
            }
        }, FAST_CHECKIN_MIN_TIME)
    }

    override fun onSaveSuccess(entityObject: IModel) {
        super.onSaveSuccess(entityObject)
        prepareViewForNextCheckin()
    }

    private fun prepareViewForNextCheckin() {
        comentarios.clearValueWithoutAsking()
        crudCameraView.clearValue()
        // Asks the parent to give focus to the type view and bring it into view.
        tipoGestion.parent.requestChildFocus(tipoGestion, tipoGestion)
    }

    companion object {
        private const val FAST_CHECKIN_MIN_TIME: Long = 10000 //10 seconds
    }
}
