/*
 * Company list for picking a WhatsApp recipient, built from SendWhatsappCompaniesListFragment with
 * the inherited filter.
 */
package com.veldatia.forcemanager.ui.activity

import android.content.Intent
import com.veldatia.forcemanager.ui.fragments.companies.SendWhatsappCompaniesListFragment

class SendWhatsappCompanyListActivity : CompanyListActivity() {

    override fun getFragment(): SendWhatsappCompaniesListFragment {
        return SendWhatsappCompaniesListFragment.newInstanceToolbar(this.filter)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A successful result for request 2590 is passed up unchanged and this list closes; any
        // other result goes to the base handling.
        if (requestCode == 2590 && resultCode == RESULT_OK) {
            this.setResult(resultCode, data)
            this.finish()
        } else super.onActivityResult(requestCode, resultCode, data)
    }
}
