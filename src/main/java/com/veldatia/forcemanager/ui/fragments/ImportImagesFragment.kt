/*
 * Takes images shared to the app through a send intent and lets the user turn them into a new
 * activity or attach them to an existing one. handleImportedImages copies the shared URIs into
 * mImageList. configViews then checks login and permissions, hides the options the user cannot
 * use, and finishes when none are left. Each create option builds a breadcrumb from mImageList,
 * adds the entity and finishes. Attaching goes through two results: a selection list (request
 * 2570), then the edit screen (request 11), whose result closes this screen.
 */
package com.veldatia.forcemanager.ui.fragments

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.veldatia.forcemanager.EntityBreadCrumb
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.databinding.FragmentImportImagesBinding
import com.veldatia.forcemanager.managers.EntitiesManager
import com.veldatia.forcemanager.managers.IntentManager
import com.veldatia.forcemanager.managers.PermissionsManager
import com.veldatia.forcemanager.managers.TrackedIdEventsManager
import com.veldatia.forcemanager.managers.WhatsappManager
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager
import com.veldatia.forcemanager.model.interfaces.IModel
import com.veldatia.forcemanager.ui.activity.LoginActivity
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.utils.ToastUtils
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone

class ImportImagesFragment : BaseFragment() {
    private lateinit var binding: FragmentImportImagesBinding
    /**
     * Shared URIs as strings. Each handler replaces the whole list. It stays empty when the intent
     * carries no usable EXTRA_STREAM.
     */
    private var mImageList: ArrayList<String> = arrayListOf()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentImportImagesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun configViews() {
        super.configViews()

        // Runs before the login and permission checks, so the image list is filled before any
        // option can build its breadcrumb.
        handleImportedImages()

        // With no context attached, none of the checks run and no option gets a click handler.
        context?.let {
            if (!Settings.getLogged(it)) {
                ToastUtils.makeTextAndShowLongSafeDebug(it, "User not logged yet!")
                LoginActivity.start(it)
                return
            }

            if (!hasPermissionToUploadImages()) {
                ToastUtils.makeTextAndShowLongSafeDebug(it, "Can't upload images")
                showNotEnoughPermissionsAndFinish()
                return
            }

            // Missing create permission hides both create options. The WhatsApp option is also
            // hidden on its own when that feature is off.
            if (!hasPermissionToCreateActivities()) {
                ToastUtils.makeTextAndShowLongSafeDebug(it, "Can't create activities")
                binding.fragmentImportImagesCreateNewActivity.toGone()
                binding.fragmentImportImagesCreateWhatsappActivity.toGone()
            }

            if (!WhatsappManager.isWhatsAppFeatureEnabled(it)) {
                binding.fragmentImportImagesCreateWhatsappActivity.toGone()
            }

            if (!hasPermissionToUpdateActivities()) {
                ToastUtils.makeTextAndShowLongSafeDebug(it, "Can't update activities")
                binding.fragmentImportImagesAttachToActivity.toGone()
            }

            // Decided only from widget visibility, so it reflects every toGone above. For example,
            // no create and no update permission hides all three options and finishes.
            if (allOptionsAreGone()) {
                showNotEnoughPermissionsAndFinish()
            } else {
                fillOptionWidgets()
            }
        }
    }

    /**
     * Click callbacks are wired only here. Widgets hidden earlier still get their data, but the
     * user cannot see them.
     */
    private fun fillOptionWidgets() {
        binding.fragmentImportImagesCreateNewActivity.setData(R.string.key_action_create_new_activity) {
            createActivity()
        }

        binding.fragmentImportImagesCreateWhatsappActivity.setData(R.string.key_action_create_new_whatsapp_activity) {
            createWhatsappActivity()
        }

        binding.fragmentImportImagesAttachToActivity.setData(R.string.key_action_attach_existing_activity) {
            attachToActivity()
        }
    }

    private fun showNotEnoughPermissionsAndFinish() {
        StringsManager.getString(context, R.string.key_label_no_permissions_create_edit).let { message ->
            ToastUtils.makeTextAndShowLongSafe(context, message)
        }
        activity?.finish()
    }

    /**
     * A widget that is INVISIBLE rather than GONE counts as still offered.
     */
    private fun allOptionsAreGone(): Boolean {
        return binding.fragmentImportImagesCreateNewActivity.visibility == View.GONE &&
                binding.fragmentImportImagesCreateWhatsappActivity.visibility == View.GONE &&
                binding.fragmentImportImagesAttachToActivity.visibility == View.GONE
    }

    private fun hasPermissionToCreateActivities(): Boolean {
        // The `!!` throws if the fragment is detached. It is only reached from inside the context
        // check in configViews.
        return PermissionsManager.createEntity(context!!, entityType)
    }

    private fun hasPermissionToUpdateActivities(): Boolean {
        return PermissionsManager.updateEntity(context!!, entityType)
    }

