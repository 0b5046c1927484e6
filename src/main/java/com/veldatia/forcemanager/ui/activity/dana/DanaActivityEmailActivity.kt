/*
 * Shows an email screen for a given body and recipient. newInstance packs the two strings into an
 * Intent, and onCreate reads them back, sets up the toolbar with a back arrow and places a
 * DanaActivityEmailFragment built from them. The extras must be read before setFragment runs,
 * because the fragment getter captures emailBody and emailTo at the moment it is called.
 */
package com.veldatia.forcemanager.ui.activity.dana

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.databinding.ActivityDanaEmailBinding
import com.veldatia.forcemanager.ui.activity.BaseActionBarFragmentActivity
import com.veldatia.forcemanager.ui.fragments.dana.DanaActivityEmailFragment

class DanaActivityEmailActivity : BaseActionBarFragmentActivity() {

    private lateinit var binding: ActivityDanaEmailBinding

    var emailBody = ""
    var emailTo = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extras bundle or a missing key leaves both strings empty rather than null, so
        // the fragment always gets a non-null value.
        intent?.extras?.apply {
            emailBody = getString("emailBody") ?: ""
            emailTo = getString("emailTo") ?: ""
        }

        binding = ActivityDanaEmailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        configViews()
        setFragment()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // Only the toolbar's up arrow is handled, and it goes through handleOnBackPressed; every
        // other item returns false and stays unconsumed.
        if (id == android.R.id.home) {
            handleOnBackPressed()
            return true
        }
        return false
    }

    private fun setFragment() {
        // Committed now, so a fragment restored after the phone turns goes before it builds its view.
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.activity_base_fragment_container, fragment)
            commitNow()
        }
    }

    /**
     * Builds a new fragment on each read and passes the strings through its constructor rather
     * than through arguments; setFragment reads it once per onCreate.
     */
    private val fragment: Fragment
        get() = DanaActivityEmailFragment(emailBody, emailTo)

    private fun configViews() {
        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(
                ContextCompat.getDrawable(
                    this@DanaActivityEmailActivity,
                    R.drawable.ic_arrow_back
                )
            )
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(context: Context?, body: String, emailTo: String) =
            Intent(context, DanaActivityEmailActivity::class.java).apply {
                putExtra("emailBody", body)
                putExtra("emailTo", emailTo)
            }
    }
}
