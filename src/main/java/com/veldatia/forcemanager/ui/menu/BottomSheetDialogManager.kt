/*
 * Builds and shows the app's bottom-sheet menus for creating records, contacting people,
 * navigating, handling reports and documents, inviting attendees and picking a branch. Each public
 * method gets a fresh dialog from getBottomSheetDialog and looks up option views by id. It then
 * shows or hides them according to permissions, settings, installed apps or its arguments,
 * attaches click listeners and calls show() last. A click usually starts an activity, fires a
 * result-API launcher or a caller-supplied callback, logs a tracking event and dismisses the
 * sheet. EntityBreadCrumb filters carry context into the screens that get launched, and several
 * methods write keys into the filter object they receive, so the caller sees those changes
 * afterwards. Some entry points skip the sheet when only one path is open, for example dialling at
 * once or going straight to the report download dialog.
 */
package com.veldatia.forcemanager.ui.menu

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import android.text.TextUtils
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.TextViewCompat

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.veldatia.forcemanager.App
import com.veldatia.forcemanager.EntityBreadCrumb
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.features.calendar_rsvp.model.Attendee
import com.veldatia.forcemanager.features.calendar_rsvp.view.activities.InviteAttendeeByEmailActivity
import com.veldatia.forcemanager.features.calendar_rsvp.view.view_model.AttendeeCRUDViewModel
import com.veldatia.forcemanager.managers.ActivityResultContractManager
import com.veldatia.forcemanager.managers.ActivityResultManagerProvider
import com.veldatia.forcemanager.managers.AndroidPermissionManager
import com.veldatia.forcemanager.managers.CameraManagement
import com.veldatia.forcemanager.managers.CheckinManager
import com.veldatia.forcemanager.managers.DocumentsManager
import com.veldatia.forcemanager.managers.EntitiesManager
import com.veldatia.forcemanager.managers.ForceManagerEntityManager
import com.veldatia.forcemanager.managers.IntentManager
import com.veldatia.forcemanager.managers.LocationManager
import com.veldatia.forcemanager.managers.MultiEnvironmentManager
import com.veldatia.forcemanager.managers.PermissionsManager
import com.veldatia.forcemanager.managers.SoapManager
import com.veldatia.forcemanager.managers.TrackedIdEventsManager
import com.veldatia.forcemanager.managers.TrackerMixPanelManager
import com.veldatia.forcemanager.managers.WhatsappManager
import com.veldatia.forcemanager.managers.tracking.IntercomManager
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager
import com.veldatia.forcemanager.model.Company
import com.veldatia.forcemanager.model.Contacto
import com.veldatia.forcemanager.model.DocumentEntry
import com.veldatia.forcemanager.model.MultiSelectEntity
import com.veldatia.forcemanager.model.PhoneCall
import com.veldatia.forcemanager.model.Report
import com.veldatia.forcemanager.model.ValueListTable
import com.veldatia.forcemanager.model.ValuesListManager
import com.veldatia.forcemanager.model.cache.EntitiesCache
import com.veldatia.forcemanager.model.location.GoogleGeoCodeModel
import com.veldatia.forcemanager.model.mailing.MailingTemplate
import com.veldatia.forcemanager.model.sign.SignItemPropertiesResponse
import com.veldatia.forcemanager.ui.activity.AddSignUserActivity
import com.veldatia.forcemanager.ui.activity.BaseDetailActivity2
import com.veldatia.forcemanager.ui.activity.CompanyDetailActivity
import com.veldatia.forcemanager.ui.activity.InformesListActivity
import com.veldatia.forcemanager.ui.activity.MainDashBoardActivity
import com.veldatia.forcemanager.ui.activity.ReportsDetailActivity2
import com.veldatia.forcemanager.ui.activity.SalesOrderDetailSingleActivity
import com.veldatia.forcemanager.ui.activity.SendWhatsappActivity
import com.veldatia.forcemanager.ui.activity.SignatureEntitiesListActivity
import com.veldatia.forcemanager.ui.activity.dana.DanaVoiceActivity
import com.veldatia.forcemanager.ui.crud.components_widget.interfaces.OnClickWithFilter
import com.veldatia.forcemanager.ui.interfaces.DocumentListener
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.ui.widget.IScanCardFMInterface
import com.veldatia.forcemanager.ui.widget.ScanCardWidgetFM
import com.veldatia.forcemanager.ui.widget.custom.CustomButton
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView
import com.veldatia.forcemanager.utils.DebugLog
import com.veldatia.forcemanager.utils.FormatsUtils
import com.veldatia.forcemanager.utils.ToastUtils
import com.veldatia.forcemanager.utils.Util
import com.veldatia.forcemanager.utils.UtilsFunctions
import com.veldatia.forcemanager.utils.kotlin_extensions.findActivity
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible
import com.veldatia.forcemanager2.ui.views.managers.DialogManager

import java.io.Serializable
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.ArrayList
import java.util.Date
import java.util.Locale

import kotlin.jvm.JvmStatic

import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * As a Koin component the object can resolve collaborators with get<T>() at the point of use,
 * which showDocumentCreationOptions does for DocumentsManager. The object declares no fields, so
 * nothing is kept between calls except what the collaborators themselves keep.
 */
object BottomSheetDialogManager : KoinComponent {
    
    /**
     * Every call creates a new, unshown dialog with the given layout as its content. findViewById
     * on the dialog works only after setContentView, and it returns null for ids that the layout
     * lacks. That is why every caller reaches option views through ?. and why an absent view
     * simply means that option is never wired.
     */
    private fun getBottomSheetDialog(activity: Activity, @LayoutRes layoutRes: Int): BottomSheetDialog {
        val bottomSheetDialog = BottomSheetDialog(activity)
        bottomSheetDialog.setContentView(layoutRes)
        return bottomSheetDialog
    }
    
    /**
     * Opens the create form for the entity described by filter and hands it a location mode and an
     * optional geocode result as extras. The form is launched through the result API with request
     * code 1, the same code the contact-creation paths use.
     */
    fun launchCrudIntentWithGeocodeModel(
        context: Activity,
        filter: EntityBreadCrumb?,
        locationMode: String,
        geoCodeModel: GoogleGeoCodeModel?,
    ) {
        // A null filter is replaced by a new empty EntityBreadCrumb. Casting geoCodeModel to
        // Parcelable? selects the Parcelable overload of putExtra, so a null model is still
        // accepted and stored under "geocodeModel".
        val intent = IntentManager.intentCrud_Create(filter ?: EntityBreadCrumb(), context)
            .putExtra("inLocation", locationMode)
            .putExtra("geocodeModel", geoCodeModel as Parcelable?)
        // The launching activity's intent is the source and the new intent is the target, so
        // whatever copyRelations carries over comes from the screen that opened this flow.
        IntentManager.copyRelations(context.intent, intent)
        IntentManager.startActivityForResultCrudUsingResultApi(context, intent, 1)
    }
    
    /**
     * Offers three ways to add a record of entity type 2: open the blank create form, import from
     * the device agenda, or scan a business card. If PermissionsManager.createEntity refuses type
     * 2, the method returns without building or showing any sheet.
     */
    @JvmStatic
    fun showContactCreationOptions(activity: Activity, filter: EntityBreadCrumb?) {
        if (!PermissionsManager.createEntity(activity, 2)) {
            return
        }
        val bottomSheetDialog = getBottomSheetDialog(activity, R.layout.layout_contact_creation_options)
        // The "%s %s" format joins the localized create action and the singular label of entity
        // type 2 with one space. If the two strings are "Create" and "X", the title becomes
        // "Create X". The same text is used for both the header and the first option.
        val title = String.format(
            "%s %s",
            StringsManager.getString(activity, R.string.key_action_create),
            ForceManagerEntityManager.getEntitySingularLabel(activity, 2)
        )
        bottomSheetDialog.findViewById<CustomTextView?>(R.id.layout_contact_creation_options_title)?.apply {
            text = title
        }
        bottomSheetDialog.findViewById<CustomTextView?>(R.id.layout_contact_creation_options_create)?.apply {
            text = title
            setOnClickListener {
                // When the caller gives no filter, the form's filter is read back from the current
                // activity's intent through IntentManager.getFilter.
                val intent = if (filter == null) {
                    IntentManager.intentCrud_Create(
                        IntentManager.getFilter(activity.intent),
                        activity
                    )
                } else IntentManager.intentCrud_Create(filter, activity)
                IntentManager.copyRelations(activity.intent, intent)
                // This takes the "addContactFromAgenda" flag off the caller's filter object, the
                // same flag the import option below sets on it, so that object no longer holds it
                // once this option is used.
                filter?.remove("addContactFromAgenda")
                IntentManager.startActivityForResultCrudUsingResultApi(activity, intent, 1)
                bottomSheetDialog.dismiss()
            }
        }
        bottomSheetDialog.findViewById<CustomTextView?>(R.id.layout_contact_creation_options_import)?.apply {
            setOnClickListener {
                // Import works only with a caller filter, because it marks that object with
                // "addContactFromAgenda" = "1" before building the form intent. With a null filter
                // the click only closes the sheet.
                if (filter != null) {
                    filter.put("addContactFromAgenda", "1")
                    val intent = IntentManager.intentCrud_Create(filter, activity)
                    IntentManager.copyRelations(activity.intent, intent)
                    IntentManager.startActivityForResultCrudUsingResultApi(activity, intent, 1)
                }
                bottomSheetDialog.dismiss()
            }
        }
        bottomSheetDialog.findViewById<ScanCardWidgetFM?>(R.id.layout_contact_creation_options_scan)?.apply {
            setText(StringsManager.getString(activity, R.string.key_action_scan_business_card))
            // The scan row is shown only when the "camcard_contacto" permission value is true.
            // Otherwise it is set to gone, although it is still wired below.
            if (Settings.getPermissionValue(activity, "camcard_contacto")) {
                toVisible()
            } else toGone()
            // The widget gets the host activity. When the activity also implements
            // IScanCardFMInterface, the widget and the activity are linked both ways: the widget
            // receives the interface, and the activity gets a reference to the widget through
            // setCamCardWidget.
            setActivity(activity)
            (activity as? IScanCardFMInterface)?.let { iscfmi ->
                setCamCardInterface(iscfmi)
                // This runnable is the widget's only means of closing the sheet, because the sheet
                // itself attaches no click listener to the scan row.
                setCamCardRunnable { bottomSheetDialog.dismiss() }
                iscfmi.setCamCardWidget(this)
            }
        }
        bottomSheetDialog.show()
    }