    private fun hasPermissionToUploadImages(): Boolean {
        return PermissionsManager.allowUploadImages(context!!, entityType)
    }

    private fun createActivity() {
        // The `as Activity` cast throws ClassCastException if the context is not an Activity. The
        // breadcrumb carries the joined image URIs to the new entity.
        EntitiesManager.getInstance().addEntity(context as Activity, entityType, defaultBreadCrumbToImportImages)
        TrackerGlobalManager.trackEvent(context, TrackedIdEventsManager.getCreateExternalActivityEvent(), TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL)

        ToastUtils.makeTextAndShowLongSafeDebug(context, "Create Activity")
        activity?.finish()
    }

    /**
     * Built fresh on every access, so the ARG_TYPE added for WhatsApp does not leak into the other
     * options. For example, URIs a and b give arg_attachments "a;b".
     */
    private val defaultBreadCrumbToImportImages: EntityBreadCrumb
        get() {
            val ebc = EntityBreadCrumb()
            ebc.put("arg_attachments", mImageList.joinToString(separator = ";"))
            ebc.put("comesFromImportActivity", "true")
            return ebc
        }

    private fun createWhatsappActivity() {
        val ebc = defaultBreadCrumbToImportImages
        ebc.put("ARG_TYPE", "WHATSAPP")
        EntitiesManager.getInstance().addEntity(context as Activity, entityType, ebc)
        TrackerGlobalManager.trackEvent(context, TrackedIdEventsManager.getCreateExternalWhatsappActivityEvent(), TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL)

        ToastUtils.makeTextAndShowLongSafeDebug(context, "Create Whatsapp Activity")
        activity?.finish()
    }

    private fun attachToActivity() {
        // Uses the same type value as entityType. Unlike the create options, it does not finish
        // here; the screen waits for the selection result.
        startActivityForResult(
            IntentManager.intentListSelectItem(5, EntityBreadCrumb()),
            2570
        )

        TrackerGlobalManager.trackEvent(context, TrackedIdEventsManager.getAttachToExistingActivityEvent(), TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL)

        ToastUtils.makeTextAndShowLongSafeDebug(context, "Attach to an Activity")
    }

    private fun handleImportedImages() {
        val intent = activity?.intent ?: return
        if (intent.type?.startsWith("image/") == true) {
            when (intent.action) {
                Intent.ACTION_SEND -> {
                    handleSendImage(intent)
                }

                Intent.ACTION_SEND_MULTIPLE -> {
                    handleSendMultipleImages(intent)
                }

                else -> activity?.finish()
            }
        } else {
            ToastUtils.makeTextAndShowLongSafe(context, StringsManager.getString(activity, R.string.key_label_only_images))
            activity?.finish()
        }
    }

    private fun handleSendImage(intent: Intent) {
        // The safe cast leaves the list untouched when the extra is missing or is not a Uri.
        val imageUri = intent.getParcelableExtra<Parcelable>(Intent.EXTRA_STREAM) as? Uri
        imageUri?.let {
            mImageList = arrayListOf(it.toString())
            ToastUtils.makeTextAndShowLongSafeDebug(context, "Received 1 image")
        }
    }

    private fun handleSendMultipleImages(intent: Intent) {
        // A missing extra gives null, so the list stays empty.
        val imageUris: ArrayList<Uri>? = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM)
        imageUris?.let {
            mImageList = ArrayList(it.map { uri -> uri.toString() })
            ToastUtils.makeTextAndShowLongSafeDebug(context, "Received ${mImageList.size} images!!!")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled or failed results are otherwise ignored; the edit screen's result still closes this screen.
        if (resultCode != Activity.RESULT_OK) {
            // The edit screen closes this one even when cancelled. A cancelled selection leaves
            // the screen open so the user can choose another option.
            if (requestCode == 11) activity?.finish()
            return
        }

        // Only RESULT_OK results reach here. Any request code other than these two is ignored.
        when(requestCode) {
            2570 -> {
                // A null entity makes attachImagesToSelectedActivity return, so the screen stays
                // open.
                attachImagesToSelectedActivity(IntentManager.getEntityObject(context, data))
            }
            11 -> {
                ToastUtils.makeTextAndShowLongSafeDebug(context, "image(s) attached to the activity")
                activity?.finish()
            }
        }
    }

    private fun attachImagesToSelectedActivity(activityModel: IModel?) {
        if (activityModel == null)
            return

        // The edit screen gets the same image breadcrumb, opened for the chosen entity's type, id
        // and sqlId.
        startActivityForResult(
            IntentManager.intentCrud_Edit(defaultBreadCrumbToImportImages, activityModel.entityType, activityModel.id, activityModel.sqlId, context),
            11
        )
    }

    // Entity type of activities
    private val entityType: Int
        get() = 5
}
