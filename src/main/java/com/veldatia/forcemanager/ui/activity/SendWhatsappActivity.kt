/*
 * Composes a WhatsApp message to a phone number taken from the launching intent, hands it to the
 * regular or Business app, and records the send as a WhatsApp-type activity. The hosted
 * SendWhatsappFragment reports the edited prefix and number through updatePhoneNumber and triggers
 * sendWhatsapp. The activity then picks the app, asking the user only when both are installed and
 * none was chosen yet. On success it saves the activity, can write the corrected phone back into
 * the model, runs the pending sync and finishes. On failure it shows an error and lets the
 * fragment offer phone update options.
 */
package com.veldatia.forcemanager.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.veldatia.forcemanager.EntityBreadCrumb
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.managers.FMNotificationManager
import com.veldatia.forcemanager.managers.TrackedIdEventsManager
import com.veldatia.forcemanager.managers.tracking.IntercomManager
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager
import com.veldatia.forcemanager.model.Activities
import com.veldatia.forcemanager.model.Company
import com.veldatia.forcemanager.model.Contacto
import com.veldatia.forcemanager.model.ValuesListManager
import com.veldatia.forcemanager.model.cache.EntitiesCache
import com.veldatia.forcemanager.model.cache.syncprocess.SyncPendingCrudManager
import com.veldatia.forcemanager.model.interfaces.IModel
import com.veldatia.forcemanager.ui.fields.ServerFieldId
import com.veldatia.forcemanager.ui.fields.ServerFieldManager
import com.veldatia.forcemanager.ui.fragments.SendWhatsappFragment
import com.veldatia.forcemanager.ui.interfaces.ISendWhatsappActions
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.utils.UtilsFunctions
import com.veldatia.forcemanager.utils.kotlin_extensions.toStringFormat
import com.veldatia.forcemanager2.ui.views.managers.DialogManager
import org.joda.time.DateTime
import java.io.Serializable

class SendWhatsappActivity : AddCommentActivity(), ISendWhatsappActions {

    companion object {
        /**
         * The extra keys written here are read back in onCreate, createWhatsappActivity and
         * updateModelPhoneNumber, so a renamed key must change there too; the whole extras bundle
         * is also handed to the fragment.
         */
        @JvmStatic
        fun newInstance(context: Context?, model: Serializable?,
                        selectedPhone: String, serverField: String, filter: EntityBreadCrumb): Intent {
            val intent = Intent(context, SendWhatsappActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable("ARG_MODEL", model)
            bundle.putString("PHONE_NUMBER", selectedPhone)
            bundle.putString("ARG_SERVER_FIELD", serverField)
            bundle.putParcelable("ARG_FILTER", filter)
            intent.putExtras(bundle)
            return intent
        }
    }

    /**
     * Starts as the PHONE_NUMBER extra and is replaced by updatePhoneNumber; while null, the
     * private sendWhatsapp finishes without sending or recording anything.
     */
    private var currentPhoneNumber: String? = null
    /**
     * Prepended to the number on send, e.g. prefix "+34" and phone "600111222" give
     * "+34600111222"; it stays empty until the fragment reports a prefix.
     */
    private var currentPrefix: String = ""
    private var sendWhatsappFragment: SendWhatsappFragment? = null
    /**
     * Set on each send attempt; once non-empty it skips the chooser dialog on later attempts in
     * this instance, such as a retry after a failed send.
     */
    private var currentWhatsappPackage = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = intent?.extras
        if (bundle != null) {
            val model = bundle.getSerializable("ARG_MODEL")
            if (model != null) {
                // Only Contacto and Company give a name; any other model yields "" and no subtitle
                // is shown.
                val name = when (model) {
                    is Contacto -> model.formattedFullname
                    is Company -> model.nombre
                    else -> ""
                }
                if (name!!.isNotEmpty()) {
                    this.setToolbarSubtitle("${StringsManager.getString(this, R.string.key_label_to)} $name")
                }
            }
            this.currentPhoneNumber = bundle.getString("PHONE_NUMBER")
        }
        IntercomManager.logEvent(this, IntercomManager.INTERCOM_EVENT_NAME.SEND_WHATSAPP.eventName, true)
    }

