/*
 * Contact list for picking a WhatsApp recipient, built from SendWhatsappContactsListFragment with
 * the inherited filter.
 */
package com.veldatia.forcemanager.ui.activity

import android.content.Intent
import com.veldatia.forcemanager.ui.fragments.contacts.ContactsListFragment
import com.veldatia.forcemanager.ui.fragments.contacts.SendWhatsappContactsListFragment

class SendWhatsappContactListActivity : ContactListActivity() {

    override fun getFragment(): ContactsListFragment {
        return SendWhatsappContactsListFragment.newInstanceToolbar(this.filter)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a RESULT_OK for request 2590 is passed up unchanged and closes this list; other
        // codes or results fall through to ContactListActivity.
        if (requestCode == 2590 && resultCode == RESULT_OK) {
            this.setResult(resultCode, data)
            this.finish()
        } else super.onActivityResult(requestCode, resultCode, data)
    }
}
