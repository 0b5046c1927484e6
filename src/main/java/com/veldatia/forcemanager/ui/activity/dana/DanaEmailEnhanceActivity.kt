/*
 * Lets the user rework an email body and hand the result back. newInstance packs the body and an
 * entity type into an Intent, and onCreate reads them, titles the toolbar and commits a
 * DanaEmailEnhanceFragment built from them. The menu's replace item is stored so that
 * enableReplace can show it later. Choosing replace converts the fragment's full markdown text to
 * HTML, returns it with RESULT_OK and finishes, while the up arrow asks for confirmation before
 * leaving.
 */
package com.veldatia.forcemanager.ui.activity.dana

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.core.content.ContextCompat
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.databinding.ActivityBaseBinding
import com.veldatia.forcemanager.ui.activity.BaseActionBarFragmentActivity
import com.veldatia.forcemanager.ui.fragments.dana.DanaEmailEnhanceFragment
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.utils.FormatsUtils
import com.veldatia.forcemanager2.ui.views.managers.DialogManager

class DanaEmailEnhanceActivity : BaseActionBarFragmentActivity() {

    private lateinit var binding: ActivityBaseBinding
    private lateinit var fragment: DanaEmailEnhanceFragment

    private var replaceMenuItem: MenuItem? = null

    var emailBody = ""
    /**
     * Stays -1 only when there are no extras; if the extras lack "entityType", getInt gives 0, not
     * -1.
     */
    var entityType: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        intent?.extras?.apply {
            emailBody = getString("emailBody") ?: ""
            entityType = getInt("entityType")
        }

        binding = ActivityBaseBinding.inflate(layoutInflater)
        setContentView(binding.root)

        configViews()
        setFragment()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.email_enhance_menu, menu)

        // findItem is asserted non-null, so the menu resource must define action_replace. Until
        // this runs, replaceMenuItem is null and enableReplace has no effect.
        menu.findItem(R.id.action_replace)!!.let {
            it.title = StringsManager.getString(this, R.string.key_action_replace)
            replaceMenuItem = it
        }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        when {
            // The up arrow does not leave at once: a dialog asks the user to confirm cancelling,
            // and only its accept callback runs handleOnBackPressed, without setting a result on
            // this path.
            id == android.R.id.home -> {
                DialogManager.createDialog(
                    this,
                    "",
                    StringsManager.getString(this, R.string.confirm_cancel),
                    false,
                    StringsManager.getString(this, R.string.key_label_accept),
                    StringsManager.getString(this, R.string.key_action_cancel), "",
                    { handleOnBackPressed() }
                ).show()
            }
            // The caller receives HTML, not markdown, under "danaBody" together with RESULT_OK.
            id == R.id.action_replace -> { setResult(Activity.RESULT_OK, Intent().apply {
                putExtra("danaBody", FormatsUtils.markdownToHtml(fragment.fullMarkdownText))
            })
                finish()
            }
        }

        // Both branches still fall through to the parent's handling, and its return value is
        // passed on.
        return super.onOptionsItemSelected(item)
    }

    private fun setFragment() {
        supportFragmentManager.apply {
            beginTransaction().apply {
                // fragment is assigned before commit, inside onCreate, so it is initialized before
                // any menu item can be selected. Committed now, so a fragment restored after the
                // phone turns goes before it builds its view.
                fragment = DanaEmailEnhanceFragment(emailBody, entityType)
                replace(R.id.activity_base_fragment_container, fragment)
                commitNow()
            }
        }
    }

    private fun configViews() {

        binding.activityBaseNativeToolbar.title = StringsManager.getString(this, R.string.key_label_enhance_email)
        setSupportActionBar(binding.activityBaseNativeToolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(ContextCompat.getDrawable(
                this@DanaEmailEnhanceActivity,
                R.drawable.ic_arrow_back
            ))
        }
    }

    /** Allow the replace option in the toolbar  */
    fun enableReplace() {
        // Before onCreateOptionsMenu has stored the item, this has no effect.
        replaceMenuItem?.isVisible = true
    }

    companion object {
        /**
         * The keys "emailBody" and "entityType" must match the ones onCreate reads.
         */
        @JvmStatic
        fun newInstance(context: Context?, body: String, entityType: Int) =
            Intent(context, DanaEmailEnhanceActivity::class.java).apply {
            putExtra("emailBody", body)
            putExtra("entityType", entityType)
        }
    }
}
