/*
 * Shows a company (account) in a tabbed detail screen and links it to contact creation. Result
 * keys are registered before super.onCreate, and getFragment builds the tabs fragment from intent
 * extras. Once that fragment holds a model, onCreateOptionsMenu fills the edit, entity-options and
 * follow items and may show a one-time snackbar suggesting a new contact for the company. For
 * business card scanning, the widget registers itself through setCamCardWidget. A successful
 * CAMERA_CROP result is then handed to the widget, which answers with setContact or showError. The
 * companion factories put the ARG_ID, ARG_SQLID and ARG_CRUD_TYPE extras this screen reads.
 */
package com.veldatia.forcemanager.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.core.view.MenuItemCompat
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import com.veldatia.forcemanager.EntityBreadCrumb
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.managers.ActivityResultContractManager
import com.veldatia.forcemanager.managers.ActivityResultContractManager.ActivityResultKey
import com.veldatia.forcemanager.managers.IntentManager
import com.veldatia.forcemanager.managers.PermissionsManager
import com.veldatia.forcemanager.model.Company
import com.veldatia.forcemanager.model.Contacto
import com.veldatia.forcemanager.ui.fragments.companies.CompanyTabsFragment
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.ui.widget.IScanCardFMInterface
import com.veldatia.forcemanager.ui.widget.ScanCardWidgetFM
import com.veldatia.forcemanager.ui.widget.actionProvider.EntityOptionsActionProvider
import com.veldatia.forcemanager.ui.widget.actionProvider.FollowActionProvider
import com.veldatia.forcemanager.ui.widget.custom.CustomSnackBar
import com.veldatia.forcemanager.utils.DebugLog
import com.veldatia.forcemanager.utils.FormatsUtils
import com.veldatia.forcemanager2.ui.views.managers.DialogManager
import java.io.IOException
import java.util.Locale

class CompanyDetailActivity : BaseDetailActivity2(), IScanCardFMInterface {

