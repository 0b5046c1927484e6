package com.veldatia.forcemanager.managers

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log

import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat

/**
 * Checks report through the callback and also return the result. A null context returns false
 * without calling the callback.
 */
object AndroidPermissionCheckerManager {

    @JvmStatic
    fun checkLocationPermissions(context: Context?, callback: AndroidPermissionCallback): Boolean {
        if (context == null) {
            return false
        }

        // Either fine or coarse location is enough to count as granted.
        val hasAccessFineLocation = ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        val hasAccessCoarseLocation = ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

        // Si no se tienen los permisos de ubicación, llama al callback y devuelve falso
        if (!hasAccessFineLocation && !hasAccessCoarseLocation) {
            callback.androidPermissionDenied(context)
            return false
        }

        // Si se tienen los permisos de ubicación, llama al callback y devuelve verdadero
        callback.androidPermissionAlreadyGranted(context)
        return true
    }

    @JvmStatic
    fun checkNotificationsPermissions(context: Context?, callback: AndroidPermissionCallback): Boolean {
        if (context == null) {
            return false
        }

        val hasBasicNotificationsPermission = ActivityCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED

        // Si se tienen los permisos básicos de notificaciones, llama al callback y devuelve verdadero
        if (hasBasicNotificationsPermission) {
            callback.androidPermissionAlreadyGranted(context)
            return true
        }

        // Si no se tienen los permisos básicos de notificaciones, llama al callback y devuelve falso
        callback.androidPermissionDenied(context)
        return false
    }


    @JvmStatic
    fun checkCameraPermissions(context: Context, callback: AndroidPermissionCallback?): Boolean {
        val permissions = arrayOf(Manifest.permission.CAMERA)

        return check(context, callback, permissions)
    }

    fun checkReadContactsPermissions(context: Context, callback: AndroidPermissionCallback?): Boolean {
        val permissions = arrayOf(Manifest.permission.READ_CONTACTS)

        return check(context, callback, permissions)
    }

    @JvmStatic
    fun checkReadExternalStoragePermissions(context: Context, callback: AndroidPermissionCallback?): Boolean {
        val permissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)

        // Below API 33 the permission is checked and the callback is notified
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU/*33*/) {
            return check(context, callback, permissions)
        }

        // From API 33 this permission no longer applies, so it counts as granted.
        callback?.androidPermissionAlreadyGranted(context)
        return true
    }


    @JvmStatic
    fun checkWriteExternalStoragePermissions(context: Context, callback: AndroidPermissionCallback?): Boolean {
        val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

        return check(context, callback, permissions)
    }

    @JvmStatic
    fun checkRecordAudioPermissions(context: Context, callback: AndroidPermissionCallback?): Boolean {
        val permissions = arrayOf(Manifest.permission.RECORD_AUDIO)

        return check(context, callback, permissions)
    }

    /**
     * This short-circuits. When the read check returns false, the write
     * permission is never checked and the callback is called only once.
     */
    @JvmStatic
    fun checkReadAndWriteExternalStoragePermissions(context: Context, callback: AndroidPermissionCallback?): Boolean {
        // Chequear permisos de acceso y escritura por separado
        return checkReadExternalStoragePermissions(context, callback) && checkWriteExternalStoragePermissions(context, callback)
    }


    /**
     * When callback is non-null, exactly one of its methods is called per check.
     */
    private fun check(context: Context, callback: AndroidPermissionCallback?, permissions: Array<String>): Boolean {
        val permissionsGranted = hasPermissions(context, permissions)


        if (permissionsGranted) {// Dispatch Callback
            callback?.androidPermissionAlreadyGranted(context)

        } else {
            callback?.androidPermissionDenied(context)

        }

        return permissionsGranted
    }


    /**
     * Stops and logs at the first missing permission. An empty array counts as granted.
     */
    private fun hasPermissions(context: Context?, permissions: Array<String>): Boolean {
        if (context != null) {
            for (perm in permissions) {
                if (PackageManager.PERMISSION_GRANTED != ActivityCompat.checkSelfPermission(context, perm)) {
                    Log.d("Missing Permission--->", perm)
                    return false
                }
            }
        } else {
            Log.e("Missing Permission", "NO CONTEXT Asking for permissions")
            return false
        }

        return true
    }

    @JvmStatic
    fun isPermissionGranted(context: Context, permission: String): Boolean {
        return ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * This uses NotificationManagerCompat's enabled state rather than a runtime permission check.
     */
    @JvmStatic
    fun areNotificationsEnabled(context: Context): Boolean {
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }
}
