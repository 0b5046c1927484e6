/*
 * Shows a list of contacts: once setContentView has inflated the layout, onCreate passes
 * MockManager.contactsListViewModel to the ContactsListCardWidget with id contactsListCard; the
 * lookup must come after inflation to find it.
 */
package com.veldatia.forcemanager.viewmodule.ui.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.veldatia.forcemanager.viewmodule.MockManager
import com.veldatia.forcemanager.viewmodule.R
import com.veldatia.forcemanager.viewmodule.ui.widgets.ContactsListCardWidget

class ContactsListActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.contacts_list_activity)

        findViewById<ContactsListCardWidget>(R.id.contactsListCard).setData(MockManager.contactsListViewModel)
    }
}