    /**
     * Set from the fragment's model in onCreateOptionsMenu before configureSnackBar runs, which
     * dereferences it with !!.
     */
    private var company: Company? = null
    /**
     * Blocking overlay shown while a scanned card is processed and hidden on every result, contact
     * or error; it also anchors the snackbar layout.
     */
    private var blockPanel: View? = null
    /**
     * Stays null until the widget calls setCamCardWidget; while null, CAMERA_CROP results fall
     * through to the base class.
     */
    private var camCardWidget: ScanCardWidgetFM? = null
    private var cardLoading: LottieAnimationView? = null
    private var mEntityOptionsActionProvider: EntityOptionsActionProvider? = null
    private var followActionProvider: FollowActionProvider? = null
    /**
     * One-shot guard, cleared after the first snackbar so later menu rebuilds don't show it again
     * in this instance.
     */
    private var showSnackBar: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registered before super.onCreate so the manager exists when the base class starts;
        // results for these keys arrive in onActivityResultReceived.
        activityResultManager = ActivityResultContractManager.createForActivity(
            this, this,
            ActivityResultKey.ACTIVITY,
            ActivityResultKey.CRUD_ACTION,
            ActivityResultKey.CAMERA_CROP,
            ActivityResultKey.FILTER,
            ActivityResultKey.DOCUMENT_PICKER,
            ActivityResultKey.IMAGE_PICKER,
            ActivityResultKey.CAMERA
        )
        super.onCreate(savedInstanceState)
    }


    /**
     * A missing extra is read as null; id and sqlId come from the base class.
     */
    override fun getFragment(): Fragment {
        val entityBreadCrum = EntityBreadCrumb()
        entityBreadCrum.put("IdCampaign", intent.getStringExtra("IdCampaign"))
        entityBreadCrum.put(
            EntityBreadCrumb.ARG_PREVIOUS_ENTITY_ID,
            intent.getStringExtra(EntityBreadCrumb.ARG_PREVIOUS_ENTITY_ID)
        )
        entityBreadCrum.put(
            EntityBreadCrumb.ARG_PREVIOUS_ENTITY_TYPE,
            intent.getStringExtra(EntityBreadCrumb.ARG_PREVIOUS_ENTITY_TYPE)
        )


        return CompanyTabsFragment.newInstance(entityBreadCrum, id, sqlId)
    }

    // Entity type of accounts (companies)
    override fun getCurrentEntityType(): Int = 1


    override fun findViews() {
        super.findViews()
        blockPanel = findViewById(R.id.dialogBlock)
        cardLoading = findViewById<View>(R.id.card_loading) as LottieAnimationView
    }

    override fun configViews() {
        super.configViews()
        // An IOException from starting the animation is printed and the screen carries on.
        try {
            cardLoading?.playAnimation()
        } catch (ioe: IOException) {
            ioe.printStackTrace()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.detail_company_menu, menu)
        // The menu depends on the fragment's loaded model: without a CompanyTabsFragment or a
        // model, entity options and follow are hidden.
        val model = if ((fragment is CompanyTabsFragment))
            (fragment as CompanyTabsFragment).mModel
        else
            null
        //GESTION DE OPCIONES PARA COMPAÑIAS
        if (model != null) {
            company = model
            val entityIdEntity = model.entityType
            addOptionMenu(menu.findItem(R.id.action_edit), hasUpdatePermission(entityIdEntity))
            val entityOptionsMenu = menu.findItem(R.id.action_entity_options)
            val actionProvider =
                MenuItemCompat.getActionProvider(entityOptionsMenu) as EntityOptionsActionProvider
            actionProvider.setModel(this, model)
            actionProvider.setOnShareTargetSelectedListener(this)
            val visibleEntityOptionsMenuItems = actionProvider.menuItems
            // Shown only when the provider yields at least one item for this model.
            entityOptionsMenu.isVisible = visibleEntityOptionsMenuItems.isNotEmpty()
            mEntityOptionsActionProvider = actionProvider

            //STAR FOLLOW
            val menuItemFollow = MenuItemCompat.getActionProvider(menu.findItem(R.id.action_follow)) as FollowActionProvider
            menuItemFollow.setModel(model)
            followActionProvider = menuItemFollow

            // Suggest creating a contact for this company, only once
            if (showCreateContactSnackbar()) {
                configureSnackBar()
                showSnackBar = false
            }
        } else {
            menu.findItem(R.id.action_entity_options).isVisible = false
            menu.findItem(R.id.action_follow).isVisible = false
        }

        return super.onCreateOptionsMenu(menu)
    }

    /*
        True when the snackbar hasn't been shown yet, the crud type extra is 0
        and the user may create contacts from accounts
      */
    private fun showCreateContactSnackbar(): Boolean {
        // Bundle.getInt returns 0 for a missing key, so an absent ARG_CRUD_TYPE also qualifies.
        // The overloaded newInstance defaults it to -1, which never shows the snackbar.
        if (showSnackBar && intent != null && intent.extras != null && intent.extras!!
                .getInt("ARG_CRUD_TYPE") == 0) {
            // The second check asks about create rights for entity type 2, the contact type per
            // the comments below.
            if (PermissionsManager.getAllowContactCreationFromAccounts(this) && PermissionsManager.createEntity(this,
                    2)) {
                return true
            }
        }
        return false
    }

    override fun setCamCardWidget(scanCardWidgetFM: ScanCardWidgetFM) {
        camCardWidget = scanCardWidgetFM
    }

    /**
     * The scanned contact is opened in a create form under this account (type 1, by id) with
     * contact (2) as the current entity. It is passed as the "contact_vcard" extra and started
     * without waiting for a result.
     */
    override fun setContact(scanCardWidgetFM: ScanCardWidgetFM, contact: Contacto) {
        if (blockPanel != null) blockPanel!!.visibility = View.GONE
        if (cardLoading != null) cardLoading!!.cancelAnimation()
        val entityBreadCrum = EntityBreadCrumb()
        // 1: account, 2: contact
        entityBreadCrum.put(1, id)
        entityBreadCrum.setCurrentEntity(2)
        entityBreadCrum.setEnvironmentId(filter.environmentId)
        val crudIntent = IntentManager.intentCrud_Create(entityBreadCrum)
        crudIntent.putExtra("contact_vcard", contact)
        IntentManager.startActivityCrud(this, crudIntent)
    }

    /**
     * Stops the scan's loading state and shows a connection error dialog. If building or showing
     * the dialog throws, only the scan exception's message is logged.
     */
    override fun showError(scanCardWidgetFM: ScanCardWidgetFM, ex: Exception) {
        try {
            if (blockPanel != null) blockPanel!!.visibility = View.GONE
            if (cardLoading != null) cardLoading!!.cancelAnimation()
            val d = DialogManager.createDialog(
                applicationContext,
                StringsManager.getString(this, R.string.key_action_scanBusinessCard),
                StringsManager.getString(
                    this,
                    R.string.key_error_server_connection
                ), true
            )
            d.show()
        } catch (ex1: Exception) {
            DebugLog.e(javaClass.simpleName, "show Error -> " + ex.message)
        }

    }

    /**
     * No-ops: the block panel and Lottie view are driven directly in setContact, showError and
     * onActivityResultReceived.
     */
    override fun onBack() {

    }

    override fun showLoading() {

    }

    override fun hiddenLoading() {

    }

    /*
        configure snackbar
     */


    private fun configureSnackBar() {
        // The message embeds company!!.nombre. The action label is uppercased with Locale.ROOT, so
        // the result does not depend on the device locale. Tapping it runs snackBarAction.
        CustomSnackBar.Builder(this).manageLayout(
            blockPanel,
            StringsManager.getString(
                baseContext,
                R.string.key_label_cognitive_suggestion
            ),
            StringsManager.getString(
                baseContext,
                R.string.key_label_cognitive_suggestion_account_contact, company!!.nombre
            ),
            StringsManager.getString(
                baseContext,
                R.string.key_action_add
            ).uppercase(Locale.ROOT),
            { snackBarAction() },
            null,
            CustomSnackBar.LENGTH.LONG
        )
    }

    /**
     * Prefills a new contact with the model's id and name and opens the create form through the
     * result API with request code 1. Nothing happens while the base model is null.
     */
    private fun snackBarAction() {
        val model = this.model
        if (model != null) {
            if (model is Company) {
                company = model
            }
            val entityBreadCrum = EntityBreadCrumb()
            // 2: contact
            entityBreadCrum.setCurrentEntity(2)
            entityBreadCrum.setEnvironmentId(this.model.idEnvironment)

            val contact = Contacto()
            contact.setIdEmpresa(model.id)
            contact.setEmpresa((model as Company).nombre)

            val crudIntent = IntentManager.intentCrud_Create(entityBreadCrum)
            crudIntent.putExtra("contact_vcard", contact)
            IntentManager.startActivityForResultCrudUsingResultApi(this, crudIntent, 1)
        }
    }


    /**
     * Each result first clears the loading state. An OK CAMERA_CROP result with a widget present
     * reshows it and passes the key name to the widget, which later calls setContact or showError.
     * Other OK results are routed by the "original_request_code" extra: an intent carrying 2005
     * goes to handleCheckOutCase, while a missing extra reads as -1 and goes to super. Non-OK
     * results and results without data always go to super.
     */
    override fun onActivityResultReceived(
        key: ActivityResultKey,
        result: ActivityResult
    ) {
        if (blockPanel != null) blockPanel!!.visibility = View.GONE
        if (cardLoading != null) cardLoading!!.cancelAnimation()
        if (result.resultCode == RESULT_OK) {
            if (camCardWidget != null && key == ActivityResultKey.CAMERA_CROP) {
                if (blockPanel != null) blockPanel!!.visibility = View.VISIBLE
                if (cardLoading != null) cardLoading!!.playAnimation()
                camCardWidget!!.onActivityResult(key.name)
            } else {

                val resultIntent = result.data
                if (resultIntent != null) {
                    val opRequestCode = resultIntent.getIntExtra("original_request_code", -1)
                    when (opRequestCode) {
                        2001 -> {
                            handleCheckInCase(resultIntent)
                        }

                        2005 -> {
                            handleCheckOutCase(resultIntent)
                        }

                        else -> super.onActivityResultReceived(key, result)
                    }
                } else {
                    super.onActivityResultReceived(key, result)
                }
            }
        } else {
            super.onActivityResultReceived(key, result)
        }

    }

    companion object {
        @JvmStatic
        fun newInstance(context: Context?, filter: EntityBreadCrumb): Intent {
            val i = Intent(context, CompanyDetailActivity::class.java)
            i.putExtra("ARG_ID", (filter.getCurrentEntityID()).toLong())
            i.putExtra("ARG_SQLID", FormatsUtils.parseLong(filter.currentSqlId))
            i.putExtra("ARG_CRUD_TYPE", filter.getCrudActionType())
            i.putExtra(
                EntityBreadCrumb.ARG_PREVIOUS_ENTITY_ID,
                filter.getString(EntityBreadCrumb.ARG_PREVIOUS_ENTITY_ID)
            )
            i.putExtra(
                EntityBreadCrumb.ARG_PREVIOUS_ENTITY_TYPE,
                filter.getString(EntityBreadCrumb.ARG_PREVIOUS_ENTITY_TYPE)
            )
            return i
        }

        @JvmStatic
        @JvmOverloads
        fun newInstance(
            context: Context?,
            id: Long,
            sqlId: Long,
            crudType: Int = -1
        ): Intent {
            val i = Intent(context, CompanyDetailActivity::class.java)
            i.putExtra("ARG_ID", id)
            i.putExtra("ARG_SQLID", sqlId)
            i.putExtra("ARG_CRUD_TYPE", crudType)
            return i
        }


        /**
         * Uses the default crudType of -1 and adds the campaign under "lastCampaignSeenId".
         */
        @JvmStatic
        fun newInstance(context: Context?, id: Long, sqlId: Long, campaignId: String): Intent {
            val intent = newInstance(context, id, sqlId)
            intent.putExtra("lastCampaignSeenId", campaignId)
            return intent
        }


    }
}
