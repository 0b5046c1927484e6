/*
 * Shows the detail screen for an Agenda record and serves as the meeting-room callback for its
 * detail widget. newInstance writes the entity, ids and sub type into the breadcrumb filter and
 * puts it in the arguments, and getSubEntityType later reads the sub type back. After
 * findParticularView binds the extra views, setData either hides check-in or fetches a check-in
 * model to fill both check-in widgets. It then calls checkFolderCompany, which completes that
 * filter. showButton and showJoiningMeeting are called back through IMeetingRoomInterface to
 * switch the join button between its states.
 */
package com.veldatia.forcemanager.ui.fragments.calendar

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import com.veldatia.forcemanager.EntityBreadCrumb
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.managers.CheckinManager
import com.veldatia.forcemanager.managers.EntitiesManager
import com.veldatia.forcemanager.model.Agenda
import com.veldatia.forcemanager.model.Expediente
import com.veldatia.forcemanager.ui.fragments.BaseDetailFragment
import com.veldatia.forcemanager.ui.widget.CalendarDetailWidget
import com.veldatia.forcemanager.ui.widget.CheckingWidget
import com.veldatia.forcemanager.ui.widget.ExtendedCheckinWidget
import com.veldatia.forcemanager.ui.widget.IMeetingRoomInterface
import com.veldatia.forcemanager.ui.widget.custom.CustomButton
import com.veldatia.forcemanager.ui.widget.custom.ObservableScrollView
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible

class CalendarDetailFragment : BaseDetailFragment<Agenda>(), IMeetingRoomInterface {

    enum class CalendarSubType {
        TASK_COMPLETE,
        TASK_UNCOMPLETED,
        EVENT
    }

    private var scrollview : ObservableScrollView? = null
    private var checkinButton : CheckingWidget? = null
    private var extendedCheckinButton : ExtendedCheckinWidget? = null
    private var joinMeetingButton : CustomButton? = null
    private var joinMeetingProgressBar : ProgressBar? = null

    /**
     * newInstance writes the same value into currentEntity, so the two must stay equal.
     */
    override fun getEntityType() : Int = 16

    override fun getContentView() : Int = R.layout.fragment_data_detail_agenda

    override fun getSubEntityType(): Int {
        // Maps the stored name to its enum position, for example "EVENT" gives 2 and
        // "TASK_COMPLETE" gives 0, and gives -1 when there is no filter; valueOf throws for any
        // string that is not one of the three names.
        return mFilter?.let { CalendarSubType.valueOf(it.getString("ARG_SUB_TYPE")).ordinal } ?: -1
    }

    companion object {
        @JvmStatic
        fun newInstance(filter: EntityBreadCrumb, id: Long, sqlId: Long, subtype: String): CalendarDetailFragment {
            // apply mutates the caller's breadcrumb object in place before it is parcelled.
            filter.apply {
                currentEntity = 16
                currentEntityId = id
                currentSqlId = sqlId.toString()
                // Must be one of the CalendarSubType names, or getSubEntityType throws.
                put("ARG_SUB_TYPE", subtype)
            }
            val fragment = CalendarDetailFragment()
            fragment.arguments = Bundle().apply {
                putParcelable("ARG_FILTER", filter)
            }
            return fragment
        }
    }

    /**
     * Any id missing from the inflated layout leaves its field null, and the later ?. calls then
     * skip that view.
     */
    override fun findParticularView(content: View) {
        scrollview  = content.findViewById(R.id.scrollView)
        checkinButton = content.findViewById(R.id.checkin)
        extendedCheckinButton = content.findViewById(R.id.extended_checkin_widget)
        joinMeetingButton = content.findViewById(R.id.widget_detail_meeting_room_join_button)
        joinMeetingProgressBar =  content.findViewById(R.id.joinMeetingButtonProgressBar)
    }

    override fun setData(model: Agenda) {
        super.setData(model)

        // If the extended widget is absent, the whole check-in setup, including
        // checkFolderCompany, is skipped.
        extendedCheckinButton?.let {
            if(model.meetingRoom != null) {
                it.toGone()
            } else {
                // The result comes back through the callback, and its third argument is ignored.
                model.getModelForCheckin(activity) { success, checkinModel, _ ->
                    if (success) {
                        it.toVisible()

                        checkinButton?.let {
                            it.setData(activity, checkinModel)
                            it.onStart(activity)
                            it.setFilter( CheckinManager.getFilterAssociated(model) )
                        }

                        val filterCheckin =  CheckinManager.getFilterAssociated(model)
                        it.setData(null, filterCheckin)
                    } else
                        it.toGone()

                    checkFolderCompany()
                }
            }
        }

        // Meeting-room callbacks and the join click are only wired when the detail widget is a
        // CalendarDetailWidget.
        if (detailWidget is CalendarDetailWidget) {
            (detailWidget as CalendarDetailWidget).setIMeetingRoomInterface(this)

            joinMeetingButton?.setOnClickListener {
                (detailWidget as CalendarDetailWidget).onMeetingRoomClick()
            }
        }

        // The meeting-room interface is registered before the widget receives the model.
        detailWidget?.setData(model)

        showFragmentDetail()
    }

    // buscamos la empresa asociada al checkin a través de la oportunidad
    fun checkFolderCompany() {
        // Within the filter block, it is the filter, and the callback writes into that same
        // object.
        checkinButton?.let {
            val filterCheckin =  it.getFilter()
            filterCheckin?.let {
                // Acts only when key 1 holds an empty string and an opportunity id is present.
                if (it.getString(1).length == 0 && it.containsKey("opportunityId")) {
                    EntitiesManager.getInstance().getModelById(context,  3, it.getString("opportunityId")) { success, model, _ ->
                        if (success) {
                            // The cast throws if the loaded model is not an Expediente; a value of
                            // -1 leaves key 1 unchanged.
                            val idEmpresa = (model as Expediente).idEmpresaAvailable
                            if (idEmpresa != -1L)
                                it.put(1, idEmpresa)
                        }
                    }
                }
            }
        }
    }

    override fun showButton(show : Boolean) {
        if(show)
            joinMeetingButton?.toVisible()
        else
            joinMeetingButton?.toGone()
    }

    /**
     * While joining, the label is blanked and the spinner shown; the localized join label is
     * restored afterwards.
     */
    override fun showJoiningMeeting(mustShow: Boolean) {
        if(mustShow) {
            joinMeetingButton?.setText("")
            joinMeetingProgressBar?.toVisible()
        }
        else {
            joinMeetingButton?.setTextKey(R.string.key_action_join_meeting)
            joinMeetingProgressBar?.toGone()
        }
    }

}
