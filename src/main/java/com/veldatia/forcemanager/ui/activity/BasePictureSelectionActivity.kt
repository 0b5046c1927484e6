/*
 * Base screen for choosing a picture: it inflates a shared layout with a toolbar, an image view
 * and a PictureSelectionWidget. It forwards lifecycle calls and successful activity results to
 * that widget, and shows the new image when the widget reports a change. Subclasses customise the
 * screen in configViews, which runs once at the end of onCreate, after binding and the action bar
 * are ready.
 */
package com.veldatia.forcemanager.ui.activity

import android.content.Intent
import android.os.Bundle
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.databinding.ActivityPictureSelectionBinding
import com.veldatia.forcemanager.managers.ImageManagerFM
import com.veldatia.forcemanager.ui.widget.PictureSelectionWidget

abstract class BasePictureSelectionActivity : PermissionActivity(), PictureSelectionWidget.IPictureSelectionWidget {

    lateinit var binding: ActivityPictureSelectionBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityPictureSelectionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.activityPictureSelectionToolbar.let { toolbar ->
            setSupportActionBar(toolbar)
            supportActionBar?.let { bar ->
                bar.setDisplayHomeAsUpEnabled(true)
                bar.setHomeAsUpIndicator(R.drawable.ic_arrow_back)
                // The title starts empty; subclasses can set their own in configViews.
                bar.title = ""
            }
        }

        configViews()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK results reach the widget; cancelled or failed picks are dropped here.
        if (resultCode == RESULT_OK) {
            binding.activityPictureSelectionOptions.onActivityResult(requestCode, data)
        }
    }

    override fun notifyPictureChanged(logo: String) {
        // Loads the logo reference the widget passes into the screen's image view.
        ImageManagerFM.loadImageFromS3(this, binding.activityPictureSelectionImage, logo, false)
    }

    override fun handleOnBackPressed() {
        // Clearing the transition name before leaving stops a shared-element return animation from
        // running onto this image view.
        binding.activityPictureSelectionImage.transitionName = null
        super.handleOnBackPressed()
    }

    override fun onStop() {
        // The widget is stopped before the activity's onStop and started after its onStart, so it
        // runs only while the activity is started.
        binding.activityPictureSelectionOptions.onStop()
        super.onStop()
    }

    override fun onStart() {
        super.onStart()
        binding.activityPictureSelectionOptions.onStart()
    }

    open fun configViews() {

    }

    override fun onDismissPopupListener() {}
}
