/*
 * Shows a SendEmailFragment in a non-scrolling layout for writing an email, and hands the
 * launching intent's extras to it. Result keys for the document, camera and image pickers are
 * registered before super.onCreate. After that the view and toolbar are set up, the fragment is
 * attached, and a permission bus subscription opens the document picker once read-storage
 * permission is granted. Toolbar menu items log tracking events and call the fragment: send
 * triggers save, attachments opens upload options, and template opens the templates menu. The
 * fragment reports back through ICrudSave, and picker results for the three registered keys are
 * forwarded to it.
 */
package com.veldatia.forcemanager.ui.crud.activities

import android.app.Activity
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.core.content.ContextCompat
import com.veldatia.forcemanager.EntityBreadCrumb
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.databinding.ActivityBasicNonScrollBinding
import com.veldatia.forcemanager.managers.ActivityResultContractManager
import com.veldatia.forcemanager.managers.ActivityResultContractManager.ActivityResultKey
import com.veldatia.forcemanager.managers.IntentManager
import com.veldatia.forcemanager.managers.PermissionGrantedEvent
import com.veldatia.forcemanager.managers.TrackedIdEventsManager
import com.veldatia.forcemanager.managers.TrackerMixPanelManager
import com.veldatia.forcemanager.managers.tracking.IntercomManager
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager
import com.veldatia.forcemanager.ui.RxBus
import com.veldatia.forcemanager.ui.activity.PermissionActivity
import com.veldatia.forcemanager.ui.crud.interfaces.ICrudSave
import com.veldatia.forcemanager.ui.fragments.SendEmailFragment
import com.veldatia.forcemanager.ui.menu.BottomSheetDialogManager
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.utils.DebugLog
import com.veldatia.forcemanager.utils.ToastUtils
import com.veldatia.forcemanager.utils.UtilsFunctions
import com.veldatia.forcemanager.utils.kotlin_extensions.slideOutFromBottom
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager2.ui.views.managers.DialogManager

class SendEmailActivity : PermissionActivity(), View.OnClickListener, ICrudSave {

    companion object {
        @JvmField
        var EXTRA_EMAIL_LIST = "EMAIL_LIST"
        @JvmField
        var EXTRA_EMAIL_SUBJECT = "EMAIL_SUBJECT"
        @JvmField
        var EXTRA_EMAIL_BODY = "EMAIL_BODY"
        @JvmField
        var EXTRA_EMAIL_DANA_DRAFT = "EMAIL_DANA_DRAFT"
    }

    lateinit var binding: ActivityBasicNonScrollBinding
    private var crudFragment: SendEmailFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Only these three keys are registered, and onActivityResultReceived filters on the same
        // three.
        activityResultManager = ActivityResultContractManager.createForActivity(
            this,
            this,
            ActivityResultContractManager.ActivityResultKey.DOCUMENT_PICKER,
            ActivityResultContractManager.ActivityResultKey.CAMERA,
            ActivityResultContractManager.ActivityResultKey.IMAGE_PICKER
        )
        super.onCreate(savedInstanceState)
        binding = ActivityBasicNonScrollBinding.inflate(layoutInflater)
        setContentView(binding.root)
        configViews()
        setListener()
        setFragment()
        hideLoading()

