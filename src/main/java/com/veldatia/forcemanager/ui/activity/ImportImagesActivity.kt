/*
 * Hosts the image upload screen. onCreate inflates the base layout, sets the toolbar with the
 * upload title and a close icon as the up button, then places a new ImportImagesFragment in the
 * container and keeps a reference to it. The close icon finishes the activity, and every other
 * menu item goes to the base class.
 */
package com.veldatia.forcemanager.ui.activity

import android.os.Bundle
import android.view.MenuItem
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.databinding.ActivityBaseBinding
import com.veldatia.forcemanager.ui.fragments.ImportImagesFragment
import com.veldatia.forcemanager.ui.strings.StringsManager

class ImportImagesActivity : BaseActionBarFragmentActivity() {

    private lateinit var binding: ActivityBaseBinding
    /**
     * Holds the fragment last placed by setFragment. It is null until onCreate has run.
     */
    private var mFragment: Fragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityBaseBinding.inflate(layoutInflater)
        setContentView(binding.root)

        configViews()
        setFragment()
    }

    private fun setFragment() {
        val fragment = activityFragment
        mFragment = fragment
        val fragmentManager = supportFragmentManager
        fragmentManager.beginTransaction().apply {
            replace(
                R.id.activity_base_fragment_container,
                fragment
            )
        }.commit()
    }

    /**
     * This is a getter, so each read builds a new fragment. setFragment reads it once and stores
     * that same instance in mFragment.
     */
    private val activityFragment: Fragment
        get() = ImportImagesFragment()

    private fun configViews() {
        setSupportActionBar(binding.activityBaseNativeToolbar)
        supportActionBar?.apply {
            title = toolbarTitle
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(ContextCompat.getDrawable(this@ImportImagesActivity, R.drawable.ic_close))
        }
    }

    private val toolbarTitle: String
        get() = StringsManager.getString(this, R.string.key_title_upload_images)

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var handled = false

        // Home finishes the activity directly. Any other item is passed to super, and its result
        // is returned.
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                handled = true
            }
            else -> handled = super.onOptionsItemSelected(item)

        }

        return handled
    }
}