    /**
     * Offers a manual event, a voice-driven event and a task, behind a permission check for entity
     * type 16. The voice row calls back into the caller through cognitiveListener rather than
     * opening anything itself.
     */
    @JvmStatic
    fun showAgendaCreationOptions(
        activity: Activity,
        filter: EntityBreadCrumb?,
        cognitiveListener: OnClickWithFilter? = null
    ) {
        if (!PermissionsManager.createEntity(activity, 16)) {
            return
        }
        val bottomSheetDialog = getBottomSheetDialog(activity, R.layout.layout_agenda_creation_options)
        bottomSheetDialog.findViewById<CustomTextView?>(R.id.layout_agenda_creation_options_event)?.apply {
            setOnClickListener {
                if (filter != null) {
                    // getInt returns a nullable Int, so a filter without "fromActivity" skips
                    // tracking. Only the value 1 logs the create-from-activity event to the
                    // Mixpanel tracker.
                    val fromActivity = filter.getInt("fromActivity")
                    if (fromActivity != null) {
                        if (fromActivity == 1) {
                            TrackerGlobalManager
                                .trackEvent(
                                    context,
                                    TrackedIdEventsManager.createEventFromActivityEvent(),
                                    TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL
                                )
                        }
                    }
                }
                // apply writes "typeId" = "2" and the current epoch millis as "orderDate" into the
                // caller's own EntityBreadCrumb, not into a new one. When filter is null the safe
                // call yields null and addEntity receives null.
                EntitiesManager.getInstance().addEntity(activity, 16, filter?.apply {
                    put("typeId", "2")
                    put("orderDate", System.currentTimeMillis().toString())
                })
                bottomSheetDialog.dismiss()
            }
        }
        bottomSheetDialog.findViewById<CustomTextView?>(R.id.layout_agenda_creation_options_event_voice)?.apply {
            // The voice row is made visible only when the "danaActivated" config flag is on and
            // the host is not a CompanyDetailActivity. Otherwise its visibility and listener stay
            // as the layout defines them.
            if (Settings.getConfigPermissionValue(context, "danaActivated") && activity !is CompanyDetailActivity) {
                toVisible()
                setOnClickListener {
                    TrackerGlobalManager.trackEvent(
                        context,
                        TrackedIdEventsManager.getDanaAssistantEvent("activities", TrackerMixPanelManager.FB_FUNCTIONALITY.CREATE.trackingName),
                        TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL
                    )
                    // Without a cognitiveListener the click still logs the tracking event and
                    // closes the sheet, but it starts nothing.
                    if (cognitiveListener != null) {
                        cognitiveListener.onClickListenerWithFilter(filter)
                    }
                    bottomSheetDialog.dismiss()
                }
            }
        }
        bottomSheetDialog.findViewById<CustomTextView?>(R.id.layout_agenda_creation_options_task)?.apply {
            setOnClickListener {
                // The task option uses entity type 160 and "typeId" = "1", and writes into the
                // same caller filter object as the event option.
                EntitiesManager.getInstance().addEntity(activity, 160, filter?.apply {
                    put("typeId", "1")
                    put("orderDate", System.currentTimeMillis().toString())
                })
                bottomSheetDialog.dismiss()
            }
        }
        bottomSheetDialog.show()
    }
    
    /**
     * Offers a manual event and an optional voice entry for entity type 16, behind the same create
     * permission as the agenda sheet.
     */
    @JvmStatic
    fun showEventCreationOptions(
        activity: Activity,
        filter: EntityBreadCrumb?,
        cognitiveListener: View.OnClickListener? = null,
    ) {
        if (!PermissionsManager.createEntity(activity, 16)) {
            return
        }
        val bottomSheetDialog = getBottomSheetDialog(activity, R.layout.layout_event_creation_options)
        bottomSheetDialog.findViewById<CustomTextView?>(R.id.layout_event_creation_options_event_manual)?.apply {
            setOnClickListener {
                // Unlike the agenda sheet, the manual option passes the filter on unchanged, with
                // no typeId or orderDate.
                EntitiesManager.getInstance().addEntity(activity, 16, filter)
                bottomSheetDialog.dismiss()
            }
        }
        bottomSheetDialog.findViewById<CustomTextView?>(R.id.layout_event_creation_options_event_voice)?.apply {
            // The voice row appears only with the "danaActivated" config flag. When it is hidden
            // its click listener is never attached.
            if (Settings.getConfigPermissionValue(context, "danaActivated")) {
                toVisible()
                setOnClickListener {
                    TrackerGlobalManager.trackEvent(
                        context,
                        TrackedIdEventsManager.getDanaAssistantEvent("dashboard", TrackerMixPanelManager.FB_FUNCTIONALITY.CREATE.trackingName),
                        TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL
                    )
                    // The clicked row view is handed to the listener, and a null listener leaves
                    // only tracking and dismissal.
                    cognitiveListener?.onClick(it)
                    bottomSheetDialog.dismiss()
                }
            }
        }
        bottomSheetDialog.show()
    }
    
    /**
     * Offers generic, voice and WhatsApp activity creation for entity type 5. When a callback is
     * given, the generic and voice rows report the choice through it (false for generic, true for
     * voice) instead of starting anything. The WhatsApp row ignores the callback.
     */
    @JvmStatic
    fun showActivityCreationOptions(
        activity: Activity,
        filter: EntityBreadCrumb?,
        disableWhatsapp: Boolean = false,
        callback: ((Boolean) -> Unit)? = null
    ) {
        // A new EntityBreadCrumb is built from filter before the permission check. The options
        // below pass and modify this stateFilter object, while the voice path uses the original
        // filter.
        val stateFilter = EntityBreadCrumb(filter)
        if (!PermissionsManager.createEntity(activity, 5)) {
            return
        }
        val bottomSheetDialog = getBottomSheetDialog(activity, R.layout.layout_bottom_sheet_activity_creation_options)
        bottomSheetDialog.findViewById<CustomTextView?>(R.id.layout_activity_creation_option_generic)?.apply {
            setOnClickListener {
                if (callback != null) {
                    callback.invoke(false)
                } else {
                    EntitiesManager.getInstance().addEntity(activity, 5, stateFilter)
                }
                bottomSheetDialog.dismiss()
            }
        }
        // The voice row is shown only when the "danaActivated" config flag is on and the filter is
        // non-null and contains key 1. Otherwise that view is never touched.
        if (Settings.getConfigPermissionValue(
                bottomSheetDialog.context,
                "danaActivated"
            ) && filter != null && filter.containsKey(1)
        ) {
            bottomSheetDialog.findViewById<CustomTextView?>(R.id.layout_activity_creation_option_dana)
                ?.apply {
                    toVisible()
                    setOnClickListener {
                        if (callback != null) {
                            callback.invoke(true)
                        } else {
                            val context = context
                            // Without a callback, the voice screen is built from the original
                            // filter and started through
                            // IntentManager.startDanaActivityWithDisclaimerIfNeeded rather than
                            // with a plain startActivity call.
                            IntentManager.startDanaActivityWithDisclaimerIfNeeded(
                                context,
                                DanaVoiceActivity.newInstance(context, filter)
                            )
                        }
                        bottomSheetDialog.dismiss()
                    }
                }
        }
        bottomSheetDialog.findViewById<CustomTextView?>(R.id.layout_activity_creation_option_whatsapp)
            ?.apply {
                // The WhatsApp row is hidden when the caller disables it or when WhatsappManager
                // reports the feature as off. Only when both checks pass does it get a listener.
                if (!disableWhatsapp) {
                    if (WhatsappManager.isWhatsAppFeatureEnabled(context)) {
                        setOnClickListener {
                            // This writes "ARG_TYPE" = "WHATSAPP" and the current millis as
                            // "orderDate" into stateFilter before creating entity type 5 from it.
                            EntitiesManager.getInstance().addEntity(activity, 5, stateFilter.apply {
                                put("ARG_TYPE", "WHATSAPP")
                                put("orderDate", System.currentTimeMillis().toString())
                            })
                            bottomSheetDialog.dismiss()
                        }
                    } else toGone()
                } else toGone()
            }
        bottomSheetDialog.show()
    }
    
    
    /**
     * Asks whether a check-in or activity should be linked to a campaign. The campaign row calls
     * callbackOk(false) and the other row calls callbackCancel(isDana), each after dismissing the
     * sheet. The filter and activity arguments are used only to build the dialog.
     */
    @JvmStatic
    fun showActivityDanaCampaignsCreationOptions(
        activity: Activity,
        filter: EntityBreadCrumb?,
        isDana: Boolean = false,
        callbackOk: ((Boolean) -> Unit),
        callbackCancel: ((Boolean) -> Unit),
        process: Int
    ) {
        val bottomSheetDialog = getBottomSheetDialog(activity, R.layout.layout_check_in_campaign_options)
        
        // labelRes starts as R.string.empty_string and keeps that value only in the else branch
        // below. The other two vals are assigned in every branch, which the compiler requires
        // before they are read.
        var labelRes: Int = R.string.empty_string
        val iconLabelRes: Int
        val checkinProcessLabelRes: Int
        
        // The branches are tried in order, so isDana wins over process. With isDana the icon is
        // ic_sage_copilot, the label is the voice-creation string and the title is empty. A
        // CHECKIN_PROCESS id gives key_action_checkin for both label and title. An ANY_PROCESS id
        // gives key_label_activity for both. Any other id leaves empty strings and icon 0.
        when {
            isDana -> {
                iconLabelRes = R.drawable.ic_sage_copilot
                checkinProcessLabelRes = R.string.empty_string
                labelRes = R.string.key_label_dana_voice_creation_activity
            }
            
            process == CheckinManager.PROCESS.CHECKIN_PROCESS.id -> {
                checkinProcessLabelRes = R.string.key_action_checkin
                labelRes = checkinProcessLabelRes
                iconLabelRes = R.drawable.ic_location_on
            }
            
            process == CheckinManager.PROCESS.ANY_PROCESS.id -> {
                checkinProcessLabelRes = R.string.key_label_activity
                labelRes = checkinProcessLabelRes
                iconLabelRes = R.drawable.ic_activities_generic
            }
            
            else -> {
                checkinProcessLabelRes = R.string.empty_string
                iconLabelRes = 0
            }
        }
        
        val checkinProcess = StringsManager.getString(bottomSheetDialog.context, labelRes)
        val checkinProcessTitle = StringsManager.getString(bottomSheetDialog.context, checkinProcessLabelRes)
        // The label is inserted into the "activity with campaign" template, and that result is
        // used both as the campaign row's text and as the argument of the alert message below.
        val springActivity = StringsManager.getString(
            bottomSheetDialog.context,
            R.string.key_action_campaigns_activity_with_campaign,
            checkinProcess
        )
        // One tinted drawable instance is given to both rows as their start drawable.
        val drawable = UtilsFunctions.tintDrawable(bottomSheetDialog.context, iconLabelRes, R.color.actionMinor_500)
        
        bottomSheetDialog.findViewById<CustomTextView?>(R.id.layout_check_in_campaign_options_title)
            ?.text = checkinProcessTitle
        
        bottomSheetDialog.findViewById<CustomTextView?>(R.id.layout_check_in_campaign_options_message)
            ?.text =
            StringsManager.getString(
                bottomSheetDialog.context,
                R.string.key_label_campaigns_checkin_alert_important,
                springActivity
            )
        
        bottomSheetDialog.findViewById<CustomTextView?>(R.id.layout_check_in_campaign_options_in_campaign)
            ?.apply {
                // For voice mode the row's compound drawable tint list is cleared, so the tint
                // applied in the XML does not recolour the voice icon.
                if (isDana) {
                    TextViewCompat.setCompoundDrawableTintList(this, null)
                }
                setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
                text = springActivity
                // The sheet is dismissed before the callback runs, so any dialog the callback
                // opens is not stacked on top of this one.
                setOnClickListener {
                    bottomSheetDialog.dismiss()
                    callbackOk(false)
                }
            }
        
        bottomSheetDialog.findViewById<CustomTextView?>(R.id.layout_check_in_campaign_options_out_campaign)
            ?.apply {
                if (isDana) {
                    TextViewCompat.setCompoundDrawableTintList(this, null)
                }
                setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
                text = checkinProcess
                setOnClickListener {
                    bottomSheetDialog.dismiss()
                    callbackCancel(isDana)
                }
            }
        bottomSheetDialog.show()
    }
    
