/*
 * Wraps Android runtime permission checks and requests so that subclasses only implement the two
 * result callbacks. hasPermission and hasPermissions query the current grant state.
 * requestPermission passes its request code to ActivityCompat, and onRequestPermissionsResult
 * routes the answer to onPermissionsRequestOk only when every entry is granted, otherwise to
 * onPermissionsRequestDeclined, with the same code.
 */
package com.veldatia.forcemanager.cognitive.activities

import android.content.pm.PackageManager

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat

abstract class BaseActivity : AppCompatActivity() {

    companion object {
        /**
         * Holds 90, 100 and 110; the constants below are compile-time, so declaring them after
         * this list does not change its values.
         */
        val REQUEST_CODES = listOf(RQ_CODE_MINIMUM_PERMISIONS, RQ_CODE_LOCATION, RQ_CODE_AUDIO)

        const val RQ_CODE_MINIMUM_PERMISIONS = 90
        const val RQ_CODE_LOCATION = 100
        const val RQ_CODE_AUDIO = 110
    }

    abstract fun onPermissionsRequestOk(requestCode: Int)
    abstract fun onPermissionsRequestDeclined(requestCode: Int)

    fun hasPermission(permission: String) = ActivityCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

    /**
     * With no arguments this returns true, since all on an empty array is true.
     */
    fun hasPermissions(vararg permissions: String) = permissions.all { hasPermission(it) }

    fun requestPermission(permission: Array<String>, permissionCode: Int) {
        ActivityCompat.requestPermissions(this, permission, permissionCode)
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (arePermissionsGranted(grantResults)) {
            onPermissionsRequestOk(requestCode)
        } else {
            onPermissionsRequestDeclined(requestCode)
        }
    }

    /**
     * An empty array returns false, so it is reported as declined.
     */
    private fun arePermissionsGranted(grantResults: IntArray): Boolean {
        for (g in grantResults) {
            if (g != PackageManager.PERMISSION_GRANTED) return false
        }
        return grantResults.isNotEmpty()
    }
}
