/*
 * Edits the attendee list of a calendar event or task inside a CRUD form. The selection is held in
 * one list that setData replaces, getData wraps and clearValue trims, and each change reaches the
 * chip view through setChipText. Tapping the chip opens a list screen with the selection and event
 * context as extras. onActivityResult takes the edited list back when the returned request code
 * matches. A company value from a parent field can clear contact attendees and toggles an info
 * banner.
 */
package com.veldatia.forcemanager.features.calendar_rsvp.view.widgets

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet

import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.features.calendar_rsvp.model.Attendee
import com.veldatia.forcemanager.features.calendar_rsvp.view.activities.AttendeesCRUDListActivity
import com.veldatia.forcemanager.features.calendar_rsvp.view.view_model.AttendeeCRUDViewModel
import com.veldatia.forcemanager.managers.ActivityResultContractManager
import com.veldatia.forcemanager.managers.ActivityResultManagerProvider
import com.veldatia.forcemanager.ui.crud.components_widget.BaseCrudView
import com.veldatia.forcemanager.ui.crud.components_widget.CrudSwitchView
import com.veldatia.forcemanager.ui.details.objectsMediators.ListMediator
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator
import com.veldatia.forcemanager.ui.details.widgets.UITitle
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.ui.widget.custom.CustomInfoBanner
import com.veldatia.forcemanager.ui.widget.standard.WidgetMultipleEntityChipItems
import com.veldatia.forcemanager.utils.DebugLog
import com.veldatia.forcemanager.utils.FormatsUtils
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible

import java.io.Serializable

