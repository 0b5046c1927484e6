package com.veldatia.forcemanager.tour.ui

import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.ui.crud.activities.BasicCrudActivity
import com.veldatia.forcemanager.ui.fragments.SetPhoneNumberFragment
import com.veldatia.forcemanager.ui.strings.StringsManager

/**
 * Simple CRUD activity that allows the user to set a phone number.
 */

class SetPhoneNumberActivity : BasicCrudActivity<String>() {
    /**
     * A new fragment instance is returned on every call.
     */
    override fun getFragment(): SetPhoneNumberFragment = SetPhoneNumberFragment()
    /**
     * The title is read through StringsManager rather than directly from resources.
     */
    override fun getActionBarTitle(): String = StringsManager.getString(this, R.string.key_label_phone)
}
