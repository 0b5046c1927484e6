/*
 * Hosts a DanaActivityEmailFragment built from an email body and recipient. Callers get the Intent
 * from newInstance, which stores both strings as extras; onCreate reads them back, with missing
 * values becoming empty strings, before the layout is inflated and the fragment is created through
 * its constructor with those values. The toolbar becomes the action bar with a back arrow, and its
 * home item goes through onBackPressed.
 */
package com.veldatia.forcemanager.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import butterknife.BindView
import butterknife.ButterKnife
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.ui.fragments.DanaActivityEmailFragment

class DanaActivityEmailActivity : BaseActionBarFragmentActivity() {

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar
    var emailBody = ""
    var emailTo = ""

    companion object {
        @JvmStatic
        fun newInstance(
            context: Context?,
            body : String,
            emailTo : String
        ): Intent {
            val intent = Intent(context, DanaActivityEmailActivity::class.java)
            intent.putExtra("emailBody",body)
            intent.putExtra("emailTo",emailTo)
            return intent
        }
    }

    /**
     * The extras must be read before setFragment, since getFragment passes the current emailBody
     * and emailTo fields straight to the fragment constructor.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent?.let {
            val extras = it.extras
            extras?.let {bundle ->
                emailBody = bundle.getString("emailBody") ?: ""
                emailTo = bundle.getString("emailTo") ?: ""
            }
        }
        setContentView(R.layout.activity_dana_email)
        ButterKnife.bind(this)
        configViews()
        setFragment()
    }

    /**
     * Returning false for every other item leaves it unconsumed for other handlers.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return false
    }

    private fun setFragment() {
        val fragmentTransaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.activity_base_fragment_container, getFragment())
        // Committed now, so a fragment restored after the phone turns goes before it builds its view.
        fragmentTransaction.commitNow()
    }

    private fun getFragment(): Fragment {
        return DanaActivityEmailFragment(emailBody, emailTo)
    }

    /**
     * The title is blanked so the toolbar shows only the back arrow.
     */
    private fun configViews() {
        toolbar.let {
            it.title = ""
            setSupportActionBar(it)
            supportActionBar?.let { actionBar ->
                actionBar.setDisplayHomeAsUpEnabled(true)
                actionBar.setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.drawable.ic_arrow_back))
            }
        }
    }
}