class AttendeeCRUDWidget : BaseCrudView<ListMediator<AttendeeCRUDViewModel>>,
                            WidgetMultipleEntityChipItems.ChipItemClickListener {

    lateinit var mCollapsedView: WidgetMultipleEntityChipItems
    private var mCompanyId: Long? = null
    /**
     * The setter writes into mTitle and mCollapsedView, so it may only run after findViews has
     * bound them. True switches the labels to contacts and false to attendees.
     */
    var isTask: Boolean = false
        set(value) {
            mTitle.setData(StringMediator(StringsManager.getString(context, if (value) R.string.key_label_contacts else R.string.key_label_attendees)))
            mCollapsedView.setText(StringsManager.getString(mCollapsedView.context, if (value) R.string.key_label_manage_contacts else R.string.key_label_manage_attendees))

            field = value
        }
    lateinit var mTitle: UITitle
    lateinit var mInfoBanner: CustomInfoBanner
    lateinit var mNotifyAllParticipantsSwitch: CrudSwitchView
    /**
     * Shared with getData and the launched screen. setData swaps this reference rather than
     * copying entries.
     */
    private var mAttendeeCrudViewModels = ArrayList<AttendeeCRUDViewModel>()
    /**
     * These stay -1 unless setEventHours is called, and are sent unchanged as the startTime and
     * endTime extras.
     */
    private var mEventStartTime: Long = -1
    private var mEventEndTime: Long = -1

    /**
     * The one- and two-argument constructors pass -1 as defStyleAttr to init.
     */
    constructor(context: Context?) : super(context) {
        init(context, null, -1)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs, -1)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs, defStyleAttr)
    }

    fun setEventHours(startTime: Long, endTime: Long) {
        mEventStartTime = startTime
        mEventEndTime = endTime
    }

    override fun findViews() {
        mCollapsedView = findViewById(R.id.widget_attendee_crud_chip_view)
        mTitle = findViewById(R.id.widget_attendee_crud_title)
        mInfoBanner = findViewById(R.id.widget_attendee_crud_banner)
        mNotifyAllParticipantsSwitch = findViewById(R.id.widget_crud_calendar_notify_all_participants)
    }

    override fun configViews() {
        super.configViews()
        mCollapsedView.chipItemClickListener = this
        setChipText()
    }

    /**
     * Wraps the current list; checkConditions does not affect the result.
     */
    override fun getData(checkConditions: Boolean): ListMediator<AttendeeCRUDViewModel> = ListMediator(mAttendeeCrudViewModels)

    override fun getInitData(): ListMediator<AttendeeCRUDViewModel> = ListMediator()

    /**
     * A mediator with a null list keeps the current selection and only refreshes the chips.
     */
    override fun setData(data: ListMediator<AttendeeCRUDViewModel>) {
        data.list?.let {
            mAttendeeCrudViewModels = it
            setChipText()
        } ?: run {
            setChipText()
        }
    }

    override fun setData(sData: String?, cData: String?) {} // Not needed here

    /**
     * When attrs is given, a missing server_field attribute throws. An empty value is skipped, and
     * errors from setServerField are logged instead of thrown. The typed array is recycled in
     * finally.
     */
    override fun setAttrs(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) {
        attrs?.let {
            context?.let { context ->
                context.obtainStyledAttributes(attrs, R.styleable.AttendeeCRUDWidget, defStyleAttr, 0)?.let { attributes ->
                    if(!attributes.hasValue(R.styleable.AttendeeCRUDWidget_server_field)) {
                        logAttrMissing("AttendeeCRUDWidget_server_field")
                        throw RuntimeException("AttendeeCRUDWidget_server_field")
                    }
                    try {
                        attributes.getString(R.styleable.AttendeeCRUDWidget_server_field)?.let {
                            if (it.isNotEmpty()) setServerField(it)
                        }
                    }
                    catch (e: Exception) {
                        DebugLog.e(javaClass.simpleName, e.message)
                    }
                    finally {
                        attributes.recycle()
                    }
                }
            }
        }
    }

    override fun setParticularDefaultValue(vDefault: String?) {} // Not needed here

    override fun setParticularReadOnly(readOnly: Boolean) {} // Not needed here

    override fun getLayout(): Int = R.layout.widget_attendee_crud_layout

    override fun getNeedMandatoryReadonlyFieldsCustomConfig(): Boolean = false

    /**
     * Removes only contact-type attendees and keeps all other types, then redraws the chips
     * through setData.
     */
    override fun clearValue() {
        mAttendeeCrudViewModels.removeAll { it.attendeeType == Attendee.AttendeeType.ATTENDEE_TYPE_CONTACT }
        setData(ListMediator(mAttendeeCrudViewModels))
        invalidate()
    }

    override fun setListener() {} // Not needed here

    /**
     * Example: with the id null, a value parsing to 5 clears nothing, stores 5 and hides the
     * banner. A later value parsing to 7 clears contacts, because 5 is not -1, and stores 7. A
     * value equal to the stored id does nothing, and a null value is ignored.
     */
    override fun parentDataChanged_UpdateDisplayData(
        parentName: String?,
        newValue: Any?,
        parentVisibility: Boolean,
        isEmpty: Boolean
    ) {
        newValue?.let {
            val newCompanyId = FormatsUtils.parseLong(it.toString())

            if(mCompanyId == null || newCompanyId != mCompanyId) {
                mCompanyId?.let { currentId ->
                    if (currentId != -1L) {
                        clearValue()
                    }
                }

                mCompanyId = newCompanyId

                // An id of -1 shows the info banner; any other non-null id hides it.
                mCompanyId?.let { companyId ->
                    if (companyId == -1L) mInfoBanner.toVisible()
                    else mInfoBanner.toGone()
                }
            }
        }
    }

    /**
     * With attendees present, the placeholder label hides. The notify-all switch appears only for
     * non-task events when Settings.isNylasEnabled holds; otherwise the switch keeps its previous
     * visibility. An empty list shows the label and hides the switch.
     */
    private fun setChipText() {
        if(mAttendeeCrudViewModels.isNotEmpty()) {
            mCollapsedView.mChipLabel.toGone()

            if(!isTask && Settings.isNylasEnabled(context)) {
                mNotifyAllParticipantsSwitch.toVisible()
            }
        }
        else {
            mCollapsedView.mChipLabel.toVisible()
            mNotifyAllParticipantsSwitch.toGone()
        }

        mCollapsedView.setSelectedChipValues(mAttendeeCrudViewModels)
    }

    /**
     * Does nothing unless the context is an Activity. The intent is launched only when that
     * activity is an ActivityResultManagerProvider, under the CRUD_ACTION key.
     */
    override fun onChipItemClicked() {
        (context as? Activity)?.let {
            val intent = Intent(it, AttendeesCRUDListActivity::class.java).apply {
                this.putParcelableArrayListExtra("attendeesList", mAttendeeCrudViewModels)
                // The company id goes under the key "1" and may be null.
                this.putExtra("1", mCompanyId as Serializable?)
                this.putExtra("isTask", isTask)
                this.putExtra("environmentId", idEnvironment)
                this.putExtra("startTime", mEventStartTime)
                this.putExtra("endTime", mEventEndTime)

                // Key code to know the result that comes back is for this.
                this.putExtra("arg_request_code", 2510)
            }

            if (it is ActivityResultManagerProvider) {
                it.activityResultManager
                    .launchIntent(ActivityResultContractManager.ActivityResultKey.CRUD_ACTION, intent)
            }
        }
    }

    /**
     * Results without data, or whose arg_request_code differs from the value sent in
     * onChipItemClicked, are ignored. A match replaces the selection with the returned
     * attendeesList.
     */
    override fun onActivityResult(resultCode: Int, key: String, data: Intent?) {
        super.onActivityResult(resultCode, key, data)
        data?.getIntExtra("arg_request_code", -1)?.let { contactsRequestCode ->
            if(contactsRequestCode == 2510) {
                val mediator = ListMediator(data.getParcelableArrayListExtra<AttendeeCRUDViewModel>("attendeesList"))
                setData(mediator)
            }
        }
    }

    /**
     * Has no effect when isTask is true.
     */
    fun setNotifyAllSwitchEnabled(enabled: Boolean, forceReadOnly: Boolean) {
        if (!isTask) {
            mNotifyAllParticipantsSwitch.setChecked(enabled)
            mNotifyAllParticipantsSwitch.setReadOnly(forceReadOnly)
        }
    }

    /**
     * True only when the widget is shown, it is not a task, Settings.isNylasEnabled holds and the
     * switch is on.
     */
    fun getNotifyAllEnabled(): Boolean {
        return isShown && !isTask && Settings.isNylasEnabled(context) && mNotifyAllParticipantsSwitch.getValueSelected()
    }
}
