/*
 * Shows the contacts list and drives a business-card scan flow. The scan widget registers itself
 * through setCamCardWidget. A CAMERA_CROP result with RESULT_OK shows the block panel, starts the
 * loading animation and hands the result to the widget, which then calls back either setContact or
 * showError. setContact hides the loader and opens the create form with the scanned contact
 * attached, while showError hides it and shows the exception message as a toast. Only the
 * CAMERA_CROP result contract is registered here.
 */
package com.veldatia.forcemanager.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.core.content.ContextCompat

import com.airbnb.lottie.LottieAnimationView
import com.veldatia.forcemanager.EntityBreadCrumb
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.managers.ActivityResultContractManager
import com.veldatia.forcemanager.managers.IntentManager
import com.veldatia.forcemanager.model.Contacto
import com.veldatia.forcemanager.ui.activity.base.BaseListFragmentActivityContainer2
import com.veldatia.forcemanager.ui.fragments.contacts.ContactsListFragment
import com.veldatia.forcemanager.ui.widget.IScanCardFMInterface
import com.veldatia.forcemanager.ui.widget.ScanCardWidgetFM
import com.veldatia.forcemanager.utils.ToastUtils
import com.veldatia.forcemanager.utils.kotlin_extensions.toGone
import com.veldatia.forcemanager.utils.kotlin_extensions.toVisible

open class ContactListActivity : BaseListFragmentActivityContainer2(), IScanCardFMInterface{

    /*widgets Scan CamCard*/
    private var blockPanel: View? = null
    private var cardLoading: LottieAnimationView? = null
    /**
     * Set through setCamCardWidget. While it is null, a successful crop result does nothing at
     * all, not even showing the loader.
     */
    private var camCardWidget: ScanCardWidgetFM? = null

    override fun getFragment(): ContactsListFragment {
        return ContactsListFragment.newInstanceToolbar(filter, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        activityResultManager = ActivityResultContractManager.createForActivity(this, this,
            ActivityResultContractManager.ActivityResultKey.CAMERA_CROP)

        super.onCreate(savedInstanceState)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.list_contacts_menu, menu)

        menu.findItem(R.id.action_entity_options)?.icon = ContextCompat.getDrawable(this,
            R.drawable.ic_check)

        filterMenuItem = menu.findItem(R.id.action_filter)
        // The !! throws if the inflated menu has no action_filter item. The filter action stays
        // hidden in this list.
        filterMenuItem!!.isVisible = false
        menu.findItem(R.id.action_help).isVisible = false

        menu.findItem(R.id.action_search)?.isVisible = false
        addSearchView()

        return super.onCreateOptionsMenu(menu)
    }

    override fun configViews() {
        super.configViews()
        // Stops any loading animation still running when the views are reconfigured.
        cardLoading?.cancelAnimation()
    }
    /*Section Scan CamCard */
    override fun getCurrentEntity(): Int = 2

    override fun setCamCardWidget( scanCardWidgetFM: ScanCardWidgetFM) {
        camCardWidget = scanCardWidgetFM
    }

    override fun setContact(scanCardWidgetFM: ScanCardWidgetFM, contact: Contacto) {
        blockPanel?.toGone()
        cardLoading?.cancelAnimation()

        // Falls back to an empty EntityBreadCrumb when the launching intent carries no filter. The
        // entity is set to 2, the same value getCurrentEntity returns.
        val filter = IntentManager.getFilter(intent) ?: EntityBreadCrumb()
        filter.setCurrentEntity(2)

        val intentCrud: Intent = IntentManager.intentCrud_Create(filter)
        // The scanned contact travels to the create screen under the "contact_vcard" extra key.
        intentCrud.putExtra("contact_vcard", contact)


        IntentManager.startActivityCrud(this@ContactListActivity, intentCrud)
    }

    override fun showError(scanCardWidgetFM: ScanCardWidgetFM, ex: Exception) {
        // Hiding the loader and showing the toast are wrapped so that any exception in this path
        // is only printed and never propagates back to the widget.
        try {
            blockPanel?.toGone()
            cardLoading?.cancelAnimation()

            ToastUtils.makeText(applicationContext, ex.message, Toast.LENGTH_LONG).show()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onActivityResultReceived(key: ActivityResultContractManager.ActivityResultKey, result: ActivityResult) {
        when(key) {
            ActivityResultContractManager.ActivityResultKey.CAMERA_CROP -> {

                if (result.resultCode == Activity.RESULT_OK) {
                    camCardWidget?.let {
                        blockPanel?.run {
                            toVisible()
                        }

                        cardLoading?.playAnimation()
                        // Passes the key's enum name, "CAMERA_CROP", to the widget rather than the
                        // ActivityResult itself.
                        it.onActivityResult(key.name)
                    }
                } else {
                    // On a cancelled or failed crop, the panel and animation are cleared so the
                    // screen is not left blocked.
                    blockPanel?.toGone()
                    cardLoading?.cancelAnimation()
                }
            }
            else -> {}
        }
    }

}
