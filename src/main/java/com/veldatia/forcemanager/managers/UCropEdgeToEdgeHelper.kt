/*
 * Builds the intent that opens the UCrop crop screen, styled according to the running Android
 * version. The public method picks one of three private option builders by SDK level, then wraps
 * the chosen options with the source and destination URIs and a result size cap. Newer SDK levels
 * get more of the UCrop options set; older ones keep more library defaults.
 */
package com.veldatia.forcemanager.managers

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import com.veldatia.forcemanager.R
import com.yalantis.ucrop.UCrop

object UCropEdgeToEdgeHelper {

    fun createCompatibleUCropIntent(
        context: Context,
        sourceUri: Uri,
        destinationUri: Uri
    ): Intent {
        // The first matching branch wins, so the VANILLA_ICE_CREAM check must stay above the Q
        // check, or newer devices would get the gesture options instead.
        val options = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM -> {
                createEdgeToEdgeOptions(context)
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                createGestureCompatibleOptions(context)
            }
            else -> {
                createLegacyOptions(context)
            }
        }

        // Limits the cropped output to at most 4096 by 4096 pixels, whatever the source size.
        return UCrop.of(sourceUri, destinationUri)
            .withMaxResultSize(4096, 4096)
            .withOptions(options)
            .getIntent(context)
    }

    /**
     * Only this builder keeps the bottom controls shown and sets compression quality to 90.
     */
    private fun createEdgeToEdgeOptions(context: Context) = UCrop.Options().apply {
        setActiveControlsWidgetColor(context.getColor(R.color.actionMajor_500))
        setToolbarColor(context.getColor(R.color.actionMajor_500))
        setStatusBarColor(context.getColor(R.color.primary_black))
        setHideBottomControls(false)
        setCompressionQuality(90)
    }

    private fun createGestureCompatibleOptions(context: Context) = UCrop.Options().apply {
        setActiveControlsWidgetColor(context.getColor(R.color.actionMajor_500))
        setToolbarColor(context.getColor(R.color.actionMajor_500))
        setStatusBarColor(context.getColor(R.color.primary_black))
    }

    /**
     * Only the controls colour is set; toolbar and status bar keep UCrop's own defaults.
     */
    private fun createLegacyOptions(context: Context) = UCrop.Options().apply {
        setActiveControlsWidgetColor(context.getColor(R.color.actionMajor_500))
    }
}
