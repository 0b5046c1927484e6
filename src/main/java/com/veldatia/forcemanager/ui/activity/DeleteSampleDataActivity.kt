/*
 * Screen for deleting sample data. It inflates a basic layout, sets up a toolbar with a close icon
 * and a localized title, hides the loading view, and places a DeleteSampleDataFragment in the
 * container. If the settings say the sample data is already deleted, it shows a toast and finishes
 * at start. Every close runs the pushFromLeft transition.
 */
package com.veldatia.forcemanager.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.databinding.ActivityBasicBinding
import com.veldatia.forcemanager.ui.fragments.DeleteSampleDataFragment
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.utils.ToastUtils
import com.veldatia.forcemanager.utils.kotlin_extensions.pushFromLeft
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone

import kotlin.jvm.JvmStatic

class DeleteSampleDataActivity : BaseActionBarFragmentActivity() {

    private lateinit var binding: ActivityBasicBinding

    companion object {
        @JvmStatic
        fun newInstance(context: Context) = Intent(context, DeleteSampleDataActivity::class.java)
    }

    /**
     * A getter, so the localized string is looked up again on every access.
     */
    private val actionBarTitle : String
        get() {
            return StringsManager.getString(this, R.string.key_label_delete_sample_data)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Calling finish() does not end onCreate, so the layout and fragment below are still set
        // up before the activity closes.
        if (Settings.isSampleDataDeleted(this)) {
            ToastUtils.makeTextAndShowLongSafe(this, StringsManager
                    .getString(this, R.string.key_label_sample_data_already_deleted))
            finish()
        }

        binding = ActivityBasicBinding.inflate(layoutInflater)
        setContentView(binding.root)

        configViews()
        setFragment()
    }

    private fun setFragment() {
        supportFragmentManager.beginTransaction().apply {
            // Uses replace rather than add, so any fragment already in the container is swapped
            // out. This runs on every onCreate, including recreation.
            replace(R.id.fragment_container, getFragment())
            commit()
        }
    }

    private fun getFragment(): Fragment =
        DeleteSampleDataFragment.newInstance()


    private fun configViews() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.run {
            title = actionBarTitle
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(
                ContextCompat.getDrawable(
                    this@DeleteSampleDataActivity,
                    R.drawable.ic_close))
        }

        // The loading view is hidden immediately, since no loading step is shown by this activity.
        binding.fragmentLoading.toGone()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The close icon goes through finish, so the left-push transition runs. The method
                // then returns false.
                finish()
                false
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * Overridden so the transition applies on every close path, including the home button and the
     * already-deleted early exit.
     */
    override fun finish() {
        super.finish()
        pushFromLeft()
    }

}
