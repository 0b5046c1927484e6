/*
 * Hosts a camera screen behind a camera-permission check and passes a crop result back to whoever
 * started it. A result manager for the UCROP key is set up before super.onCreate. The layout is
 * then inflated and the camera permission checked. If the permission is already held,
 * CameraFragment is shown at once; otherwise the base class's permission manager is asked for
 * CAMERA and its callbacks decide between showing the fragment and finishing.
 */
package com.veldatia.forcemanager.ui.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.managers.ActivityResultContractManager
import com.veldatia.forcemanager.managers.AndroidPermissionCallback
import com.veldatia.forcemanager.managers.AndroidPermissionCheckerManager
import com.veldatia.forcemanager.ui.fragments.CameraFragment

class CameraActivity2 : PermissionActivity() {

    companion object {
        const val REQUEST_IMAGE_EDIT = 1001
    }

    private lateinit var cropLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {

        // Assigned before super.onCreate, so the manager already exists when the base class's
        // creation runs.
        activityResultManager =
                ActivityResultContractManager.createForActivity(
                    this,
                    this,
                    ActivityResultContractManager.ActivityResultKey.UCROP
                )

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera)
        intent.getBooleanExtra("is_crop_operation", false)

        AndroidPermissionCheckerManager.checkCameraPermissions(
            this,
            object : AndroidPermissionCallback() {
                override fun androidPermissionAlreadyGranted(context: Context) {
                    showCameraFragment()
                }

                override fun androidPermissionDenied(context: Context) {
                    permissionManager.askPermissions(
                        this@CameraActivity2,
                        *arrayOf(Manifest.permission.CAMERA)
                    )
                }
            }
        )
    }


    /**
     * replace, not add, so a later call leaves one CameraFragment in the container rather than
     * stacking another.
     */
    private fun showCameraFragment() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, CameraFragment.newInstance())
            .commit()
    }


    override fun onAndroidPermissionGranted(permission: String, requestCode: Int) {
        // Compared ignoring case; a grant for any other permission is ignored.
        if (Manifest.permission.CAMERA.equals(permission, true)) {
            showCameraFragment()
        }
    }

    override fun onAndroidPermissionDenied(permission: String, requestCode: Int) {
        permissionDenied(permission)
    }

    override fun onAndroidPermissionDeniedNeverAskAgain(permission: String, requestCode: Int) {
        permissionDenied(permission)
    }

    /**
     * Both denial paths end here. The activity finishes only for CAMERA, and only while the
     * never-ask-again dialog is not showing, so that dialog is not closed under the user.
     */
    private fun permissionDenied(permission: String) {
        if (Manifest.permission.CAMERA.equals(permission, true)) {
            if (!permissionManager.isNeverAgainAskedPermissionsDialogShown()) {
                finish()
            }
        }
    }


    override fun onActivityResultReceived(
        key: ActivityResultContractManager.ActivityResultKey,
        result: ActivityResult
    ) {

        // The crop's result code and data are forwarded unchanged as this activity's own result
        // before it closes.
        if (key == ActivityResultContractManager.ActivityResultKey.UCROP) {
            setResult(result.resultCode,result.data)
            finish()
        }
    }


    /**
     * Both dialog outcomes just close the screen without setting a result.
     */
    override fun cancel() {
        this.finish()
    }

    override fun accept() {
        this.finish()
    }
}