    /**
     * Lets the user choose a normal or a voice-driven check-in or check-out. callback(false) means
     * the normal row and callback(true) means the voice row. The voice row's setup also prepares
     * the filter's "checkin" value.
     */
    @JvmStatic
    fun showCheckinDanaCreationOptions(
        activity: Activity,
        filter: EntityBreadCrumb?,
        isCheckout: Boolean,
        outOfRange: Boolean,
        callback: (Boolean) -> Unit,
    ) {
        val bottomSheetDialog = getBottomSheetDialog(activity, R.layout.layout_bottom_sheet_activity_dana_creation_options)
        
        bottomSheetDialog.findViewById<CustomTextView>(R.id.layout_activity_creation_option_generic)
            ?.run {
                // Text selection for the normal row: checkout shows key_label_checkout,
                // out-of-range check-in shows key_action_checkin_outofrange, and any other case
                // shows key_label_checkin. The voice row below follows the same pattern with its
                // own keys.
                if (!isCheckout) {
                    if (outOfRange) {
                        setTextKey(R.string.key_action_checkin_outofrange)
                    } else {
                        setTextKey(R.string.key_label_checkin)
                    }
                } else setTextKey(R.string.key_label_checkout)
                setOnClickListener {
                    // The normal choice is logged to Intercom as CHECKIN_NO_VOICE before the
                    // callback runs.
                    IntercomManager.logEvent(context, IntercomManager.INTERCOM_EVENT_NAME.CHECKIN_NO_VOICE.eventName, true)
                    callback(false)
                    bottomSheetDialog.dismiss()
                }
            }
        bottomSheetDialog.findViewById<CustomTextView>(R.id.layout_activity_creation_option_dana)
            ?.run {
                if (!isCheckout) {
                    if (outOfRange) {
                        setTextKey(R.string.key_action_checkin_outofrange)
                    } else {
                        setTextKey(R.string.key_label_dana_voice_creation_checkin)
                    }
                } else setTextKey(R.string.key_label_dana_voice_creation_checkout)
                
                // This runs while the sheet is built, not on click. When the user is in range and
                // the filter's "checkin" is -1, it becomes 1 for check-in or 0 for check-out. That
                // change stays on the filter whichever row is tapped. An absent key, or any value
                // other than -1, is left as it is.
                if (!outOfRange) {
                    filter?.let {
                        val checkin = it.getInt("checkin")
                        if (checkin != null && checkin == -1)
                            it.put("checkin", if (!isCheckout) 1 else 0)
                    }
                }
                
                setOnClickListener {
                    callback(true)
                    bottomSheetDialog.dismiss()
                }
            }
        bottomSheetDialog.show()
    }
    
