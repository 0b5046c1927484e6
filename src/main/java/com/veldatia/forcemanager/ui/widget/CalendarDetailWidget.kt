/*
 * Fills the agenda detail view from an Agenda model. If the model is null, the layout is hidden;
 * otherwise the model goes to the sub-widgets through mediators. The class also chooses which map
 * or custom address is shown, puts a notice at the top for recurring events and shows attendees
 * only when there are any. All of setData runs inside a Firebase trace; startTrace and stopTrace
 * build the same name, so the two calls pair up. Meeting-room clicks and the meeting-room listener
 * are passed on to the room widget.
 */
package com.veldatia.forcemanager.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatTextView
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.databinding.WidgetDetailAgendaBinding
import com.veldatia.forcemanager.features.calendar_rsvp.model.AttendeeMapper
import com.veldatia.forcemanager.managers.FirebaseTraceManager
import com.veldatia.forcemanager.managers.ForceManagerEntityManager
import com.veldatia.forcemanager.managers.RRuLeManager
import com.veldatia.forcemanager.model.Agenda
import com.veldatia.forcemanager.ui.details.objectsMediators.EntityMediator
import com.veldatia.forcemanager.ui.details.objectsMediators.ListMediator
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.utils.DebugLog
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible

class CalendarDetailWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                        defStyleAttr: Int = 0) :
    DetailWidget<Agenda, WidgetDetailAgendaBinding>(context, attrs, defStyleAttr) {

    override fun createViewBinding(inflater: LayoutInflater): WidgetDetailAgendaBinding {
        return WidgetDetailAgendaBinding.inflate(inflater, this, true)
    }

    /**
     * Even when data is null, the trace is still started and stopped; only the layout is hidden.
     */
    override fun setData(data: Agenda?) {
        FirebaseTraceManager.startTrace("${ForceManagerEntityManager.getB4EntityName(16)}DetailUI")
        if (data == null) {
            binding.widgetDetailAgendaLayout.toGone()
        } else {
            binding.widgetDetailAgendaLayout.toVisible()
            // This runs before the fields are filled. For a recurring event it can insert a notice
            // view at index 0 of the layout.
            setRecurrenceFields(data)
            RRuLeManager.setUpAgendaModelAndSetUpCalendarWidget(data, context, this)
            // One EntityMediator is shared by the agenda, company, folder and extra-fields
            // widgets, while the metadata fields get a mediator of their own.
            val entityMediator = EntityMediator(data)
            binding.apply {
                widgetDetailAgendaEnvironment.setData(StringMediator(data.environment))
                widgetDetailAgendaUiAgenda.setData(entityMediator)
                widgetDetailAgendaUiCompany.setData(entityMediator)
                widgetDetailAgendaUiFolder.setData(entityMediator)
                widgetDetailAgendaRoomWidget.setData(
                    data.meetingProviderId,
                    data.meetingRoom,
                    data.id,
                    data.entityType
                )
                configureMap(data)
                widgetDetailAgendaNotes.setData(StringMediator(data.observaciones))
                widgetDetailAgendaExtraFields.setData(entityMediator)
                // For example, a task with attendees gets the key_label_contacts title, a non-task
                // gets key_label_attendees, and an empty list hides the section.
                if (data.attendes.isNotEmpty()) {
                    widgetDetailAgendaAttendees.toVisible()
                    widgetDetailAgendaAttendees.setTitles(
                        StringsManager.getString(
                            widgetDetailAgendaAttendees.context,
                            if (data.isTarea) {
                                R.string.key_label_contacts
                            } else {
                                R.string.key_label_attendees

                            }
                        )
                    )
                    // mIsTask is set from isTarea before the mapped attendee list is passed in.
                    widgetDetailAgendaAttendees.mIsTask = data.isTarea
                    val attendeeList =
                        AttendeeMapper.getAttendeeDetailViewModelList(data.attendes)
                    widgetDetailAgendaAttendees.setData(
                        ListMediator(
                            attendeeList
                        )
                    )
                } else {
                    widgetDetailAgendaAttendees.toGone()
                }

                //metadata info
                binding.uiMetadataFields.setData(EntityMediator(data))
            }
        }
        FirebaseTraceManager.stopTrace("${ForceManagerEntityManager.getB4EntityName(16)}DetailUI")
    }

    /**
     * A meeting room counts as reserved whenever meetingRoom is non-null. Geocoded event: the
     * company and folder maps are hidden, and the custom address is shown only when no room is
     * reserved. Not geocoded: those maps are hidden exactly when a room is reserved, and the
     * custom address is hidden. For example, an event that is not geocoded and has no meetingRoom
     * shows both maps and no custom address.
     */
    private fun configureMap(data: Agenda) {
        val featureIsReserved  = data.meetingRoom != null
        binding.apply {
            if (data.isAgendaGeocoded()) {
                //event has its own geocoded address
                widgetDetailAgendaUiCompany.setHideMap(true)
                widgetDetailAgendaUiFolder.setHideMap(true)
                widgetDetailAgendaEventCustomAddress.setData(EntityMediator(data))
                if (!featureIsReserved) {
                    widgetDetailAgendaEventCustomAddress.toVisible()
                } else {
                    widgetDetailAgendaEventCustomAddress.toGone()
                    }
            } else {
                //no event address
                widgetDetailAgendaUiCompany.setHideMap(featureIsReserved)
                widgetDetailAgendaUiFolder.setHideMap(featureIsReserved)
                widgetDetailAgendaEventCustomAddress.toGone()
            }
        }
    }

    /**
     * Only models with a recurrence rule get the top notice; for other models nothing changes.
     */
    private fun setRecurrenceFields(model: Agenda) {
        if (model.hasRecurrenceRule()) {
            //Top title
            notifyTop()
        }
    }

    /**
     * If the layout's first child already has the container_top_notificator id, no new view is
     * added. In that case its text is updated when it is an AppCompatTextView and only logged
     * otherwise. An empty layout gets no notice and only a log entry.
     */
    private fun notifyTop() {
        if (binding.widgetDetailAgendaLayout.childCount != 0) {
            val isReoccurentNoEditable =
                StringsManager.getString(
                    context,
                    R.string.key_label_calendar_syncro_recurrent_no_edit
                )
            val container = binding.widgetDetailAgendaLayout.getChildAt(0)
            if (container.id != R.id.container_top_notificator) {
                val infConatiner = LayoutInflater.from(context)
                    .inflate(R.layout.top_notificator, this, false)
                val text = infConatiner.findViewById<AppCompatTextView>(R.id.text_top_notificator)
                text.text = isReoccurentNoEditable
                binding.widgetDetailAgendaLayout.addView(infConatiner, 0)
            } else {
                if (container is AppCompatTextView) {
                    container.text = isReoccurentNoEditable
                } else {
                    printError()
                }
            }
        } else {
            printError()
        }
    }

    private fun printError() {
        DebugLog.d("DetailWidget", "----Error Setting Top Title----")
    }

    /**
     * Forwards the click to the room widget.
     */
    fun onMeetingRoomClick() {
        binding.widgetDetailAgendaRoomWidget.onMeetingRoomClick()
    }

    /**
     * The listener is kept by the room widget, not by this class.
     */
    fun setIMeetingRoomInterface(iMeetingRoomInterface: IMeetingRoomInterface) {
        binding.widgetDetailAgendaRoomWidget.setIMeetingRoomInterface(iMeetingRoomInterface)
    }
}