    override fun getActionBarTitle(): String {
        return StringsManager.getString(this, R.string.key_title_send_whatsapp)
    }

    /**
     * The created fragment is also kept in sendWhatsappFragment; without intent extras both are
     * null, so a send then uses empty text.
     */
    override fun getFragment(): Fragment? {
        val fragment = intent?.extras?.let {
            // Registers this activity as the callback that receives the fragment's sendWhatsapp
            // and updatePhoneNumber calls.
            SendWhatsappFragment.newInstance(it).apply { iSendWhatsappActions = this@SendWhatsappActivity }
        }
        this.sendWhatsappFragment = fragment
        return fragment
    }

    override fun sendWhatsapp() {
        this.showDialogIfNeeded(this.sendWhatsappFragment?.text ?: "")
    }

    override fun updatePhoneNumber(prefix: String, phone: String) {
        this.currentPrefix = prefix
        this.currentPhoneNumber = phone
    }

    private fun showDialogIfNeeded(message: String) {
        val whatsapp = UtilsFunctions.isAppInstalled(this, "com.whatsapp")
        val whatsappBusiness = UtilsFunctions.isAppInstalled(this, "com.whatsapp.w4b")
        // The chooser appears only when no package was chosen yet and both apps are installed.
        if (this.currentWhatsappPackage.isEmpty() && whatsapp && whatsappBusiness) {
            // Index 0 matches the pre-checked item, so pressing send without touching the list
            // picks regular WhatsApp; index 1 means Business.
            var selectedOption = 0
            val builder = AlertDialog.Builder(this, R.style.DialogBaseMaterial)
            builder.setTitle(StringsManager.getString(builder.context, R.string.key_label_select_option_whatsapp))
                    .setSingleChoiceItems(arrayOf("Whatsapp", "Whatsapp Business"), 0) { _, i ->
                        selectedOption = i
                    }
                    .setPositiveButton(StringsManager.getString(builder.context, R.string.key_action_send)) { _, _ ->
                        this.sendWhatsapp(selectedOption == 1, message)
                    }
                    .setNegativeButton(StringsManager.getString(builder.context, R.string.key_action_cancel), null)
            builder.create().show()
        } else {
            // A previous choice wins; without one, Business is used only when it is installed, so
            // with just regular WhatsApp installed, or neither, the regular app is requested.
            this.sendWhatsapp(if (this.currentWhatsappPackage.isNotEmpty())
                this.currentWhatsappPackage == "com.whatsapp.w4b" else whatsappBusiness, message)
        }
    }

