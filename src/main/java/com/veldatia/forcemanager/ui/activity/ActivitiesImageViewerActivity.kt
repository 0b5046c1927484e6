/*
 * Displays a single attachment image passed in the "arg_attachment" extra and loads it with Glide
 * into the picture view. When the "isCrud" extra is set and delete permission is granted for
 * entity type 5, the menu offers a delete action. Delete hands the image back to the caller as a
 * one-element list under "deleted_attachments", shows a toast and navigates back.
 */
package com.veldatia.forcemanager.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import com.bumptech.glide.Glide
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.managers.PermissionsManager
import com.veldatia.forcemanager.model.AttachmentImage
import com.veldatia.forcemanager.ui.widget.PictureSelectionWidget
import com.veldatia.forcemanager.utils.ToastUtils
import com.veldatia.forcemanager.utils.kotlin_extensions.isValidGlideContext

class ActivitiesImageViewerActivity : BasePictureSelectionActivity(), PictureSelectionWidget.IPictureSelectionWidget {
    var mAttachedImage: AttachmentImage? = null

    @SuppressLint("CheckResult")
    override fun configViews() {
        // If the extra is absent, mAttachedImage stays null and no load is attempted.
        mAttachedImage = intent?.getParcelableExtra("arg_attachment")
        mAttachedImage?.apply {
            // The Glide request is skipped entirely when this context fails isValidGlideContext.
            if (this@ActivitiesImageViewerActivity.isValidGlideContext()) {
                Glide.with(this@ActivitiesImageViewerActivity)
                    .load(fullURIOrURL)
                    .placeholder(R.drawable.ic_image_placeholder)
                    .into(binding.activityPictureSelectionImage)
            }
        }
    }

    private fun isCrud() = intent?.getBooleanExtra("isCrud", false) ?: false
    private fun mustShowDeleteIcon() = isCrud() && PermissionsManager.allowDeleteImages(
        this,
        5
    )

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activities_image_viewer_menu, menu)
        // The delete item stays hidden unless both the "isCrud" extra and the permission check
        // pass; a missing extra counts as false.
        menu.findItem(R.id.activities_image_viewer_menu_delete)?.isVisible = mustShowDeleteIcon()
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> handleOnBackPressed()
            R.id.activities_image_viewer_menu_delete -> {
                intent?.apply {
                    val data = Intent()
                    // The list always holds exactly the one attachment this screen was opened
                    // with.
                    val attachmentList = mutableListOf(mAttachedImage).toCollection(ArrayList())
                    data.putParcelableArrayListExtra("deleted_attachments", attachmentList)
                    // The result is only set when the intent is non-null, and it is set before
                    // handleOnBackPressed so it is in place when the screen is left.
                    setResult(RESULT_OK, data)
                }
                ToastUtils.makeTextAndShowLongSafe(this, "Deleted")
                handleOnBackPressed()
            }
        }


        return super.onOptionsItemSelected(item)
    }
}
