/*
 * Hosts a fragment for entering or editing a signer and hands the result back to the caller
 * through the launching intent. newInstance packs an optional existing SignUser and the signature
 * options as extras, and loadFragment reads them back, builds the fragment and registers this
 * activity as its IAddDocuSignUser listener. Saving pulls the signer from the fragment and returns
 * it under SIGN_USER_KEY with RESULT_OK. A delete from the fragment returns only an id under
 * DELETE_USER_ID_KEY, also with RESULT_OK.
 */
package com.veldatia.forcemanager.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import androidx.fragment.app.Fragment
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.exceptions.ValueCrudException
import com.veldatia.forcemanager.model.SignUser
import com.veldatia.forcemanager.model.interfaces.IModel
import com.veldatia.forcemanager.model.sign.SignItemPropertiesResponse
import com.veldatia.forcemanager.ui.activity.base.BaseDetailActivity
import com.veldatia.forcemanager.ui.crud.interfaces.IAddDocuSignUser
import com.veldatia.forcemanager.ui.fragments.AddSignUserFragment
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.utils.ToastUtils

class AddSignUserActivity : BaseDetailActivity(), IAddDocuSignUser {

    override fun getActionBarTitle(): String {
        // When editing, the title is the existing signer's description; with no signer extra, or a
        // null description, it falls back to the add-signer string.
        return intent?.getParcelableExtra<SignUser>(SIGN_USER_KEY)?.description
                ?: StringsManager.getString(this, R.string.key_action_add_signer)
    }

    override fun getCurrentEntityType(): Int {
        return 0
    }

    companion object {

        @JvmField
        val SIGN_USER_KEY = "signUser"

        @JvmField
        val SIGN_OPTIONS_KEY = "signatureOptions"

        @JvmField
        val DELETE_USER_ID_KEY = "deleteUserId"

        @JvmStatic
        fun newInstance(context: Context?, signUser: SignUser?, signItemPropertiesResponse: SignItemPropertiesResponse): Intent {
            return Intent(context, AddSignUserActivity::class.java).apply {
                // The signer extra is only written when non-null, so in add mode both
                // getActionBarTitle and loadFragment read null for it.
                signUser?.let {
                    putExtra(SIGN_USER_KEY, signUser)
                }
                putExtra(SIGN_OPTIONS_KEY, signItemPropertiesResponse)
            }
        }
    }

    /**
     * Assigned in loadFragment and read when saving, so a save before loadFragment has run would
     * throw UninitializedPropertyAccessException.
     */
    private lateinit var addSignUserFragment: AddSignUserFragment

    override fun configViews() {
        super.configViews()
        hiddenLoading()
        supportActionBar?.setTitle(actionBarTitle)
    }

    override fun showPlaceholder(): Boolean {
        return false
    }

    override fun loadFragment(): Fragment {
        val user = intent?.extras?.getParcelable<SignUser>(SIGN_USER_KEY)
        val options = intent?.extras?.getParcelable<SignItemPropertiesResponse>(SIGN_OPTIONS_KEY)
        // The cast assumes newInstance returns an AddSignUserFragment. Registering this activity
        // is what lets the fragment call deleteUser.
        addSignUserFragment = (AddSignUserFragment.newInstance(user, options) as AddSignUserFragment).apply {
            setIAddDocuSignUser(this@AddSignUserActivity)
        }
        return addSignUserFragment
    }

    override fun setData(model: IModel?) {
        // The model is not stored here; the call only rebuilds the options menu.
        invalidateOptionsMenu()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.add_signer_menu, menu)
        menu.findItem(R.id.action_save)?.let { save ->
            save.title = StringsManager.getString(this, R.string.key_action_save)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_save) {
            try {
                // If getData throws ValueCrudException, the screen stays open and shows the
                // exception message, and the menu event is still reported as handled.
                val user = addSignUserFragment.getData()
                // The result reuses the launching intent, so it still carries SIGN_OPTIONS_KEY,
                // and this put replaces any signer passed in at launch.
                intent.putExtra(SIGN_USER_KEY, user)
                setResult(Activity.RESULT_OK, intent)
                finish()
            } catch (ex: ValueCrudException) {
                ToastUtils.showErrorInfoWithButton(this, ex.message)
                ex.printStackTrace()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun deleteUser(id: Long?) {
        // Because the launching intent is reused, any SIGN_USER_KEY extra from launch is returned
        // alongside the id, which may be null.
        intent.putExtra(DELETE_USER_ID_KEY, id)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
