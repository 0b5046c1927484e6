/*
 * Wraps the AndroidX Activity Result API so that a screen can register a chosen set of launchers
 * by enum key and later start them by that key. registerLaunchers sends each key to a private
 * register method. That method calls registerForActivityResult on the fragment if one was given,
 * otherwise on the activity, and stores the launcher in the shared launchers map. Each callback
 * picks its handler when the result arrives: the fragment if it implements IActivityResultHandler,
 * otherwise resultHandler. It then passes the key along with the result. The launch methods read
 * the map through getLauncher, so registration must come first, while the host is still being
 * created. The companion factories build and register in one step, and startVoiceRecognition goes
 * through a host-provided manager or falls back to the request-code API.
 */
package com.veldatia.forcemanager.managers

import android.app.Activity
import android.content.Intent
import android.net.Uri

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.veldatia.forcemanager.utils.DebugLog

/**
 * activity is used as the registering caller only when fragment is null. resultHandler receives
 * results only when the fragment does not implement IActivityResultHandler itself. Both optional
 * parameters default to null, so an activity-only manager with no handler has nowhere to send
 * results.
 */
class ActivityResultContractManager(
    private val activity: ComponentActivity,
    private val resultHandler: IActivityResultHandler? = null,
    private val fragment: Fragment? = null
) {
    /**
     * Each key names a slot in the launchers map. It is also the value handed back to
     * onActivityResultReceived, so a single handler can tell apart results from different
     * launchers.
     */
    enum class ActivityResultKey(keyName: String) {
        DOCUMENT_PICKER("documentPicker"),
        CAMERA("camera"),
        CAMERA_CROP("cameraCrop"),
        UCROP("uCrop"),
        FILTER("filter"),
        PROFILE("profile"),
        WORKFLOW_ACTION("workflow"),
        IMAGE_PICKER("imagePicker"),
        FIND_TIME("findTime"),
        VOICE_RECOGNITION("voiceRecognition"),
        ACTIVITY("activity"),
        EVENT("event"),
        TASK("task"),
        CRUD_ACTION("crudAction"),
        MAP_LOCATION("mapLocation"),
        CONTACT_PICKER("contactPicker"),
        ASK_LOCATION_PERMISSION("askLocationPermission"),
    }

    /**
     * Holds at most one launcher per key. Values are star-projected because the contracts take
     * different inputs (Uri, Pair<Uri, Uri>, FindTimeParams, Intent), and getLauncher restores the
     * input type for callers.
     */
    private val launchers = mutableMapOf<ActivityResultKey, ActivityResultLauncher<*>>()

    /**
     * Must run while the host may still register: a ComponentActivity before it reaches STARTED,
     * and a Fragment before it is past CREATED. AndroidX throws IllegalStateException outside
     * those windows. Passing the same key twice registers it twice, and the second launcher
     * replaces the first in the map.
     */
    fun registerLaunchers(vararg keys: ActivityResultKey) {
        // With no keys, the map is left untouched and the call only logs.
        if (keys.isEmpty()) {
            DebugLog.d("ActivityResultContractManager", "No launchers specified to register. Use specific keys to register launchers.")
            return
        }

        // Each register method catches its own exceptions, so one failing key is logged and the
        // rest still register. The failed key stays absent from the map, and launching it later
        // does nothing.
        try {
            // Remove existing launchers for the specified keys
            keys.forEach { launchers.remove(it) }

            // Register specified launchers
            keys.forEach { key ->
                when (key) {
                    ActivityResultKey.DOCUMENT_PICKER -> registerDocumentLauncher()
                    ActivityResultKey.IMAGE_PICKER -> registerImagePickerLauncher()
                    // CAMERA and CAMERA_CROP share one register method. The flag picks both the
                    // contract variant and the map key it is stored under.
                    ActivityResultKey.CAMERA -> registerCameraLauncher(false)
                    ActivityResultKey.CAMERA_CROP -> registerCameraLauncher(true)
                    ActivityResultKey.UCROP -> registerUCropLauncher()
                    ActivityResultKey.FIND_TIME -> registerFindTimeLauncher()
                    ActivityResultKey.ACTIVITY -> registerActivityLauncher()
                    ActivityResultKey.EVENT -> registerEventLauncher()
                    ActivityResultKey.TASK -> registerTaskLauncher()
                    ActivityResultKey.ASK_LOCATION_PERMISSION -> registerLocationPermissionLauncher()
                    ActivityResultKey.CRUD_ACTION -> registerCrudActionLauncher()
                    ActivityResultKey.MAP_LOCATION -> registerMapLocationLauncher()
                    ActivityResultKey.CONTACT_PICKER -> registerContactPickerLauncher()
                    ActivityResultKey.FILTER -> registerFilterLauncher()
                    ActivityResultKey.VOICE_RECOGNITION -> registerVoiceRecognitionLauncher()
                    ActivityResultKey.PROFILE -> registerProfileLauncher()
                    ActivityResultKey.WORKFLOW_ACTION -> registerWorkflowActionLauncher()
                    else -> {
                        // Handle any other case or log an unexpected key
                        DebugLog.d("ActivityResultContractManager", "Unknown key: $key, skipping registration")
                    }
                }
            }

            // The log names the host that actually registered: the fragment whenever one was
            // supplied, even though activity is always present.
            DebugLog.d("ActivityResultContractManager", "Registered launchers for ${if (fragment != null) "fragment" else "activity"}: ${keys.joinToString()}")


        } catch (e: Exception) {
            DebugLog.e("ActivityResultContractManager", "Error registering launchers for ${if (fragment == null) "activity" else "fragment"}", e)
        }
    }

    // Register document launcher
    private fun registerDocumentLauncher() {
        try {
            // Fragment and ComponentActivity both implement ActivityResultCaller. Registering on
            // the fragment ties the launcher and its callback to the fragment's lifecycle rather
            // than the activity's.
            val hostActivityCaller: ActivityResultCaller = fragment ?: activity
            // This is the call that throws IllegalStateException if the host is past its
            // registration window; the catch below logs it, and the key is then never stored.
            val launcher = hostActivityCaller.registerForActivityResult(DocumentPickerContract()) { result ->
                // Get the best available handler
                val handler = when {
                    // The handler is looked up inside the callback, at delivery time, not at
                    // registration. The fragment wins over resultHandler. The smart cast works
                    // because fragment is a read-only constructor property. If neither is
                    // available, the safe call drops the result.
                    fragment is IActivityResultHandler -> fragment
                    else -> resultHandler
                }

                // Only RESULT_OK results reach the handler, so a cancelled or failed document pick
                // produces no callback at all. The camera and the other launchers forward every
                // result code.
                if (result.resultCode == Activity.RESULT_OK) {
                    handler?.onActivityResultReceived(ActivityResultKey.DOCUMENT_PICKER, result)
                }
            }
            // The launcher is stored only after registration succeeds, so a key present in the map
            // always has a working registration behind it.
            launchers[ActivityResultKey.DOCUMENT_PICKER] = launcher
        } catch (e: Exception) {
            DebugLog.e("ActivityResultContractManager", "Error registering document launcher", e)
        }
    }

    // Register image picker launcher
    private fun registerImagePickerLauncher() {
        try {
            val hostActivityCaller: ActivityResultCaller = fragment ?: activity
            // Follows the same pattern as the document picker, including the RESULT_OK filter, but
            // with ImagesPickerContract and the IMAGE_PICKER key.
            val launcher = hostActivityCaller.registerForActivityResult(ImagesPickerContract()) { result ->
                // Get the best available handler
                val handler = when {
                    fragment is IActivityResultHandler -> fragment
                    else -> resultHandler
                }

                if (result.resultCode == Activity.RESULT_OK) {
                    handler?.onActivityResultReceived(ActivityResultKey.IMAGE_PICKER, result)
                }
            }
            launchers[ActivityResultKey.IMAGE_PICKER] = launcher
        } catch (e: Exception) {
            DebugLog.e("ActivityResultContractManager", "Error registering document launcher", e)
        }
    }

    // Register camera launcher
    private fun registerCameraLauncher(isScanCard: Boolean = false) {
        try {
            val hostActivityCaller: ActivityResultCaller = fragment ?: activity
            // Example: registerCameraLauncher(true) builds CameraActivityContract(true) and stores
            // it under CAMERA_CROP, which launchCameraCrop reads. With false, it uses CAMERA,
            // which launchCamera reads.
            val key = if (isScanCard) ActivityResultKey.CAMERA_CROP else ActivityResultKey.CAMERA
            val launcher = hostActivityCaller.registerForActivityResult(CameraActivityContract(isScanCard)) { result ->
                // Get the best available handler
                val handler = when {
                    fragment is IActivityResultHandler -> fragment
                    else -> resultHandler
                }

                // No result-code check happens here, so the handler must inspect the result itself
                // to tell a capture from a cancellation.
                handler?.onActivityResultReceived(key, result)
            }
            launchers[key] = launcher
        } catch (e: Exception) {
            DebugLog.e("ActivityResultContractManager", "Error registering camera launcher", e)
        }
    }

    private fun registerScanCardLauncher() {
        try {
            val hostActivityCaller: ActivityResultCaller = fragment ?: activity
            val key = ActivityResultKey.CAMERA
            val launcher = hostActivityCaller.registerForActivityResult(CameraActivityContract()) { result ->
                // Get the best available handler
                val handler = when {
                    fragment is IActivityResultHandler -> fragment
                    else -> resultHandler
                }

                handler?.onActivityResultReceived(key, result)
            }
            launchers[key] = launcher
        } catch (e: Exception) {
            DebugLog.e("ActivityResultContractManager", "Error registering camera launcher", e)
        }
    }

    private fun registerUCropLauncher() {
        try {
            val hostActivityCaller: ActivityResultCaller = fragment ?: activity
            // The UCropContract input is a Pair of source and destination Uri, as built by
            // launchUCrop. Every result is forwarded, including cancellations.
            val launcher = hostActivityCaller.registerForActivityResult(UCropContract()) { result ->
                // Get the best available handler
                val handler = when {
                    fragment is IActivityResultHandler -> fragment
                    else -> resultHandler
                }

                handler?.onActivityResultReceived(ActivityResultKey.UCROP, result)
            }
            launchers[ActivityResultKey.UCROP] = launcher
        } catch (e: Exception) {
            DebugLog.e("ActivityResultContractManager", "Error registering camera launcher", e)
        }
    }

    private fun registerFindTimeLauncher() {
        try {
            val hostActivityCaller: ActivityResultCaller = fragment ?: activity
            // FindTimeContract takes FindTimeParams, which launchFindTime assembles from user ids,
            // a start time and a duration.
            val launcher = hostActivityCaller.registerForActivityResult(FindTimeContract()) { result ->
                // Get the best available handler
                val handler = when {
                    fragment is IActivityResultHandler -> fragment
                    else -> resultHandler
                }

                handler?.onActivityResultReceived(ActivityResultKey.FIND_TIME, result)
            }
            launchers[ActivityResultKey.FIND_TIME] = launcher
        } catch (e: Exception) {
            DebugLog.e("ActivityResultContractManager", "Error registering find time launcher", e)
        }
    }

    private fun registerActivityLauncher() {
        try {
            val hostActivityCaller: ActivityResultCaller = fragment ?: activity
            // StartActivityForResult takes a plain Intent and yields an ActivityResult. Every key
            // registered this way is started through launchIntent or, for voice,
            // launchVoiceRecognition, and gets every result code.
            val launcher = hostActivityCaller.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                // Get the best available handler
                val handler = when {
                    fragment is IActivityResultHandler -> fragment
                    else -> resultHandler
                }

                handler?.onActivityResultReceived(ActivityResultKey.ACTIVITY, result)
            }
            launchers[ActivityResultKey.ACTIVITY] = launcher
        } catch (e: Exception) {
            DebugLog.e("ActivityResultContractManager", "Error registering activity launcher", e)
        }
    }

    private fun registerEventLauncher() {
        try {
            val hostActivityCaller: ActivityResultCaller = fragment ?: activity
            // EVENT, TASK, CRUD_ACTION and the following keys are wired identically; they differ
            // only in the key stored and echoed to the handler.
            val launcher = hostActivityCaller.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                // Get the best available handler
                val handler = when {
                    fragment is IActivityResultHandler -> fragment
                    else -> resultHandler
                }

                handler?.onActivityResultReceived(ActivityResultKey.EVENT, result)
            }
            launchers[ActivityResultKey.EVENT] = launcher
        } catch (e: Exception) {
            DebugLog.e("ActivityResultContractManager", "Error registering event launcher", e)
        }
    }

    private fun registerTaskLauncher() {
        try {
            val hostActivityCaller: ActivityResultCaller = fragment ?: activity
            val launcher = hostActivityCaller.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                // Get the best available handler
                val handler = when {
                    fragment is IActivityResultHandler -> fragment
                    else -> resultHandler
                }

                handler?.onActivityResultReceived(ActivityResultKey.TASK, result)
            }
            launchers[ActivityResultKey.TASK] = launcher
        } catch (e: Exception) {
            DebugLog.e("ActivityResultContractManager", "Error registering task launcher", e)
        }
    }

    private fun registerLocationPermissionLauncher() {
        try {
            val hostActivityCaller: ActivityResultCaller = fragment ?: activity
            // Although the key concerns a location permission, it is registered with
            // StartActivityForResult, so launching it needs an Intent rather than a permission
            // string.
            val launcher = hostActivityCaller.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                // Get the best available handler
                val handler = when {
                    fragment is IActivityResultHandler -> fragment
                    else -> resultHandler
                }

                handler?.onActivityResultReceived(ActivityResultKey.ASK_LOCATION_PERMISSION, result)
            }
            launchers[ActivityResultKey.ASK_LOCATION_PERMISSION] = launcher
        } catch (e: Exception) {
            DebugLog.e("ActivityResultContractManager", "Error registering location permission launcher", e)
        }
    }

    private fun registerCrudActionLauncher() {
        try {
            val hostActivityCaller: ActivityResultCaller = fragment ?: activity
            val launcher = hostActivityCaller.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                // Get the best available handler
                val handler = when {
                    fragment is IActivityResultHandler -> fragment
                    else -> resultHandler
                }

                handler?.onActivityResultReceived(ActivityResultKey.CRUD_ACTION, result)
            }
            launchers[ActivityResultKey.CRUD_ACTION] = launcher
        } catch (e: Exception) {
            DebugLog.e("ActivityResultContractManager", "Error registering crud action launcher", e)
        }
    }

    private fun registerMapLocationLauncher() {
        try {
            val hostActivityCaller: ActivityResultCaller = fragment ?: activity
            val launcher = hostActivityCaller.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                // Get the best available handler
                val handler = when {
                    fragment is IActivityResultHandler -> fragment
                    else -> resultHandler
                }

                handler?.onActivityResultReceived(ActivityResultKey.MAP_LOCATION, result)
            }
            launchers[ActivityResultKey.MAP_LOCATION] = launcher
        } catch (e: Exception) {
            DebugLog.e("ActivityResultContractManager", "Error registering map location launcher", e)
        }
    }

    private fun registerContactPickerLauncher() {
        try {
            val hostActivityCaller: ActivityResultCaller = fragment ?: activity
            val launcher = hostActivityCaller.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                // Get the best available handler
                val handler = when {
                    fragment is IActivityResultHandler -> fragment
                    else -> resultHandler
                }

                handler?.onActivityResultReceived(ActivityResultKey.CONTACT_PICKER, result)
            }
            launchers[ActivityResultKey.CONTACT_PICKER] = launcher
        } catch (e: Exception) {
            DebugLog.e("ActivityResultContractManager", "Error registering contact picker launcher", e)
        }
    }

    private fun registerFilterLauncher() {
        try {
            val hostActivityCaller: ActivityResultCaller = fragment ?: activity
            val launcher = hostActivityCaller.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                // Get the best available handler
                val handler = when {
                    fragment is IActivityResultHandler -> fragment
                    else -> resultHandler
                }

                handler?.onActivityResultReceived(ActivityResultKey.FILTER, result)
            }
            launchers[ActivityResultKey.FILTER] = launcher
        } catch (e: Exception) {
            DebugLog.e("ActivityResultContractManager", "Error registering filter launcher", e)
        }
    }

    private fun registerVoiceRecognitionLauncher() {
        try {
            val hostActivityCaller: ActivityResultCaller = fragment ?: activity
            // Launched by launchVoiceRecognition, which has already placed the caller's request
            // code in the intent extras.
            val launcher = hostActivityCaller.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                // Get the best available handler
                val handler = when {
                    fragment is IActivityResultHandler -> fragment
                    else -> resultHandler
                }

                handler?.onActivityResultReceived(ActivityResultKey.VOICE_RECOGNITION, result)
            }
            launchers[ActivityResultKey.VOICE_RECOGNITION] = launcher
        } catch (e: Exception) {
            DebugLog.e("ActivityResultContractManager", "Error registering voice recognition launcher", e)
        }
    }

    private fun registerProfileLauncher() {
        try {
            val hostActivityCaller: ActivityResultCaller = fragment ?: activity
            val launcher = hostActivityCaller.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                // Get the best available handler
                val handler = when {
                    fragment is IActivityResultHandler -> fragment
                    else -> resultHandler
                }

                handler?.onActivityResultReceived(ActivityResultKey.PROFILE, result)
            }
            launchers[ActivityResultKey.PROFILE] = launcher
        } catch (e: Exception) {
            DebugLog.e("ActivityResultContractManager", "Error registering profile launcher", e)
        }
    }

    private fun registerWorkflowActionLauncher() {
        try {
            val hostActivityCaller: ActivityResultCaller = fragment ?: activity
            val launcher = hostActivityCaller.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                // Get the best available handler
                val handler = when {
                    fragment is IActivityResultHandler -> fragment
                    else -> resultHandler
                }

                handler?.onActivityResultReceived(ActivityResultKey.WORKFLOW_ACTION, result)
            }
            launchers[ActivityResultKey.WORKFLOW_ACTION] = launcher
        } catch (e: Exception) {
            DebugLog.e("ActivityResultContractManager", "Error registering workflow action launcher", e)
        }
    }

    /**
     * If CAMERA was never registered, or its registration failed, getLauncher logs an error and
     * returns null. The safe call then makes this a silent no-op for the caller.
     */
    fun launchCamera(uri: Uri) {
        getLauncher<Uri>(ActivityResultKey.CAMERA)?.launch(uri)
    }

    /**
     * The Uri goes to the crop-enabled CameraActivityContract variant registered under
     * CAMERA_CROP.
     */
    fun launchCameraCrop(uri: Uri) {
        getLauncher<Uri>(ActivityResultKey.CAMERA_CROP)?.launch(uri)
    }

    /**
     * The pair order matters to UCropContract: the source comes first, the destination second.
     */
    fun launchUCrop(sourceUri: Uri, destinationUri: Uri) {
        getLauncher<Pair<Uri, Uri>>(ActivityResultKey.UCROP)?.launch(Pair(sourceUri, destinationUri))
    }

    /**
     * The three arguments are bundled into one FindTimeParams, because a launcher takes a single
     * input value.
     */
    fun launchFindTime(userIds: Array<Int>, startTime: Long, duration: Long) {
        getLauncher<FindTimeParams>(ActivityResultKey.FIND_TIME)?.launch(FindTimeParams(userIds, startTime, duration))
    }

    /**
     * The launcher API has no request code, so the caller's code travels as an intent extra for
     * the handler to read back. The extra is written into the caller's own Intent object even when
     * no launcher is found.
     */
    fun launchVoiceRecognition(intent: Intent, viewRequestCode: Int) {
        intent.putExtra("arg_request_code", viewRequestCode)
        getLauncher<Intent>(ActivityResultKey.VOICE_RECOGNITION)?.launch(intent)
    }

    @Suppress("UNCHECKED_CAST")
    fun <I> getLauncher(key: ActivityResultKey): ActivityResultLauncher<I>? {
        DebugLog.d("ActivityResultContractManager", "Getting launcher for key: $key")
        DebugLog.d("ActivityResultContractManager", "Available launchers: ${launchers.keys}")

        val launcher = launchers[key] as? ActivityResultLauncher<I>
        if (launcher == null) {
            DebugLog.e("ActivityResultContractManager", "No launcher found for key: $key")
        } else {
            DebugLog.d("ActivityResultContractManager", "Found launcher for key: $key")
        }

        return launcher
    }

    /**
     * Meant for keys registered with StartActivityForResult. For the camera, crop, UCrop or
     * find-time keys, the Intent would not match the contract input. An unregistered key does
     * nothing beyond the error log.
     */
    fun launchIntent(key: ActivityResultKey, intent: Intent) {
        getLauncher<Intent>(key)?.launch(intent)
    }

    companion object {
        /**
         * No resultHandler is given here, so results are delivered only if some other path
         * supplies a handler. With no fragment and a null resultHandler, the callbacks drop them.
         */
        fun createForActivity(
            activity: ComponentActivity,
            vararg keys: ActivityResultKey
        ): ActivityResultContractManager {
            return ActivityResultContractManager(activity).apply {
                // Registration happens inside construction, so the factory itself must be called
                // within the host's registration window, typically during onCreate.
                registerLaunchers(*keys)
            }
        }

        /**
         * The usual activity setup: every registered key reports to resultHandler, since there is
         * no fragment to take precedence.
         */
        fun createForActivity(
            activity: ComponentActivity,
            resultHandler: IActivityResultHandler,
            vararg keys: ActivityResultKey
        ): ActivityResultContractManager {
            return ActivityResultContractManager(activity, resultHandler).apply {
                registerLaunchers(*keys)
            }
        }

        /**
         * The fragment becomes the registering caller. resultHandler may be null when the fragment
         * implements IActivityResultHandler itself, because the fragment is preferred when results
         * arrive. The activity argument goes unused for registration on this path.
         */
        fun createForFragment(
            activity: ComponentActivity,
            fragment: Fragment,
            resultHandler: IActivityResultHandler?,
            vararg keys: ActivityResultKey
        ): ActivityResultContractManager {
            return ActivityResultContractManager(activity, resultHandler, fragment).apply {
                registerLaunchers(*keys)
            }
        }

        /**
         * Static entry point for code that holds only a FragmentActivity and not a manager
         * instance.
         */
        fun startVoiceRecognition(fragmentActivity: FragmentActivity, intent: Intent, viewRequestCode: Int) {
            try {
                // Hosts that expose a manager through ActivityResultManagerProvider get the
                // launcher route. Its result reaches the handler under VOICE_RECOGNITION, with the
                // request code stored in the intent extras.
                if (fragmentActivity is ActivityResultManagerProvider) {
                    fragmentActivity.activityResultManager.launchVoiceRecognition(intent, viewRequestCode)
                } else {
                    // Other hosts use the framework request-code API, so the result comes back
                    // through the activity's onActivityResult with viewRequestCode.
                    fragmentActivity.startActivityForResult(intent, viewRequestCode)
                }
            } catch (e: Exception) {
                // Only a thrown exception, such as a launch with no matching activity, reaches
                // this branch. A provider whose manager lacks a VOICE_RECOGNITION launcher throws
                // nothing, so it never falls back.
                DebugLog.e("ActivityResultContractManager", "Error launching voice recognition", e)
                // Fallback to regular intent
                try {
                    fragmentActivity.startActivityForResult(intent, viewRequestCode)
                } catch (e2: Exception) {
                    DebugLog.e("ActivityResultContractManager", "Fallback voice recognition also failed", e2)
                }

            }
        }
    }
}
