/*
 * Detail screen for activity records, with entity type 5, hosting an ActivityTabsFragment built
 * from the extras that newInstance writes. The options menu is built from the fragment's loaded
 * model: edit, share and delete depend on permissions and on whether the activity is a phone call
 * or an email. Emails that can be sent here get reply, draft and entity-option actions. Reply and
 * draft turn the model's recipients into FuzzySearch entries and open the email composer. Camera,
 * document and image picker results are registered at creation and passed on to the fragment.
 */
package com.veldatia.forcemanager.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.result.ActivityResult
import androidx.core.view.MenuItemCompat
import androidx.fragment.app.Fragment
import com.veldatia.forcemanager.EntityBreadCrumb
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.managers.ActivityResultContractManager
import com.veldatia.forcemanager.managers.EmailManager
import com.veldatia.forcemanager.managers.IActivityResultHandler
import com.veldatia.forcemanager.managers.TrackedIdEventsManager
import com.veldatia.forcemanager.managers.TrackerMixPanelManager
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager
import com.veldatia.forcemanager.model.Activities
import com.veldatia.forcemanager.model.activity_timeline.FuzzySearch
import com.veldatia.forcemanager.model.interfaces.IModel
import com.veldatia.forcemanager.ui.fragments.BaseDetailTabsTopViewFragment
import com.veldatia.forcemanager.ui.fragments.contacts.ActivityTabsFragment
import com.veldatia.forcemanager.ui.widget.actionProvider.EntityOptionsActionProvider

class ActivityDetailActivity2 : BaseDetailActivity2() {
    /**
     * Assigned each time the email branch of onCreateOptionsMenu runs, replacing the previous
     * provider.
     */
    private var mEntityOptionsActionProvider: EntityOptionsActionProvider? = null
    var activityTabsFragment: ActivityTabsFragment? = null

    var phoneNumber: String? = null

