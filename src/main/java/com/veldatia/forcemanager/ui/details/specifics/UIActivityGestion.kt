/*
 * Activity detail widget that inflates its own layout and reuses the shared fields from
 * UIActivityBase. setCustomData fills the relevant fields, notes, video call data, contact list,
 * extra fields and a map. The map model is requested through EntitiesManager with a callback. On
 * success, the callback builds a map widget through MapUtils, stores it in mMapWidget and places
 * it in the map container, replacing any earlier map. The container visibility is also set
 * directly from the activity type and the out-of-range flag, while a failed lookup hides the
 * container from the callback.
 */
package com.veldatia.forcemanager.ui.details.specifics

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.core.view.isVisible

import com.veldatia.forcemanager.databinding.UiWidgetActivityGestionBinding
import com.veldatia.forcemanager.managers.EntitiesManager
import com.veldatia.forcemanager.model.Activities
import com.veldatia.forcemanager.model.Activities.ACTIVITY_TYPE
import com.veldatia.forcemanager.model.Activities.ACTIVITY_TYPE.VIDEOCHECKIN
import com.veldatia.forcemanager.model.Activities.ACTIVITY_TYPE.VIDEOGESTION
import com.veldatia.forcemanager.model.interfaces.IModel
import com.veldatia.forcemanager.ui.details.objectsMediators.EntityMediator
import com.veldatia.forcemanager.ui.details.objectsMediators.ListMediator
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator
import com.veldatia.forcemanager.ui.details.widgets.map.BaseMapWidget
import com.veldatia.forcemanager.utils.MapUtils
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone

class UIActivityGestion : UIActivityBase<UiWidgetActivityGestionBinding> {

    /**
     * Holds the last map built, or null when MapUtils returned no widget for the model.
     */
    private var mMapWidget: BaseMapWidget<*>? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun createViewBinding(inflater: LayoutInflater): UiWidgetActivityGestionBinding {
        return UiWidgetActivityGestionBinding.inflate(inflater, this, true)
    }

    override fun setCustomData(activity: Activities) {
        with(binding) {
            uiWidgetActivityRelevantFields.setData(
                EntityMediator(
                    activity
                )
            )

            uiWidgetActivityNotes.setData(StringMediator(activity.gestiones_Texto))

            // Video call fields
            if(activity.tipoGestionSFM == VIDEOGESTION || activity.tipoGestionSFM == VIDEOCHECKIN){
                uiWidgetActivityVideocallDuration.setData(
                    StringMediator(activity.videoCallDurationFormatted)
                )

                uiWidgetActivityVideocallRecording.setData(
                    StringMediator(activity.recordingUrl)
                )

                uiWidgetActivityVideocallParticipants.setData(
                    ListMediator(activity.videoCallParticipants)
                )
            }

            setContacts(activity)

            // A check-in that is in range and has a recorded entity shows that entity's map. An
            // out-of-range activity, or one with entity id -1, maps the activity itself by its own
            // type and id.
            if(!activity.isOutOfRange && activity.checkinEntityId != -1L)
                setMapFromEntity(activity.checkinTypeEntity, activity.checkinEntityId)
            else
                setMapFromEntity(activity.entityType, activity.id)


            uiWidgetActivityExtrafields.setData(
                EntityMediator(
                    activity
                )
            )

            // The map is visible for the three check-in types, or for any type when the activity
            // is out of range. For example, an out-of-range video activity still shows the map.
            widgetActivityGestionMapContainer.isVisible =
                when(activity.tipoGestionSFM){
                    ACTIVITY_TYPE.FAST_CHECKIN,
                    ACTIVITY_TYPE.CHECK_IN,
                    ACTIVITY_TYPE.CHECK_IN_FOLDER -> true
                    else -> false
                } || activity.isOutOfRange
        }
    }

    override fun getDateValue(activity: Activities): Long {
        // The date row shows the activity's own recorded timestamp.
        return activity.gestiones_FechaFestion_timestamp
    }

    private fun setMapFromEntity(checkinTypeEntity: Int, checkinEntityId: Long) {
        // In the callback, success with a null model leaves the container untouched. Failure hides
        // the container, and the exception is not used.
        EntitiesManager.getInstance().getModelById(
            context,
            checkinTypeEntity,
            checkinEntityId.toString()
        ) { success, model, exception ->
            if (success) {
                model?.let {
                    setMapWithVisibilities(model)
                }
            } else
                binding.widgetActivityGestionMapContainer.isVisible = false
        }
    }

    private fun setMapWithVisibilities(model: IModel) {
        // The container is cleared first, so binding again does not stack one map on top of
        // another.
        binding.widgetActivityGestionMapContainer.removeAllViews()
        // When MapUtils returns no widget, mMapWidget becomes null and the container stays empty.
        mMapWidget = MapUtils.getMapFromModel(context, model)?.let { mapWidget ->
            mapWidget.hideAlwaysDeleteButton()
            // The map is set up as a detail map with the delete button hidden before the model and
            // the two flags are applied.
            mapWidget.isMapDetail = true
            mapWidget.setMapWithVisibilities(EntityMediator(model), true, false)

            binding.widgetActivityGestionMapContainer.addView(mapWidget)
            mapWidget
        }
    }

    private fun setContacts(activities: Activities){

        // Obtener IDs y Names
        activities.getContactsFromStringToList().list?.let { contactsIds ->
            if(contactsIds.isEmpty()){
                // An empty parsed list hides the contacts row. A null list skips this block and
                // leaves the row as it was.
                binding.uiWidgetActivityContacts.toGone()
            } else {
                // Each parsed pair is split into parallel id and name lists in the same order, so
                // index n in both lists belongs to the same contact.
                val ids = arrayListOf<String>()
                val names = arrayListOf<String>()

                contactsIds.forEach { id ->
                    ids.add(id.id)
                    names.add(id.value)
                }

                with(binding.uiWidgetActivityContacts) {
                    // setEntityType runs before setData, and getDataFromArrays builds the data
                    // from the two parallel lists.
                    setEntityType(2)
                    setData(getDataFromArrays(ids, names))
                }
            }
        }

    }
}