        // Other events on this subject are ignored. A granted READ_EXTERNAL_STORAGE (compared
        // ignoring case) completes the attachment flow that requestReadStoragePermission starts on
        // older Android versions.
        RxBus.subscribe(
            "PERMISSIONS_GRANTED_BUS_SUBJECT",
            this
        ) { o: Any? ->
            if (o is PermissionGrantedEvent) {
                val permission = o.permission
                if (permission.equals(
                        android.Manifest.permission.READ_EXTERNAL_STORAGE, ignoreCase = true
                    )
                ) {
                    IntentManager.startSelectDocument(this)
                }
            }
        }
    }

    private fun hideLoading() {
        binding.fragmentLoading.toGone()
    }

    private fun setFragment() {
        // There is no restore check: each onCreate builds a new fragment and replaces whatever the
        // container holds, so crudFragment is always non-null afterwards.
        getFragment().apply {
            val fragment = this
            setICrudSave(this@SendEmailActivity)
            supportFragmentManager.beginTransaction().apply {
                replace(R.id.fragment_container, fragment)
                commit()
            }
        }.also { crudFragment = it }
    }

    fun getFragment(): SendEmailFragment {
        return SendEmailFragment().apply {
            // The whole extras bundle, which may be null, becomes the fragment's arguments, so the
            // EXTRA_ keys and entityType reach it unchanged.
            arguments = intent.extras
        }
    }

    private fun setListener() {
        binding.toolbar.setNavigationOnClickListener(this)
    }

    fun configViews() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            title = StringsManager.getString(R.string.key_title_new_email)
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(
                ContextCompat.getDrawable(
                    this@SendEmailActivity,
                    R.drawable.ic_close
                )
            )
        }

        binding.progressBar.indeterminateDrawable.setColorFilter(
            resources.getColor(R.color.actionMajor_500), PorterDuff.Mode.SRC_IN
        )

        // Runs from onCreate, so the composer-open event is logged again on every recreation.
        IntercomManager.logEvent(
            this,
            IntercomManager.INTERCOM_EVENT_NAME.OPEN_COMPOSER.eventName,
            true
        )
    }

    override fun finish() {
        super.finish()
        // The keyboard is hidden after the finish call, before the exit animation is set.
        UtilsFunctions.hideKeyboard(this)
        slideOutFromBottom()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.send_email_menu, menu)
        // The send item is labelled with the same save string the base CRUD screen uses.
        menu.findItem(R.id.action_send).title =
            StringsManager.getString(this, R.string.key_action_save)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The home item asks for confirmation first; the lambda passed to the dialog is
                // what calls handleOnBackPressed.
                DialogManager.createDialog(this,
                    "",
                    StringsManager.getString(R.string.key_label_cancel_send_email),
                    true,
                    StringsManager.getString(R.string.key_label_accept),
                    StringsManager.getString(R.string.key_action_cancel),
                    "",
                    { handleOnBackPressed() }
                ).show()
            }

            R.id.action_send -> {
                // getInt defaults to -1 when the key is missing; when the intent or its extras are
                // null the whole expression is null and the elvis below also gives -1.
                val entityType: Int? = intent?.extras?.getInt("entityType", -1)
                TrackerGlobalManager.trackEvent(
                    this,
                    TrackedIdEventsManager.getSendEmailEvent(
                        entityType ?: -1, TrackerMixPanelManager.FB_FUNCTIONALITY.SEND
                    ),
                    TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL
                )
                crudFragment?.onSaveClicked()
            }

            R.id.action_attachments -> {
                val entityType: Int? = intent?.extras?.getInt("entityType", -1)
                TrackerGlobalManager.trackEvent(
                    this,
                    TrackedIdEventsManager.getSendEmailEvent(
                        entityType ?: -1, TrackerMixPanelManager.FB_FUNCTIONALITY.ATTACH
                    ),
                    TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL
                )
                // An IllegalArgumentException while showing the sheet is only logged, and the menu
                // handling continues normally.
                try {
                    BottomSheetDialogManager.showFileUploadOptions(
                        this@SendEmailActivity,
                        EntityBreadCrumb(),
                        {
                            crudFragment?.onImagePicker()
                        },
                        {
                            // Below API 33 the permission is requested first, and the picker then
                            // opens from the bus subscription in onCreate; on API 33 and above the
                            // picker opens directly.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                                requestReadStoragePermission()
                            } else {
                                IntentManager.startSelectDocument(this)
                            }
                        }
                    )
                } catch (e: IllegalArgumentException) {
                    DebugLog.e(javaClass.simpleName, e.message)
                }
            }

            R.id.action_template -> {
                TrackerGlobalManager.trackEvent(
                    this,
                    TrackedIdEventsManager.getEmailTrackingEvent(
                        TrackerMixPanelManager.FB_FUNCTIONALITY.MANAGE,
                        TrackerMixPanelManager.FB_SUBMODULE.TEMPLATES
                    ),
                    TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL
                )
                crudFragment?.openTemplatesMenu()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Toolbar navigation clicks come here and go straight to handleOnBackPressed, with no
     * confirmation dialog, unlike the home menu item.
     */
    override fun onClick(view: View) {
        handleOnBackPressed()
    }

    /**
     * data may be null; RESULT_OK is set either way before closing.
     */
    override fun onSaveSuccess(data: Intent?) {
        setResult(Activity.RESULT_OK, data)
        finish()
    }


    override fun onError(message: String?) {
        ToastUtils.showErrorInfo(this, message)
    }

    override fun onActivityResultReceived(key: ActivityResultKey, result: ActivityResult) {
        // Keys other than these three are dropped and never reach the fragment.
        if (key == ActivityResultKey.DOCUMENT_PICKER || key == ActivityResultKey.CAMERA || key == ActivityResultKey.IMAGE_PICKER) {
            crudFragment?.onActivityResultReceived(key, result)
        }
    }
}