    var m: IModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The three keys registered here are exactly the ones onActivityResultReceived forwards to
        // the fragment.
        activityResultManager = ActivityResultContractManager.createForActivity(
            this,
            this,
            ActivityResultContractManager.ActivityResultKey.CAMERA,
            ActivityResultContractManager.ActivityResultKey.DOCUMENT_PICKER,
            ActivityResultContractManager.ActivityResultKey.IMAGE_PICKER
        )
        super.onCreate(savedInstanceState)
    }

    override fun getFragment(): Fragment {
        val bread = EntityBreadCrumb()
        val id = id
        val sqlId = sqlId
        // Missing extras fall back to type -1, UUID "-1", an empty search and tab 0. These are the
        // same values the short newInstance overload writes.
        val type = intent?.extras?.getInt(ARG_ACTIVITY_TYPE) ?: -1
        val uuidTimeline = intent?.getStringExtra("timelineMessageUUID")
            ?: "-1"
        val searchString = intent?.getStringExtra("searchString") ?: ""
        val tabToSet = intent?.extras?.getInt("ARG_TAB_TO_OPEN") ?: 0
        activityTabsFragment =
            ActivityTabsFragment.newInstance(bread, id, sqlId, type, uuidTimeline, searchString, tabToSet)
        // This is non-null because it was assigned on the line above.
        return activityTabsFragment!!
    }

    override fun getCurrentEntityType(): Int {
        return 5
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Until the fragment has a model, nothing is inflated and only the base menu appears; the
        // later isEmail and mustDisplayOptionsMenu casts depend on this check.
        val model = activityTabsFragment?.mModel ?: return super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.detail_activity_menu, menu)
        val idEntityType = model.entityType
        // Edit requires update permission and is left out for an email activity that this device
        // can send. For example, a phone call activity with update permission shows edit, while a
        // sendable email shows reply instead.
        if (hasUpdatePermission(idEntityType) && (!isEmail || !EmailManager.canSendEmail(this))) {
            addOptionMenu(menu.findItem(R.id.action_edit), true)
        }
        // This branch is false for phone calls and emails; otherwise share is always shown and
        // delete follows the delete permission.
        if (mustDisplayOptionsMenu()) {
            addOptionMenu(menu.findItem(R.id.action_share), true)
            addOptionMenu(menu.findItem(R.id.action_delete), hasDeletePermission(idEntityType))
        }
        // For a sendable email, reply, draft and the entity-options provider are added.
        if (isEmail && EmailManager.canSendEmail(this)) {
            val tabsFragment = fragment as? ActivityTabsFragment
            val activities = tabsFragment?.mModel
            addOptionMenu(menu.findItem(R.id.action_reply), true)
            val item = menu.findItem(R.id.action_entity_options)
            addOptionMenu(item, true)
            val mEntityOptionsActionProvider = MenuItemCompat.getActionProvider(item) as EntityOptionsActionProvider
            mEntityOptionsActionProvider.setModel(this, activities, fragment)
            mEntityOptionsActionProvider.setOnShareTargetSelectedListener(this)
            val listMenuItems = mEntityOptionsActionProvider.menuItems
            // The options item is hidden when the provider, given this model and fragment, offers
            // no entries.
            item.isVisible = listMenuItems.isNotEmpty()
            this.mEntityOptionsActionProvider = mEntityOptionsActionProvider
            addOptionMenu(menu.findItem(R.id.action_draft), true)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The model may be null here, in which case the recipient list is empty.
        val model = activityTabsFragment?.mModel

        //prepare array list
        val emailTo = prepareEmailFrom(model)
        when (item.itemId) {
            R.id.action_reply -> {
                TrackerGlobalManager.trackEvent(
                    this, TrackedIdEventsManager.getSendEmailEvent(
                        currentEntityType, TrackerMixPanelManager.FB_FUNCTIONALITY.REPLY
                    ), TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL
                )
                // Reply and draft differ only in the tracked functionality and the trailing true
                // flag passed for the draft. The body defaults to empty when the model or body is
                // null.
                EmailManager.openEmailComposer(
                    this,
                    currentEntityType,
                    emailTo,
                    "Re: " + model?.email_Subject,
                    model?.email_Body ?: ""
                )
            }

            R.id.action_draft -> {
                TrackerGlobalManager.trackEvent(
                    this, TrackedIdEventsManager.getSendEmailEvent(
                        5, TrackerMixPanelManager.FB_FUNCTIONALITY.DRAFT
                    ), TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL
                )
                EmailManager.openEmailComposer(
                    this,
                    currentEntityType,
                    emailTo,
                    "Re: " + model?.email_Subject,
                    model?.email_Body ?: "",
                    true
                )
            }
        }
        // Both handled items still fall through to super, which deals with items such as home.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Parse the activity email recipients adding them to the emailTo arraylist
     *
     * @param activities The Activity object that contain the email recipients
     * @return The emailTo array list to send the email
     */
    private fun prepareEmailFrom(activities: Activities?): ArrayList<FuzzySearch> {
        val emailTo = ArrayList<FuzzySearch>()
        if (activities != null) {
            val listRecipients = activities.emailRecipients
            if (listRecipients != null && listRecipients.isNotEmpty()) {
                // For recipients [A, B, C], a MAIL_OUT email yields A, B and C, while any other
                // email type yields only A.
                if (activities.emailTipo == Activities.TIPO_EMAIL.MAIL_OUT) {
                    for (r in listRecipients) {
                        // Each entry takes the recipient's id, address and recipient-type value,
                        // with the display name set after construction.
                        val fs = FuzzySearch(r.Id, r.Email, r.RecipientType.value).apply {
                            recipientName = r.Name
                        }
                        emailTo.add(fs) // all recipients in MAIL_OUT type
                    }
                } else {
                    val r = listRecipients[0] // only the first recipient otherwise
                    val fs = FuzzySearch(r.Id, r.Email, r.RecipientType.value).apply {
                        recipientName = r.Name
                    }
                    emailTo.add(fs)
                }
            }
        }
        // The list is empty when there is no model or it has no recipients, so the composer opens
        // with no addressees.
        return emailTo
    }

    private fun mustDisplayOptionsMenu(): Boolean {
        // This is only reached from onCreateOptionsMenu after the model was found non-null.
        val activity = activityTabsFragment?.mModel as Activities
        return activity.tipoGestionSFM != Activities.ACTIVITY_TYPE.PHONE_CALL && !isEmail
    }

    private val isEmail: Boolean
        get() {
            val activity = activityTabsFragment?.mModel as Activities
            return activity.tipoGestionSFM == Activities.ACTIVITY_TYPE.EMAIL
        }

    override fun onActivityResultReceived(key: ActivityResultContractManager.ActivityResultKey, result: ActivityResult) {
        // Other result keys are ignored. A matching result is forwarded only when the fragment is
        // a BaseDetailTabsTopViewFragment that also implements IActivityResultHandler, and it is
        // dropped otherwise.
        val f = fragment
        if (key == ActivityResultContractManager.ActivityResultKey.CAMERA
            || key == ActivityResultContractManager.ActivityResultKey.DOCUMENT_PICKER
            || key == ActivityResultContractManager.ActivityResultKey.IMAGE_PICKER
        ) {
            if (f is BaseDetailTabsTopViewFragment<*, *, *>) {
                if (f is IActivityResultHandler) {
                    f.onActivityResultReceived(key, result)
                }
            }
        }
    }

    companion object {
        private const val ARG_ACTIVITY_TYPE = "activity_type"

        /**
         * Tab index of the conversation page
         */
        const val ACTIVITY_CONVERSATION_PAGE = 1

        @JvmStatic
        fun newInstance(context: Context?, id: Long, sqlId: Long, type: Int): Intent {
            // This overload uses the same defaults that getFragment applies when extras are
            // missing.
            return newInstance(context, id, sqlId, type, "-1", "", 0)
        }

        /**
         * Factory method to create a new ActivityDetailActivity2 intent with the specified id
         *
         * @param search A search string in case you want to pass it
         */
        @JvmStatic
        fun newInstance(
            context: Context?,
            id: Long,
            sqlId: Long,
            type: Int,
            messageUUID: String = "-1",
            search: String = "",
            tabToOpen: Int = 0
        ): Intent {
            // The extra keys written here must match the keys getFragment reads back, including
            // ARG_ACTIVITY_TYPE for the type.
            return Intent(context, ActivityDetailActivity2::class.java).apply {
                putExtra("ARG_ID", id)
                putExtra("ARG_SQLID", sqlId)
                putExtra(ARG_ACTIVITY_TYPE, type)
                putExtra("timelineMessageUUID", messageUUID)
                putExtra("searchString", search)
                putExtra("ARG_TAB_TO_OPEN", tabToOpen)
            }
        }
    }
}