    /**
     * Offers call, SMS, email, delay notice, WhatsApp, WhatsApp Business and create-contact
     * options for a phone and email pair, or calls directly when calling is the only possible
     * action. A non-null attendeeType marks the target as a meeting attendee, which changes which
     * options appear.
     */
    @JvmStatic
    fun showContactingOptions(
        context: Context?,
        phone: String?,
        email: String?,
        modelId: Long,
        entityTypeId: Int,
        attendeeType: Attendee.AttendeeType?,
        serverField: String? = "",
        filter: EntityBreadCrumb? = EntityBreadCrumb(),
    ) {
        val isAttendee = attendeeType != null
        val attendeeIsExternalUser = attendeeType?.isExternalUser() ?: false
        val phoneIsNullOrEmpty = phone.isNullOrEmpty()
        val emailIsNullOrEmpty = email.isNullOrEmpty()
        val isMobileNumber = FormatsUtils.isMobileNumber(context, phone)
        val allowWhatsapp = Settings.getParameterBoolean(context, "allowWhatsapp", true)
        
        // A null context counts as the forced WhatsApp feature being off.
        val isForceWhatsappEnable = context?.let { WhatsappManager.isWhatsAppFeatureEnabled(it) } ?: false
        
        // Plain WhatsApp needs a non-empty mobile number, either the forced feature or the
        // "allowWhatsapp" parameter (default true), and the app installed. For example, a mobile
        // number with allowWhatsapp true, the forced feature off and WhatsApp installed gives
        // true.
        val canWhatsapp = !phoneIsNullOrEmpty && isMobileNumber
                && (isForceWhatsappEnable || allowWhatsapp)
                && (context?.let { WhatsappManager.isWhatsappInstalled(it) } ?: false)
        
        // WhatsApp Business is offered only when the forced feature is off. With the forced
        // feature on, canWhatsappBusiness is false even when that app is installed.
        val canWhatsappBusiness = !phoneIsNullOrEmpty && isMobileNumber
                && allowWhatsapp && !isForceWhatsappEnable
                && UtilsFunctions.isAppInstalled(context, WHATSAPP_BUSINESS_PACKAGE)
        
        val canSms = !phoneIsNullOrEmpty && Settings.getParameterBoolean(context, "allowSMS", true)
        
        // True when a phone exists but no WhatsApp, Business or SMS route does. For example, a
        // landline number with allowSMS false gives true.
        val canOnlyCall = !phoneIsNullOrEmpty && !canWhatsapp && !canWhatsappBusiness && !canSms
        
        // Attendees are always tracked as entity type 16, whatever entityTypeId the caller passed.
        val trackIdFromEntityType = TrackerMixPanelManager
            .getAnalyticsIdFromEntityType(if (isAttendee) 16 else entityTypeId)
        
        // A missing filter, or missing keys, gives -1 for both previous-entity values. These
        // values are only forwarded to the call logging and to the post-call report.
        val previousEntityId = filter?.getLong(EntityBreadCrumb.ARG_PREVIOUS_ENTITY_ID) ?: -1L
        val previousEntityType = filter?.getInt(EntityBreadCrumb.ARG_PREVIOUS_ENTITY_TYPE) ?: -1
        
        // A non-attendee with no email and only calling possible is dialled at once, with no
        // sheet. If there is neither a phone nor an email, the method does nothing.
        if (!isAttendee && emailIsNullOrEmpty && canOnlyCall) {
            onCallClick(context, phone, modelId, entityTypeId, trackIdFromEntityType, previousEntityId, previousEntityType)
        } else if (!phoneIsNullOrEmpty || !emailIsNullOrEmpty) {
            
            // From here on, context must be an Activity, because the cast throws
            // ClassCastException otherwise. A null context also fails at this cast.
            val bottomSheetDialog = getBottomSheetDialog(context as Activity, R.layout.layout_contacting_options)
            bottomSheetDialog.findViewById<CustomTextView?>(R.id.layout_contacting_options_call)
                ?.apply {
                    // The call row is shown whenever there is a phone, attendees included, and it
                    // goes through the same onCallClick path as the direct call above.
                    if (!phoneIsNullOrEmpty) {
                        toVisible()
                        setOnClickListener {
                            onCallClick(
                                context,
                                phone,
                                modelId,
                                entityTypeId,
                                trackIdFromEntityType,
                                previousEntityId,
                                previousEntityType
                            )
                            bottomSheetDialog.dismiss()
                        }
                    } else toGone()
                }
            bottomSheetDialog.findViewById<CustomTextView?>(R.id.layout_contacting_options_sms)?.apply {
                // SMS is never offered to attendees, even when canSms is true.
                if (!isAttendee && canSms) {
                    toVisible()
                    setOnClickListener {
                        UtilsFunctions.openSmsActivity(context, phone)
                        TrackerGlobalManager.trackEvent(
                            context,
                            TrackedIdEventsManager.phoneSmsClickedEvent(trackIdFromEntityType),
                            TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL
                        )
                        bottomSheetDialog.dismiss()
                    }
                } else toGone()
            }
            bottomSheetDialog.findViewById<CustomTextView?>(R.id.layout_contacting_options_email)?.apply {
                if (!emailIsNullOrEmpty) {
                    toVisible()
                    setOnClickListener {
                        (context as Activity).startActivity(IntentManager.getIntentSendEmails(context, arrayOf(email)))
                        bottomSheetDialog.dismiss()
                    }
                } else toGone()
            }
            bottomSheetDialog.findViewById<CustomTextView?>(R.id.layout_contacting_options_email_delay)?.apply {
                // The delayed-arrival email is offered only to attendees with an email. The plain
                // email row above is shown for anyone with an email.
                if (isAttendee && !emailIsNullOrEmpty) {
                    toVisible()
                    setOnClickListener {
                        TrackerGlobalManager.trackEvent(
                            context,
                            TrackedIdEventsManager.getNotifyDelayEvent(trackIdFromEntityType),
                            TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL
                        )
                        UtilsFunctions.showSendDelayEmailDialog(context, arrayOf(email))
                        bottomSheetDialog.dismiss()
                    }
                } else toGone()
            }
            
            // The cached entity is read once, while the sheet is built, so a click sees the cache
            // as it was when the sheet opened.
            val entity = EntitiesCache.getById(context, entityTypeId, modelId)
            
            bottomSheetDialog.findViewById<CustomTextView?>(R.id.layout_contacting_options_whatsapp)
                ?.apply {
                    if (canWhatsapp) {
                        toVisible()
                        setOnClickListener {
                            // The in-app WhatsApp screen is used only with the forced feature on
                            // and a Serializable cached entity. Otherwise the external app opens
                            // through sendWhatsApp with the Business flag false. phone!! is
                            // non-null here because canWhatsapp requires a non-empty phone.
                            if (isForceWhatsappEnable && entity is Serializable) {
                                (context as Activity).startActivity(
                                    SendWhatsappActivity.newInstance(
                                        context,
                                        entity as Serializable,
                                        phone!!,
                                        serverField ?: "",
                                        filter ?: EntityBreadCrumb()
                                    )
                                )
                            } else UtilsFunctions.sendWhatsApp(context, phone, "", false, true)
                            
                            // The event records that this is not the Business app, and it sets its
                            // third flag to true only when the external app was chosen because the
                            // forced feature is off.
                            TrackerGlobalManager.trackEvent(
                                context,
                                TrackedIdEventsManager.phoneWhatsAppClickedEvent(
                                    trackIdFromEntityType,
                                    false,
                                    !isForceWhatsappEnable
                                ),
                                TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL
                            )
                            bottomSheetDialog.dismiss()
                        }
                    } else toGone()
                }
            bottomSheetDialog.findViewById<CustomTextView?>(R.id.layout_contacting_options_whatsapp_business)
                ?.apply {
                    if (canWhatsappBusiness) {
                        toVisible()
                        setOnClickListener {
                            UtilsFunctions.sendWhatsApp(context, phone, "", true, true)
                            
                            TrackerGlobalManager.trackEvent(
                                context,
                                TrackedIdEventsManager.phoneWhatsAppClickedEvent(
                                    trackIdFromEntityType,
                                    true,
                                    true
                                ),
                                TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL
                            )
                            bottomSheetDialog.dismiss()
                        }
                    } else toGone()
                }
            bottomSheetDialog.findViewById<CustomTextView?>(R.id.layout_contacting_options_create_contact)
                ?.apply {
                    // This row is shown only for attendees whose type reports isExternalUser(). It
                    // opens an entity-type-2 create form pre-filled from a Contacto that carries
                    // only the attendee's email, passed as "contact_vcard".
                    if (attendeeIsExternalUser) {
                        toVisible()
                        setOnClickListener {
                            TrackerGlobalManager.trackEvent(
                                context,
                                TrackedIdEventsManager.getCreateEntityFromBottomSheet(
                                    trackIdFromEntityType,
                                    TrackerMixPanelManager.getAnalyticsIdFromEntityType(2)
                                ),
                                TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL
                            )
                            val newFilter = EntityBreadCrumb()
                            newFilter.setCurrentEntity(2)
                            val contacto = Contacto()
                            contacto.setEmail(email)
                            val intent = IntentManager.intentCrud_Create(newFilter)
                                .putExtra("contact_vcard", contacto as Serializable)
                            IntentManager.startActivityCrud(context as Activity, intent)
                            bottomSheetDialog.dismiss()
                        }
                    } else toGone()
                }
            bottomSheetDialog.show()
        }
    }
    
    /**
     * Shared by the direct call and the call row. It may log the call to the server, may open the
     * post-call report screen, then opens the dialler with the number and logs a tracking event,
     * in that order.
     */
    private fun onCallClick(
        context: Context?,
        phone: String?,
        entityId: Long,
        entityType: Int,
        trackIdFromEntityType: String,
        previousEntityId: Long = -1L,
        previousEntityType: Int = -1,
    ) {
        try {
            // The call is logged through SoapManager only when the READ_CALL_LOG permission flag
            // is off and the "incomingCallInformation" parameter is false. The log entry uses the
            // current time for both date strings and is posted asynchronously.
            if (!AndroidPermissionManager.IS_READ_CALL_LOG_PERMISSION_ENABLED
                && !Settings.getParameterBoolean(
                    context,
                    "incomingCallInformation"
                )
            ) {
                val date = Util.dateToString(Date())
                SoapManager.logPhoneCallAsync(
                    context,
                    false,
                    PhoneCall(
                        phone,
                        0,
                        Date().time,
                        date,
                        date,
                        1,
                        3,
                        URLEncoder.encode("", "UTF-8")
                    ),
                    "LocalAPP",
                    entityId,
                    entityType,
                    previousEntityId,
                    previousEntityType
                )
            }
        } catch (e: UnsupportedEncodingException) {
            // URLEncoder.encode declares the checked UnsupportedEncodingException, so the logging
            // block sits in this try. A failure is only written to the debug log, and the dialler
            // still opens.
            DebugLog.e("BottomSheetDialogManager", e.message)
        }
        // The post-call report opens only for a positive entity id, with the "reportar_llamadas"
        // permission, and for an entity type that PermissionsManager accepts. An id of -1 or 0
        // skips it.
        if (entityId > 0 && Settings.getPermissionValue(
                context,
                "reportar_llamadas"
            ) && PermissionsManager.postReportCallAvailableForEntity(entityType)
        ) {
            EntitiesManager.getInstance().getModelById(context, entityType, entityId.toString(), null)
            IntentManager.startPostCallReportActivity(
                context,
                entityId,
                entityType,
                previousEntityId,
                previousEntityType
            )
        }
        // The dialler is started after the optional report screen, so it is the last activity
        // launched by the tap.
        UtilsFunctions.openDialActivity(context, phone)
        TrackerGlobalManager.trackEvent(
            context,
            TrackedIdEventsManager.phoneCallClickedEvent(trackIdFromEntityType),
            TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL
        )
    }
    