    /**
     * Builds a new activity with CRUD status 1, the current time and the current user, links it to
     * entities and saves it through EntitiesCache.
     */
    private fun createWhatsappActivity(text: String) {
        // Create activity of type whatsapp
        val bundle = this.intent?.extras
        val model = bundle?.getSerializable("ARG_MODEL")
        val filter = this.intent?.extras?.getParcelable<EntityBreadCrumb>("ARG_FILTER") ?: EntityBreadCrumb()

        val valuesManager = ValuesListManager.getInstance(this)
        val types = valuesManager.load("tblTiposGestion", false)

        val activity = Activities().apply {
            setCRUDStatus(1)
            orderDateColumn_timestamp = DateTime.now().millis
            userCreado = Settings.getUserId(this@SendWhatsappActivity)
            tipoGestionSFM = Activities.ACTIVITY_TYPE.WHATSAPP
        }
        // The type ID and name come from the first "tblTiposGestion" value flagged isWhatsapp; if
        // none is flagged they stay unset.
        val value = types.allValues().firstOrNull { it.isWhatsapp }
        value?.let {
            activity.gestiones_IDTipoGestion = value.id
            activity.gestiones_TipoGestion = value.name
        }
        activity.gestiones_FechaGestion = DateTime.now()
                .toStringFormat(UtilsFunctions.yyyy_MM_ddTHH_mm_ss, true)
        activity.whatsappMessage = text
        // Breadcrumb links are applied first; a type other than 1, 2 or 3, or an entity missing
        // from the cache, adds no link.
        val previousEntityType = filter.getInt(EntityBreadCrumb.ARG_PREVIOUS_ENTITY_TYPE)
        val previousEntityId = filter.getLong(EntityBreadCrumb.ARG_PREVIOUS_ENTITY_ID)
        val persistedModel = EntitiesCache.getById(this, previousEntityType, previousEntityId)
        persistedModel?.let {
            // Previous entity type: 1 company, 2 contact, 3 expediente
            when (previousEntityType) {
                1 -> {
                    activity.idEmpresa = it.id
                    activity.empresa = it.desc
                }
                2 -> {
                    activity.idContacto = it.id
                    activity.contactoNombre = it.desc
                }
                3 -> {
                    activity.idExpediente = it.id
                    activity.expediente = it.desc
                }
            }
        }
        // Model links run after the breadcrumb ones and overwrite the same fields, e.g. a Contacto
        // model replaces both the contact and company set from the breadcrumb.
        when (model) {
            is Contacto -> {
                activity.idContacto = model.id
                activity.contactoNombre = model.nombre
                activity.idEmpresa = model.idEmpresa
                activity.empresa = model.empresa
            }
            is Company -> {
                activity.idEmpresa = model.id
                activity.empresa = model.nombre
            }
        }

        EntitiesCache.createEntity(this, activity, true)
        // Reports to the caller that an activity was created.
        this.setResult(RESULT_OK)

        // The notification names the contact for a Contacto model, the company for a Company
        // model, and "" otherwise.
        FMNotificationManager.createWhatsappActivityCreatedNotification(this,
                when (model) {
                    is Contacto -> activity.contactoNombre
                    is Company -> activity.empresa
                    else -> ""
                }, activity.id, activity.sqlId)
    }

    private fun sendWhatsapp(isWhatsappBusiness: Boolean, text: String) {
        this.currentPhoneNumber?.let {
            // Recorded before the attempt so a retry after a failure reuses the same app without
            // asking again.
            this.currentWhatsappPackage = if (isWhatsappBusiness) "com.whatsapp.w4b" else "com.whatsapp"
            if (UtilsFunctions.sendWhatsApp(this, "${this.currentPrefix}$it", text, isWhatsappBusiness, false)) {
                this.createWhatsappActivity(text)
                // The model's phone is only overwritten when the fragment says the user is
                // updating it, and it gets the full prefixed number.
                if (this.sendWhatsappFragment?.isUpdatingPhone() == true) {
                    this.updateModelPhoneNumber("${this.currentPrefix}$it")
                }
                // Sync runs after the new activity and any updated model were saved locally.
                SyncPendingCrudManager.doPendingCrud(this, true)
                this.finish()
            } else {
                DialogManager.createDialog(this, StringsManager.getString(R.string.key_label_phone_or_code_error),
                        StringsManager.getString(R.string.key_label_phone_or_code_error_desc), false,
                        StringsManager.getString(R.string.label_accept)).show()
                // The fragment receives the number without its prefix.
                this.sendWhatsappFragment?.showUpdatePhoneOptions(it)
            }
        } ?: this.finish()
    }

    /**
     * Writes the number into the model field named by the ARG_SERVER_FIELD extra, marks the model
     * with CRUD status 1, tracks the event and saves it; if no field resolves for that name, the
     * model is left unchanged.
     */
    private fun updateModelPhoneNumber(phoneNumber: String) {
        this.intent ?: return
        val bundle = this.intent?.extras ?: return
        val model = bundle.getSerializable("ARG_MODEL")
        model as IModel

        val valueField = ServerFieldManager.getField(bundle.getString("ARG_SERVER_FIELD", ""),
                model, ServerFieldId::class.java)
        if (valueField != null) {
            valueField.set(model, phoneNumber)
            model.setCRUDStatus(1)
            TrackerGlobalManager.trackEvent(this, TrackedIdEventsManager.getSendWhatsappWithUpdatedPhoneEvent(),
                    TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL)
            EntitiesCache.createEntity(this, model, true)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result reaching this activity is forwarded so the fragment can handle results of
        // what it started.
        sendWhatsappFragment?.onActivityResult(requestCode, resultCode, data)
    }
}
