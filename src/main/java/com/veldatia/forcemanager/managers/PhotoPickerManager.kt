/*
 * Lets a screen pick images or videos and hands the chosen content Uris to a PhotoPickerListener.
 * Creating an instance registers four launchers with the given registry, each under a key built
 * from a tag plus uniqueId. pickPhoto is the entry point. On API 33 and later it opens the system
 * photo picker, in single or multiple mode. Below that it checks READ_EXTERNAL_STORAGE and either
 * opens a gallery pick intent or asks for the permission first; the grant callback then resumes
 * the gallery picker using the multi-selection flag stored by pickPhoto.
 */
package com.veldatia.forcemanager.managers

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.utils.ToastUtils

/**
 * The registry keys combine a fixed tag with uniqueId. Two instances that use the same registry
 * and keep the default id therefore register under identical keys.
 */
class PhotoPickerManager(
    private val context: Context,
    private val activityResultRegistry: ActivityResultRegistry,
    private val listener: PhotoPickerListener,
    private val uniqueId: String = "default"
) {

    companion object {
        private const val TAG_SINGLE_PHOTO_PICKER = "singlePhotoPicker"
        private const val TAG_MULTIPLE_PHOTO_PICKER = "multiplePhotoPicker"
        private const val TAG_LEGACY_PHOTO_PICKER = "legacyPhotoPicker"
    }

    /**
     * Every path in this class calls onPhotosSelected only with a non-empty list. A cancelled or
     * empty pick produces no call at all.
     */
    interface PhotoPickerListener {
        fun onPhotosSelected(uris: ArrayList<Uri>)
    }

    interface OnPickPhotoClickListener {
        fun onPickPhotoClicked(allowMultiple: Boolean)
    }

    private var singlePhotoPickerLauncher: ActivityResultLauncher<PickVisualMediaRequest>? = null
    private var multiplePhotoPickerLauncher: ActivityResultLauncher<PickVisualMediaRequest>? = null
    private var legacyPickerLauncher: ActivityResultLauncher<Intent>? = null
    private var permissionLauncher: ActivityResultLauncher<String>? = null
    /**
     * The permission callback only receives whether access was granted. Because of that, pickPhoto
     * saves the requested mode here, so that a granted permission reopens the picker in single or
     * multiple mode as originally asked.
     */
    private var currentAllowMultipleSelection = false

    init {
        registerLaunchers()
    }

    private fun registerLaunchers() {
        singlePhotoPickerLauncher = activityResultRegistry.register(
            "${TAG_SINGLE_PHOTO_PICKER}_$uniqueId", // ID único
            ActivityResultContracts.PickVisualMedia()
        ) { uri ->
            val selectedUris = uri?.let { arrayListOf(it) } ?: arrayListOf()
            // PickVisualMedia yields a null Uri when the user backs out. That null becomes an
            // empty list, so the listener is not notified.
            if (selectedUris.isNotEmpty()) {
                listener.onPhotosSelected(selectedUris)
            }
        }

        // PickMultipleVisualMedia returns a list, and the list is empty when nothing was chosen.
        // It is copied into an ArrayList to match the listener's parameter type.
        multiplePhotoPickerLauncher = activityResultRegistry.register(
            "${TAG_MULTIPLE_PHOTO_PICKER}_$uniqueId", // ID único
            ActivityResultContracts.PickMultipleVisualMedia()
        ) { uris ->
            val selectedUris = uris?.let { ArrayList(it) } ?: arrayListOf()
            if (selectedUris.isNotEmpty()) {
                listener.onPhotosSelected(selectedUris)
            }
        }

        legacyPickerLauncher = activityResultRegistry.register(
            "${TAG_LEGACY_PHOTO_PICKER}_$uniqueId", // ID único
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                // With multiple selection the gallery returns its items in clipData, and each
                // non-null item Uri is collected; for example, three chosen photos give three
                // Uris. Without clipData, the single Uri in data is used instead.
                val uris = mutableListOf<Uri>()
                result.data?.let { data ->
                    data.clipData?.let { clipData ->
                        for (i in 0 until clipData.itemCount) {
                            clipData.getItemAt(i).uri?.let { uris.add(it) }
                        }
                    } ?: data.data?.let { uris.add(it) }
                }
                if (uris.isNotEmpty()) {
                    listener.onPhotosSelected(ArrayList(uris))
                }
            } else if (result.resultCode != Activity.RESULT_CANCELED) {
                // Any other non-OK result shows the upload error toast; backing out is ignored.
                showImageError()
            }
        }

        // This is reached only below API 33, when the storage permission is missing. A grant
        // continues straight into the gallery picker.
        permissionLauncher = activityResultRegistry.register(
            "permissionRequest_$uniqueId", // ID único
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            if (isGranted) {
                launchLegacyPicker(currentAllowMultipleSelection)
            } else {
                Toast.makeText(context, "Permission denied to access external storage", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * The allowMultiple flag is stored before any branch runs, so the permission path can read it
     * later.
     */
    fun pickPhoto(allowMultiple: Boolean = false) {
        currentAllowMultipleSelection = allowMultiple
        // TIRAMISU is API 33. From that level on, the photo pickers need no storage permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (allowMultiple) {
                launchMultiplePhotoPicker()
            } else {
                launchSinglePhotoPicker()
            }
        } else {
            if (hasReadExternalStoragePermission()) {
                launchLegacyPicker(allowMultiple)
            } else {
                requestReadExternalStoragePermission()
            }
        }
    }

    private fun launchSinglePhotoPicker() {
        singlePhotoPickerLauncher?.launch(
            PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageAndVideo)
                .build()
        )
    }

    private fun launchMultiplePhotoPicker() {
        multiplePhotoPickerLauncher?.launch(
            PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageAndVideo)
                .build()
        )
    }

    private fun hasReadExternalStoragePermission(): Boolean {
        // The version test makes this true on API 33 and later. pickPhoto only calls it below that
        // level, where the actual permission check decides.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
    }

    private fun requestReadExternalStoragePermission() {
        permissionLauncher?.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    private fun launchLegacyPicker(allowMultipleSelection: Boolean) {
        // The gallery intent asks for images only, whereas both modern pickers request images and
        // videos.
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).apply {
            type = "image/*"
            if (allowMultipleSelection) {
                putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            }
        }
        legacyPickerLauncher?.launch(intent)
    }

    private fun showImageError() {
        // Posting to the main looper makes the toast show on the main thread, whatever thread
        // delivered the result.
        Handler(Looper.getMainLooper()).post {
            ToastUtils.makeTextAndShowShort(context, R.string.key_error_uploading_photo)
        }
    }
}