    /**
     * Offers turn-by-turn navigation to a coordinate through Google Maps or Waze. latitude and
     * longitude are inserted as given, with no parsing or validation.
     */
    @JvmStatic
    fun showNavigationOptions(
        activity: Activity,
        latitude: String,
        longitude: String,
        mode: String,
    ) {
        val bottomSheetDialog = getBottomSheetDialog(activity, R.layout.layout_navigation_options)
        bottomSheetDialog.findViewById<CustomTextView?>(R.id.layout_navigation_options_maps)?.apply {
            // The Maps row is hidden when the Maps package is not installed, and then it gets no
            // listener.
            if (UtilsFunctions.isAppInstalled(activity, GOOGLE_MAPS_PACKAGE)) {
                setOnClickListener {
                    // The start point is the device's last known location. With none available, an
                    // unexpected-error toast is shown instead of opening Maps, and the sheet still
                    // closes.
                    val location = LocationManager.getLastKnownLocation(activity)
                    if (location != null) {
                        // For example, latitude "40.4", longitude "-3.7", a last location of 40.5,
                        // -3.6 and mode "d" give the base URL followed by
                        // "40.4,-3.7&saddr=40.5,-3.6&dirflg=d". setPackage keeps the intent from
                        // going to any other handler.
                        val mapUrl = (GOOGLE_MAPS_URL + latitude + "," + longitude
                                + "&saddr=" + location.latitude + "," + location.longitude
                                + "&dirflg=" + mode)
                        activity.startActivity(
                            Intent(Intent.ACTION_VIEW, Uri.parse(mapUrl))
                                .setPackage(GOOGLE_MAPS_PACKAGE)
                        )
                    } else ToastUtils.showInfo(activity, R.string.key_error_unexpected)
                    bottomSheetDialog.dismiss()
                }
            } else toGone()
        }
        bottomSheetDialog.findViewById<CustomTextView?>(R.id.layout_navigation_options_waze)
            ?.apply {
                setOnClickListener {
                    // The Waze row is always visible, and the install check runs only on click. If
                    // Waze is missing, its Play listing opens and the sheet stays open.
                    if (UtilsFunctions.isAppInstalled(activity, "com.waze")) {
                        val mapUrl = "waze://?ll=$latitude,$longitude&navigate=yes"
                        activity.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(mapUrl)
                            )
                        )
                        bottomSheetDialog.dismiss()
                    } else UtilsFunctions.openGooglePlay(
                        activity,
                        "com.waze"
                    )
                }
            }
        bottomSheetDialog.show()
    }
    
    /**
     * Shows one step of a guided tour as a card that can be closed only by its buttons. The next
     * button is always present, and the exit link only when exitListener is non-null.
     */
    @JvmStatic
    fun displayTourCard(
        activity: Activity,
        title: String?,
        @StringRes messageRes: Int,
        @StringRes actionButtonText: Int,
        nextListener: View.OnClickListener?,
        exitListener: View.OnClickListener?,
    ) {
        val bottomSheetDialog =
            getBottomSheetDialog(activity, R.layout.layout_bottom_sheet_tour_card)
        // Non-cancelable means back presses and outside touches are ignored, so a tour step ends
        // only through one of the buttons.
        bottomSheetDialog.setCancelable(false)
        // The window's decor view is made transparent so the card's own background shape is the
        // only backdrop that shows.
        bottomSheetDialog.window?.decorView?.setBackgroundColor(
            ContextCompat.getColor(
                activity,
                android.R.color.transparent
            )
        )
        bottomSheetDialog.findViewById<CustomTextView>(R.id.tv_tour_card_title)?.apply {
            text = title
        }
        bottomSheetDialog.findViewById<CustomTextView>(R.id.tv_tour_card_text)?.apply {
            setTextKey(messageRes)
        }
        bottomSheetDialog.findViewById<CustomButton>(R.id.bt_action_tour_card_button)?.apply {
            setTextKey(actionButtonText)
            // The caller's listener runs before the card is dismissed, which lets it queue the
            // next step while this one is still showing.
            setOnClickListener {
                nextListener?.onClick(it)
                bottomSheetDialog.dismiss()
            }
        }
        
        // Without an exitListener the exit view keeps its layout visibility and gets no listener.
        exitListener?.let {

            bottomSheetDialog.findViewById<CustomTextView>(R.id.tv_exit_tour)?.apply {
                toVisible()
                ViewCompat.setBackgroundTintList(
                    this,
                    ContextCompat.getColorStateList(context, R.color.actionMajor_500)
                )
                setOnClickListener {
                    exitListener.onClick(it)
                    bottomSheetDialog.dismiss()
                }
            }
        }
        bottomSheetDialog.show()
    }
    
    /**
     * For a signable report, offers signing or downloading. Otherwise it goes straight to the
     * download flow without showing a sheet.
     */
    @JvmStatic
    fun showReportRowOptions(
        activity: Activity,
        report: Report,
        filter: EntityBreadCrumb,
    ) {
        val bottomSheetDialog = getBottomSheetDialog(activity, R.layout.layout_row_report_options)
        bottomSheetDialog.findViewById<CustomTextView?>(R.id.layout_row_report_options_title)?.apply {
            text = StringsManager.getString(activity, report.nombre)
        }
        bottomSheetDialog.findViewById<ImageView?>(R.id.layout_row_report_options_image)
            ?.apply {
                setImageResource(if (report.isCrystal()) R.drawable.doc_ppt_32px else R.drawable.reports_32px)
            }
        
        val context = activity
        // Signing needs the root sign permission, report.isSignAvailable > 0, and at least one
        // positive id among filter keys 1, 3, 5 and 31. For example, getLong(1) = 42 with the rest
        // 0 makes the inner && false, so its negation is true. If all four are 0 or negative,
        // hasSignable is false.
        val hasSignable = PermissionsManager.getRootSignAllow(context)
                && report.isSignAvailable > 0
                && !(filter.getLong(1) <= 0 && filter.getLong(3) <= 0 && filter.getLong(5) <= 0 && filter.getLong(31) <= 0)
        
        val hasParams = report.isHasParams
        
        if (hasSignable) {
            bottomSheetDialog.findViewById<CustomTextView?>(R.id.layout_row_report_options_sign)
                ?.apply {
                    text = StringsManager.getString(context, R.string.key_label_signature)
                    setOnClickListener {
                        // A report with parameters opens the detail screen in signing mode with an
                        // empty converter type. Otherwise the signer list opens for a result with
                        // InformesListActivity.REQUEST_CODE_CONFIRM_STEP.
                        if (hasParams) startReportDetailActivity(
                            activity,
                            report,
                            filter,
                            "",
                            true
                        ) else {
                            // The filter must hold "ENTITY_TYPE_FROM", because the !! throws when
                            // getInt returns null. The source id is parsed from the
                            // "SIGN_ENTITY_FROM_ID" string.
                            activity.startActivityForResult(
                                SignatureEntitiesListActivity.newInstance(
                                    context,
                                    report,
                                    1,
                                    filter.getInt("ENTITY_TYPE_FROM")!!,
                                    FormatsUtils.parseLong(filter.getString("SIGN_ENTITY_FROM_ID"))
                                ),
                                InformesListActivity.REQUEST_CODE_CONFIRM_STEP
                            )
                        }
                        bottomSheetDialog.dismiss()
                    }
                }
            bottomSheetDialog.findViewById<CustomTextView?>(R.id.layout_row_report_options_download)
                ?.apply {
                    text = StringsManager.getString(context, R.string.key_action_download)
                    setOnClickListener {
                        showDownloadReportDialog(activity, report, filter)
                        bottomSheetDialog.dismiss()
                    }
                }
            bottomSheetDialog.show()
        } else showDownloadReportDialog(activity, report, filter)
    }
    
    /**
     * Prepares the filter and picks the converter type for viewing a report. Crystal reports that
     * are not confidential ask for pdf, doc or xls. Confidential Crystal reports use "html", and
     * other reports use an empty type.
     */
    private fun showDownloadReportDialog(
        activity: Activity,
        report: Report,
        filter: EntityBreadCrumb,
    ) {
        val isCrystal = report.isCrystal()
        // This mutates the caller's filter: it stores the confidentiality flag and the report's
        // sqlId, and for Crystal reports it also stores the report id as the current entity id.
        // These values are then carried into the detail screen through the filter.
        filter.put(EntityBreadCrumb.REPORT_CONFIDENTIAL, report.isConfidential)
        filter.currentSqlId = report.sqlId.toString()
        if (isCrystal) {
            filter.currentEntityId = report.id
        }
        if (isCrystal && report.isConfidential <= 0) {
            val mItems = ArrayList<String>()
            mItems.add("pdf")
            mItems.add("doc")
            mItems.add("xls")
            // No picker is shown for a finishing activity, and in that case nothing is opened.
            if (!activity.isFinishing) {
                // The list order fixes the mapping from the tapped index to the format: which = 0
                // gives "pdf", 1 gives "doc" and 2 gives "xls".
                DialogManager.createDialog(
                    activity, StringsManager.getString(activity, R.string.key_label_document_type), "", false,
                    "", "",
                    "", null, null, null,
                    null,
                    0,
                    null,
                    mItems.toTypedArray<CharSequence>()
                ) { _, which ->
                    startReportDetailActivity(
                        activity,
                        report,
                        filter,
                        mItems[which],
                        false
                    )
                }.show()
            }
        } else startReportDetailActivity(
            activity,
            report,
            filter,
            if (isCrystal) "html" else "",
            false
        )
    }
    
    /**
     * Every report path ends here, passing the report, its id, the converter type, the filter and
     * the signing flag to ReportsDetailActivity2.newInstance.
     */
    private fun startReportDetailActivity(
        activity: Activity,
        report: Report,
        filter: EntityBreadCrumb,
        documentConverterType: String,
        hasSignable: Boolean,
    ) {
        activity.startActivity(
            ReportsDetailActivity2.newInstance(
                activity,
                report.id,
                -1,
                report,
                documentConverterType,
                filter,
                -1,
                hasSignable
            )
        )
    }
    
    /**
     * Shows actions for one document row: download when there is no local copy, open when there is
     * one, and share for server documents. position is passed through so the DocumentListener can
     * update the matching row after a download.
     */
    @JvmStatic
    fun showDocumentRowOptions(
        activity: Activity,
        document: DocumentEntry,
        documentListener: DocumentListener,
        position: Int,
    ) {
        val bottomSheetDialog = getBottomSheetDialog(activity, R.layout.layout_row_document_options)
        bottomSheetDialog.findViewById<CustomTextView?>(R.id.layout_row_document_options_title)
            ?.apply {
                val desc = document.desc
                // The description's first character is upper-cased with the default locale and the
                // result goes through StringsManager.getString, so a matching key yields its
                // localized text. For example, "invoice" becomes "Invoice" before the lookup. A
                // null or empty description gives an empty title.
                val title =
                    if (!desc.isNullOrEmpty()) StringsManager.getString(activity, desc.substring(0, 1)
                        .uppercase(Locale.getDefault()) + desc.substring(1)) ?: ""
                    else ""
                text = title
            }
        bottomSheetDialog.findViewById<ImageView?>(R.id.layout_row_document_options_image)
            ?.apply {
                // Hidden, no-longer-valid or system documents get the disabled icon regardless of
                // their own image.
                val documentImage =
                    if (document.isHidden || document.isNoVigente || document.isSystem)
                        R.drawable.document_doc_disable
                    else document.documentImage
                setImageResource(documentImage)
            }
        bottomSheetDialog.findViewById<CustomTextView?>(R.id.layout_row_document_options_type)
            ?.apply {
                text = document.formattedSize
            }
        bottomSheetDialog.findViewById<CustomTextView?>(R.id.layout_row_document_options_size)
            ?.apply {
                text = document.mimeType
            }
        bottomSheetDialog.findViewById<CustomTextView?>(R.id.layout_row_document_options_download)
            ?.apply {
                // Download is offered only when no local file exists, the id is not -1 and the
                // description is non-empty. Otherwise the row keeps its layout visibility and gets
                // no listener.
                if (!document.existsDocumentPath() && document.id != -1L
                    && !document.desc.isNullOrEmpty()
                ) {
                    toVisible()
                    setOnClickListener {
                        EntitiesManager.getInstance().downloadDocumentEntity(
                            activity,
                            document,
                            null,
                            documentListener,
                            position
                        )
                        bottomSheetDialog.dismiss()
                    }
                }
            }
        bottomSheetDialog.findViewById<CustomTextView?>(R.id.layout_row_document_options_open)?.apply {
            // The open row becomes visible only when a local path exists, but its listener is
            // attached in every case.
            if (document.existsDocumentPath()) {
                toVisible()
            }
            setOnClickListener {
                EntitiesManager.openDocumentFromInternalDir(activity, document)
                bottomSheetDialog.dismiss()
            }
        }
        bottomSheetDialog.findViewById<CustomTextView?>(R.id.layout_row_document_options_share)
            ?.apply {
                // Documents with id -1 or no description cannot be shared, so the row is hidden.
                // Others share through EntitiesManager by entity type, id and sqlId.
                if (document.id == -1L || document.desc.isNullOrEmpty()
                ) toGone()
                else {
                    setOnClickListener {
                        EntitiesManager.getInstance().shareEntity(
                            activity,
                            document.entityType,
                            document.id,
                            document.sqlId
                        )
                        bottomSheetDialog.dismiss()
                    }
                }
            }
        bottomSheetDialog.show()
    }
    
    /**
     * Offers image or document upload through caller-supplied lambdas. While an upload is running,
     * only a warning toast is shown, so a second upload cannot start in parallel.
     */
    @JvmStatic
    fun showFileUploadOptions(
        activity: Activity,
        filter: EntityBreadCrumb,
        imageListener: () -> Unit,
        docListener: () -> Unit,
    ) {
        if (DocumentsManager.isUploading()) {
            ToastUtils.makeTextAndShowShortSafeDebug(activity, StringsManager.getString(R.string.key_warning_upload_two_files_parallel))
        } else {
            val bottomSheetDialog = getBottomSheetDialog(activity, R.layout.layout_document_creation_options)
            // The filter must carry a related entity type, because the !! throws otherwise. That
            // type is the parent passed to the create-permission check for entity type 11.
            val currentRelatedEntityId = filter.currentRelatedEntityType!!
            // Without that permission the rows keep their layout visibility and no listeners, but
            // the sheet is still shown.
            if (PermissionsManager.createEntity(activity, 11, currentRelatedEntityId, false)) {
                bottomSheetDialog.findViewById<CustomTextView?>(R.id.layout_document_creation_options_upload_photo)
                    ?.apply {
                        toVisible()
                        setOnClickListener {
                            // The image lambda runs before its tracking event, whereas the
                            // document path below tracks first and then calls its lambda.
                            imageListener()
                            TrackerGlobalManager.trackEvent(
                                activity,
                                TrackedIdEventsManager.getUploadImageDocEvent(false),
                                TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL
                            )
                            bottomSheetDialog.dismiss()
                        }
                    }
                bottomSheetDialog.findViewById<CustomTextView?>(R.id.layout_document_creation_options_upload_document)
                    ?.apply {
                        toVisible()
                        setOnClickListener {
                            TrackerGlobalManager.trackEvent(
                                activity,
                                TrackedIdEventsManager.getCreateDocEvent(false),
                                TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL
                            )
                            docListener()
                            bottomSheetDialog.dismiss()
                        }
                    }
            }
            bottomSheetDialog.show()
        }
    }
    
    /**
     * Confirms a removal with one option that hands index and isImage back to deleteCallback
     * unchanged, so the caller knows which item and which list to remove from.
     */
    @JvmStatic
    fun showDeleteOption(
        activity: Activity,
        index: Int,
        isImage: Boolean,
        deleteCallback: (index: Int, isImage: Boolean) -> Unit,
    ) {
        val bottomSheetDialog = getBottomSheetDialog(activity, R.layout.layout_bottom_remove)
        bottomSheetDialog.findViewById<CustomTextView?>(R.id.layout_option_remove)?.apply {
            toVisible()
            setOnClickListener {
                deleteCallback(index, isImage)
                bottomSheetDialog.dismiss()
            }
        }
        bottomSheetDialog.show()
    }
    
    /**
     * Offers photo upload, document upload, taking a photo and creating a folder, using the host's
     * registered result launchers. The host must implement ActivityResultManagerProvider,
     * otherwise the method returns silently. Folder creation has its own permission check for
     * entity type 19.
     */
    @JvmStatic
    fun showDocumentCreationOptions(activity: Activity, filter: EntityBreadCrumb) {
        // After this check the compiler smart-casts activity, which is what lets the code below
        // reach activity.activityResultManager.
        if (activity !is ActivityResultManagerProvider) {
            return
        }
        
        if (DocumentsManager.isUploading()) {
            ToastUtils.makeTextAndShowShortSafeDebug(activity, StringsManager.getString(R.string.key_warning_upload_two_files_parallel))
        } else {
            val bottomSheetDialog = getBottomSheetDialog(activity, R.layout.layout_document_creation_options)
            val currentRelatedEntityId = filter.currentRelatedEntityType!!
            if (PermissionsManager.createEntity(
                    activity,
                    11,
                    currentRelatedEntityId,
                    false
                )
            ) {
                bottomSheetDialog.findViewById<CustomTextView?>(R.id.layout_document_creation_options_upload_photo)
                    ?.apply {
                        toVisible()
                        setOnClickListener {
                            // On API 33 (TIRAMISU) and above, hosts with their own
                            // photoPickerManager pick through it. Other hosts, and all hosts on
                            // older APIs, fall back to the IMAGE_PICKER launcher.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                context.run {
                                    this.findActivity().let {
                                        // when takes the first matching branch, so a host type
                                        // that matches more than one is handled by the earlier
                                        // one. For the last two types a null photoPickerManager
                                        // makes the click pick nothing.
                                        when (it) {
                                            is MainDashBoardActivity -> {
                                                (context.findActivity() as MainDashBoardActivity).photoPickerManager.pickPhoto(false)
                                            }

                                            is SalesOrderDetailSingleActivity -> {
                                                (context.findActivity() as SalesOrderDetailSingleActivity).photoPickerManager?.pickPhoto(false)
                                            }

                                            is BaseDetailActivity2 -> {
                                                (context.findActivity() as BaseDetailActivity2).photoPickerManager?.pickPhoto(false)
                                            }

                                            else -> {
                                                // getLauncher can return null when no launcher is
                                                // registered under that key, and then launch is
                                                // skipped.
                                                val photoPickerImageLauncher =
                                                    activity.activityResultManager.getLauncher<Boolean>(
                                                        ActivityResultContractManager.ActivityResultKey.IMAGE_PICKER
                                                    )
                                                photoPickerImageLauncher?.launch(false)
                                            }
                                        }
                                    }
                                }
                            } else {
                                val photoPickerImageLauncher = activity.activityResultManager
                                    .getLauncher<Boolean>(ActivityResultContractManager.ActivityResultKey.IMAGE_PICKER)
                                photoPickerImageLauncher?.launch(false)
                            }
                            TrackerGlobalManager.trackEvent(
                                activity,
                                TrackedIdEventsManager.getUploadImageDocEvent(false),
                                TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL
                            )
                            bottomSheetDialog.dismiss()
                        }
                    }
                bottomSheetDialog.findViewById<CustomTextView?>(R.id.layout_document_creation_options_upload_document)
                    ?.apply {
                        toVisible()
                        setOnClickListener {
                            // The document picker is launched with a null input, and the host's
                            // DOCUMENT_PICKER launcher handles the result.
                            val docPickerImageLauncher = activity.activityResultManager
                                .getLauncher<Any?>(ActivityResultContractManager.ActivityResultKey.DOCUMENT_PICKER)
                            docPickerImageLauncher?.launch(null)
                            TrackerGlobalManager.trackEvent(
                                activity,
                                TrackedIdEventsManager.getCreateDocEvent(false),
                                TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL
                            )
                            bottomSheetDialog.dismiss()
                        }
                    }
                bottomSheetDialog.findViewById<CustomTextView?>(R.id.layout_document_creation_options_take_photo)
                    ?.apply {
                        toVisible() // Take photo
                        // Any earlier capture URI is cleared first. The new URI is stored in the
                        // shared CameraManagement.mImageCaptureUri, so it is still available after
                        // this listener returns, and is then given to the CAMERA launcher as the
                        // file to write.
                        setOnClickListener { v1: View? ->
                            CameraManagement.clearCaptureUrl()
                            val mImageCaptureUri =
                                CameraManagement.getImageUriProvider(context)
                            CameraManagement.mImageCaptureUri =
                                mImageCaptureUri
                            val cameraLauncher = activity.activityResultManager
                                .getLauncher<Uri>(ActivityResultContractManager.ActivityResultKey.CAMERA)
                            // The !! throws if getImageUriProvider returned null, before any
                            // camera launch or tracking.
                            cameraLauncher?.launch(mImageCaptureUri!!)
                            TrackerGlobalManager.trackEvent(
                                activity,
                                TrackedIdEventsManager.getUploadImageDocEvent(true),
                                TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL
                            )
                            bottomSheetDialog.dismiss()
                        }
                    }
                
            }
            // Folder creation is checked separately, so a user may see folder creation without the
            // upload rows, or the reverse.
            if (PermissionsManager.createEntity(
                    activity,
                    19,
                    currentRelatedEntityId,
                    false
                )
            ) {
                bottomSheetDialog.findViewById<CustomTextView?>(R.id.layout_document_creation_options_create_folder)
                    ?.apply {
                        toVisible()
                        setOnClickListener {
                            // DocumentsManager is resolved from Koin through KoinComponent at
                            // click time.
                            val documentsManager = get<DocumentsManager>()
                            documentsManager.updateOrCreateFolderOrDocumentDialog(
                                activity,
                                -1L,
                                "",
                                true,
                                ""
                            ) { _: Boolean, text: String? ->
                                val folderId =
                                    filter.getString(EntityBreadCrumb.FOLDER_ID)
                                // The name dialog's callback creates the folder inside the
                                // filter's FOLDER_ID, under the related entity type and the id
                                // stored in the filter under that type, then hides the keyboard.
                                documentsManager.createFolder(
                                    activity,
                                    folderId,
                                    currentRelatedEntityId,
                                    filter.getLong(currentRelatedEntityId),
                                    text
                                )
                                UtilsFunctions.hideKeyboard(activity)
                            }
                            // Tracking and dismissal run right after the name dialog opens, before
                            // the user confirms a name.
                            TrackerGlobalManager.trackEvent(
                                activity,
                                TrackedIdEventsManager.getCreateDocEvent(true),
                                TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL
                            )
                            bottomSheetDialog.dismiss()
                        }
                    }
            }
            bottomSheetDialog.show()
        }
    }
    
    /**
     * Adds a signer either as a new person or from the entity-type-2 list. A null activity does
     * nothing. The results come back to the host with request codes 8000 and 8100.
     */
    @JvmStatic
    fun showAddSignerOptions(
        activity: Activity?,
        signItemPropertiesResponse: SignItemPropertiesResponse,
    ) {
        if (activity != null) {
            val bottomSheetDialog =
                getBottomSheetDialog(activity, R.layout.layout_add_signer_options)
            bottomSheetDialog.findViewById<CustomTextView?>(R.id.layout_add_signer_options_new)
                ?.apply {
                    setOnClickListener {
                        // The new-signer screen gets a null first argument and the sign item
                        // properties, and returns with request code 8000.
                        activity.startActivityForResult(
                            AddSignUserActivity.newInstance(
                                activity,
                                null,
                                signItemPropertiesResponse
                            ),
                            8000
                        )
                        bottomSheetDialog.dismiss()
                    }
                }
            bottomSheetDialog.findViewById<CustomTextView?>(R.id.layout_add_signer_options_contact)
                ?.apply {
                    setOnClickListener {
                        // The list is opened with an empty filter and returns with request code
                        // 8100.
                        activity.startActivityForResult(
                            IntentManager.intentListSelectItem(
                                2,
                                EntityBreadCrumb()
                            ), 8100
                        )
                        bottomSheetDialog.dismiss()
                    }
                }
            bottomSheetDialog.show()
        }
    }
    
    /**
     * Behaves like showActivityDanaCampaignsCreationOptions but reports through
     * View.OnClickListener and does not set a title. Here the voice choice depends on process: an
     * unknown process ignores isDana and yields an empty label and icon 0. context must be an
     * Activity, because the cast throws otherwise.
     */
    @JvmStatic
    fun showCheckInCampaignOptions(
        context: Context?,
        isDana: Boolean,
        onOkListener: View.OnClickListener,
        onCancelListener: View.OnClickListener,
        process: Int,
    ) {
        val bottomSheetDialog =
            getBottomSheetDialog(context as Activity, R.layout.layout_check_in_campaign_options)
        
        val iconLabelRes: Int
        val checkinProcess: Int
        
        if (process == CheckinManager.PROCESS.CHECKIN_PROCESS.id) {
            if (isDana) {
                checkinProcess = R.string.key_label_dana_voice_creation_checkin
                iconLabelRes = R.drawable.ic_sage_copilot
            } else {
                checkinProcess = R.string.key_action_checkin
                iconLabelRes = R.drawable.ic_location_on
            }
        } else if (process == CheckinManager.PROCESS.ANY_PROCESS.id) {
            if (isDana) {
                checkinProcess = R.string.key_label_dana_voice_creation_activity
                iconLabelRes = R.drawable.ic_sage_copilot
            } else {
                checkinProcess = R.string.key_label_activity
                iconLabelRes = R.drawable.ic_activities_generic
            }
        } else {
            checkinProcess = R.string.empty_string
            iconLabelRes = 0
        }
        
        val checkinType = StringsManager.getString(context, checkinProcess)
        // The message nests two lookups. For example, process CHECKIN_PROCESS without isDana puts
        // the key_action_checkin text into the "activity with campaign" template, and that result
        // goes into the important-alert template.
        val message = StringsManager.getString(
            context,
            R.string.key_label_campaigns_checkin_alert_important,
            StringsManager.getString(
                context,
                R.string.key_action_campaigns_activity_with_campaign,
                checkinType
            )
        )
        
        val drawable = UtilsFunctions.tintDrawable(context, iconLabelRes, R.color.actionMinor_500)
        
        bottomSheetDialog.findViewById<CustomTextView?>(R.id.layout_check_in_campaign_options_message)
            ?.text = message
        
        bottomSheetDialog.findViewById<CustomTextView?>(R.id.layout_check_in_campaign_options_in_campaign)
            ?.apply {
                if (isDana) {
                    TextViewCompat.setCompoundDrawableTintList(this, null)
                }
                setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
                text = StringsManager.getString(
                    context,
                    R.string.key_action_campaigns_activity_with_campaign,
                    checkinType
                )
                // Both rows dismiss first and then call their listener with the tapped row.
                setOnClickListener {
                    bottomSheetDialog.dismiss()
                    onOkListener.onClick(it)
                }
            }
        
        bottomSheetDialog.findViewById<CustomTextView?>(R.id.layout_check_in_campaign_options_out_campaign)
            ?.apply {
                if (isDana) {
                    TextViewCompat.setCompoundDrawableTintList(this, null)
                }
                setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
                text = checkinType
                setOnClickListener {
                    bottomSheetDialog.dismiss()
                    onCancelListener.onClick(it)
                }
            }
        
        bottomSheetDialog.show()
    }
    
    /**
     * Invites meeting attendees from an account's contacts, from the user's company or by external
     * email. A task skips the sheet and opens the contact picker directly. The results return with
     * request codes 2520 for contacts, 2530 for users and 2500 for email invites.
     */
    @JvmStatic
    fun showCreateAttendeeOptions(
        activity: Activity?,
        companyId: Long,
        items: ArrayList<AttendeeCRUDViewModel>,
        isTask: Boolean,
    ) {
        if (activity != null) {
            val bottomSheetDialog = getBottomSheetDialog(activity, R.layout.layout_dialog_add_attendee)
            // The shared filter turns on item selection, stores companyId under key 1 and sets
            // "relateEntityVisibility" to 16. The user option later overwrites that visibility
            // before launching.
            val filter: EntityBreadCrumb = EntityBreadCrumb().apply {
                put(EntityBreadCrumb.SELECT_ITEM, 1)
                put(1, companyId)
                put("relateEntityVisibility", 16)
            }
            
            // If we come from task then only we can invite contacts
            if (isTask) {
                // The sheet built above is never shown on this path. onInviteContactClick only
                // calls dismiss on it after starting the picker.
                onInviteContactClick(activity, items, bottomSheetDialog, filter)
            } else {
                bottomSheetDialog.findViewById<CustomTextView?>(R.id.layout_dialog_add_attendee_contact)
                    ?.apply {
                        val hasCompany = companyId != -1L
                        val allowRootContact =
                            PermissionsManager.allowedRoot(App.getAppContext(), 2)
                        
                        // The contact row appears only for a real company id (not -1) and when the
                        // root permission for entity type 2 is granted. Otherwise it keeps its
                        // layout visibility and no listener.
                        if (hasCompany && allowRootContact) {
                            toVisible()
                            setOnClickListener {
                                onInviteContactClick(activity, items, bottomSheetDialog, filter)
                            }
                            // When the cache holds a Company for that server id, the row text
                            // names it. If the lookup fails or returns a different type, the text
                            // stays as the layout set it.
                            EntitiesCache.getByServerId(
                                activity, 1, "" +
                                        companyId
                            )
                                ?.let { entity ->
                                    (entity as? Company)?.let { company ->
                                        text = StringsManager.getString(
                                            activity, R.string.key_label_invite_users_from_selected_account,
                                            company.nombre
                                        )
                                    }
                                }
                        }
                    }
                bottomSheetDialog.findViewById<CustomTextView?>(R.id.layout_dialog_add_attendee_user)
                    ?.apply {
                        text = StringsManager.getString(
                            activity,
                            R.string.key_label_invite_users_from_your_company, Settings.getUserImplementation(
                                activity
                            )
                        )
                        setOnClickListener {
                            // "relateEntityVisibility" is overwritten on the shared filter just
                            // before launching, so the user picker receives
                            // EntityBreadCrumb.ARG_AGENDA_VIEW_ATTENDEES instead of 16.
                            filter.put(
                                "relateEntityVisibility",
                                EntityBreadCrumb.ARG_AGENDA_VIEW_ATTENDEES
                            )
                            val intent = IntentManager.intentListMultiSelectItem(
                                12,
                                filter
                            )
                                ?.apply {
                                    // Users already on the attendee list are passed under "list"
                                    // so the picker opens with them selected.
                                    putParcelableArrayListExtra(
                                        "list",
                                        getSelectedItems(items, Attendee.AttendeeType.ATTENDEE_TYPE_USER)
                                    )
                                }
                            activity.startActivityForResult(
                                intent,
                                2530
                            )
                            bottomSheetDialog.dismiss()
                        }
                    }
                bottomSheetDialog.findViewById<CustomTextView?>(R.id.layout_dialog_add_attendee_external)
                    ?.apply {
                        setOnClickListener {
                            val intent = Intent(
                                activity,
                                InviteAttendeeByEmailActivity::class.java
                            )
                            activity.startActivityForResult(intent, 2500)
                            bottomSheetDialog.dismiss()
                        }
                    }
                bottomSheetDialog.show()
            }
        }
    }
    
    /**
     * Opens the multi-select picker for entity type 2 with the current contact attendees
     * preselected under "list", then dismisses the given dialog.
     */
    private fun onInviteContactClick(
        activity: Activity,
        items: ArrayList<AttendeeCRUDViewModel>,
        bottomSheetDialog: Dialog,
        filter: EntityBreadCrumb,
    ) {
        val intent =
            IntentManager.intentListMultiSelectItem(
                2,
                filter
            )
                ?.apply {
                    putParcelableArrayListExtra(
                        "list",
                        getSelectedItems(items, Attendee.AttendeeType.ATTENDEE_TYPE_CONTACT)
                    )
                }
        activity.startActivityForResult(
            intent,
            2520
        )
        bottomSheetDialog.dismiss()
    }
    
    /**
     * Keeps only the items of the requested attendee type, in their original order, each turned
     * into a MultiSelectEntity from id, title, address and company. An empty input, or no item of
     * that type, gives an empty list.
     */
    private fun getSelectedItems(
        items: ArrayList<AttendeeCRUDViewModel>,
        attendeeType: Attendee.AttendeeType,
    ): ArrayList<MultiSelectEntity> {
        val selectedItems = ArrayList<MultiSelectEntity>()
        for (item in items) {
            if (item.attendeeType == attendeeType) {
                selectedItems.add(
                    MultiSelectEntity(
                        item.id,
                        item.title,
                        item.address,
                        item.company
                    )
                )
            }
        }
        return selectedItems
    }
    
    /**
     * Lists one row per mailing template, in list order, and returns the tapped template through
     * callback before closing. An empty list shows a sheet with no rows.
     */
    fun showMailingTemplateOptions(
        activity: Activity,
        templates: List<MailingTemplate>,
        callback: (mailingTemplate: MailingTemplate) -> Unit,
    ) {
        val bottomSheetDialog =
            getBottomSheetDialog(activity, R.layout.layout_mailing_templates_options)
        val templatesLayout: LinearLayout? = bottomSheetDialog.findViewById(R.id.templatesLayout)
        for (template in templates) {
            // Each row gets its own ContextThemeWrapper so the action_bottom_sheet style applies
            // to a view created in code, not inflated from XML.
            val contextThemeWrapper =
                ContextThemeWrapper(activity, R.style.action_bottom_sheet)
            val customTextView = CustomTextView(contextThemeWrapper).apply {
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                text = template.name
                setOnClickListener {
                    callback(template)
                    bottomSheetDialog.dismiss()
                }
            }
            // If the layout lacks templatesLayout the rows are not added, but the sheet is still
            // shown.
            templatesLayout?.addView(customTextView)
        }
        bottomSheetDialog.show()
    }
    
    /**
     * Decides which branch (environment) id to pass to callback before a form continues. It may
     * warn about a missing branch, ask the user to choose, choose by itself, or pass -1.
     * Dismissing the warning or the chooser with back finishes the activity.
     */
    @JvmStatic
    fun showEnvironmentOptionsIfNeeded(
        activity: Activity,
        entityType: Int,
        filter: EntityBreadCrumb?,
        callback: (environmentId: Int) -> Unit,
    ) {
        val areMultiEnvironmentsEnable = MultiEnvironmentManager.hasMultiEnvironment(activity)
        val isMultiEnvironmentEntity = areMultiEnvironmentsEnable && MultiEnvironmentManager.isMultiEnvironmentEntity(entityType)
        // A missing filter or key gives -1, which counts as "no branch" below.
        val serverBranchId = filter?.getInt("environmentId") ?: -1
        // A null filter counts as creation. Otherwise a current entity id of 0 or more, or a
        // non-empty currentSqlId, gives true. Failing both, only "CRUD_ACTION_TYPE" = 1 gives
        // true. For example, id -1, an empty sqlId and action type 2 give false.
        val isCreation =
            filter?.let { if (it.currentEntityID >= 0 || !TextUtils.isEmpty(filter.currentSqlId)) true
            else (it.getInt("CRUD_ACTION_TYPE")?.run { this == 1 } ?: false) } ?: true
        filter?.isFromDetail()
        
        when {
            
            // The warning appears only for a multi-environment entity in creation with no branch.
            // Every other case goes straight to multiEnvironmentDialogActions with the real
            // multi-environment flag.
            isMultiEnvironmentEntity && isCreation && serverBranchId <= 0 -> {
                val title = StringsManager.getString(R.string.key_label_multienvironment_empty_branch_detected)
                val message = StringsManager.getString(R.string.key_label_multienvironment_empty_branch_text)
                val btnOkTxt = StringsManager.getString(R.string.key_action_multienvironment_empty_branch_select_branch)
                val btnNeutrlTxt = ""
                val btnCnclTxt = StringsManager.getString(R.string.key_action_multienvironment_empty_branch_continue_without_branch)
                
                // Only back closes the screen; both buttons go on with the form.
                DialogManager.createDialog(
                    activity, title, message, true, btnOkTxt, btnNeutrlTxt, btnCnclTxt,
                    {
                        // The select-branch button always asks for a chooser, because it passes
                        // true for isMultiEnvironment even though serverBranchId is 0 or less
                        // here.
                        multiEnvironmentDialogActions(
                            activity,
                            serverBranchId,
                            callback,
                            true
                        )
                    },
                    null,
                    {
                        // Continuing without a branch reports -1, the same value used for "no
                        // branch" elsewhere.
                        callback.invoke(-1)
                    }
                ).apply { setOnCancelListener { activity.finish() } }.show()
            }
            else -> multiEnvironmentDialogActions(activity, serverBranchId, callback, isMultiEnvironmentEntity)
        }
    }
    
    /**
     * Loads the "tblSucursales" value list asynchronously and calls callback exactly once per
     * branch of the result handling, or once when a row is tapped. When the chooser is shown,
     * dismissing it with back finishes the activity instead.
     */
    private fun multiEnvironmentDialogActions(
        activity: Activity,
        detailEntityEnvironmentId: Int,
        callback: (environmentId: Int) -> Unit,
        isMultiEnvironment: Boolean,
    ) {
        ValuesListManager.getValueList(
            activity,
            "tblSucursales",
            true
        ) { callSuccessful: Boolean, valueList: ValueListTable? ->
            val defaultEnvId = -1
            if (callSuccessful) {
                if (valueList != null) {
                    // Priority order: an existing positive id wins. Next, a list of one value is
                    // chosen without asking. Next, multi-environment mode shows a chooser.
                    // Otherwise -1 is passed. For example, a non-multi entity with id -1 and three
                    // branches gets -1, while the same entity with one branch gets that branch's
                    // id.
                    if (detailEntityEnvironmentId > 0) {
                        callback.invoke(detailEntityEnvironmentId)
                    } else if (valueList.values.size == 1) {
                        // Only one branch available, select it directly
                        callback.invoke(valueList.values[0].id)
                    } else if (isMultiEnvironment) {
                        val bottomDialog =
                            getBottomSheetDialog(
                                activity,
                                R.layout.layout_environment_options
                            )
                        // Back cancels the chooser and finishes the activity unless it is already
                        // finishing. Outside touches are ignored, so the user cannot drop the
                        // chooser by tapping past it.
                        bottomDialog.setCancelable(true)
                        bottomDialog.setCanceledOnTouchOutside(false)
                        bottomDialog.setOnCancelListener {
                            if (!activity.isFinishing) activity.finish()
                        }
                        val branchesLayout: LinearLayout? = bottomDialog.findViewById(
                            R.id.environmentOptionsLayout
                        )
                        // draw branch options
                        for (valueObject in valueList.values) {
                            val contextThemeWrapper = ContextThemeWrapper(
                                activity,
                                R.style.action_bottom_sheet
                            )
                            // Branch rows are built in code in list order, styled through
                            // action_bottom_sheet like the mailing template rows, and each one
                            // reports its value's id.
                            val customTextView = CustomTextView(contextThemeWrapper).apply {
                                layoutParams = LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                )
                                text = valueObject.value
                                setOnClickListener {
                                    callback.invoke(valueObject.id)
                                    bottomDialog.dismiss()
                                }
                            }
                            branchesLayout?.addView(customTextView)
                        }
                        bottomDialog.show()
                    } else {
                        // Without multi-environment mode, and with no existing id and more than
                        // one value, no choice is made and -1 is reported.
                        callback(defaultEnvId)
                    }
                } else {
                    callback(defaultEnvId) // No branches
                }
            } else {
                callback(defaultEnvId) // Error getting branches
            }
        }
    }
}

/**
 * This package name serves both the install check for the Maps row and the setPackage call that
 * restricts the navigation intent to that app.
 */
private const val GOOGLE_MAPS_PACKAGE = "com.google.android.apps.maps"
/**
 * Used only for the install check that gates the WhatsApp Business contact option.
 */
private const val WHATSAPP_BUSINESS_PACKAGE = "com.whatsapp.w4b"

// Maps
private const val GOOGLE_MAPS_URL = "http://maps.google.com/maps?daddr="
