/*
 * Shows the detail screen for one sales order. The result and photo-picker managers are built
 * before the base class is created. The tabs fragment is built from the id and sqlId, and the
 * options menu is built from the loaded model. When setData delivers a model, the menu is
 * invalidated so it is rebuilt with that model, and the toolbar title becomes the order number.
 * Camera, document and image results, and photos chosen through the picker, are passed on to the
 * fragment only if it handles activity results.
 */
package com.veldatia.forcemanager.ui.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu

import androidx.activity.result.ActivityResult
import androidx.core.view.ActionProvider
import androidx.core.view.MenuItemCompat
import androidx.fragment.app.Fragment

import com.veldatia.forcemanager.EntityBreadCrumb
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.managers.ActivityResultContractManager
import com.veldatia.forcemanager.managers.ActivityResultContractManager.ActivityResultKey
import com.veldatia.forcemanager.managers.IActivityResultHandler
import com.veldatia.forcemanager.managers.PhotoPickerManager
import com.veldatia.forcemanager.managers.PhotoPickerManager.PhotoPickerListener
import com.veldatia.forcemanager.model.SalesOrder
import com.veldatia.forcemanager.model.interfaces.IModel
import com.veldatia.forcemanager.ui.activity.base.BaseDetailActivity
import com.veldatia.forcemanager.ui.fragments.sales_orders.SalesOrderTabsFragmentSingle
import com.veldatia.forcemanager.ui.menu.MenuManager
import com.veldatia.forcemanager.ui.widget.actionProvider.EntityOptionsActionProvider
import com.veldatia.forcemanager.ui.widget.actionProvider.EntityOptionsActionProvider.OnMenuTargetSelectedListener
import com.veldatia.forcemanager.ui.widget.actionProvider.FollowActionProvider
import com.veldatia.forcemanager.ui.widget.actionProvider.IActionProvider

class SalesOrderDetailSingleActivity : BaseDetailActivity(), OnMenuTargetSelectedListener,
    IActionProvider, PhotoPickerListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Both managers are assigned before super.onCreate so they exist before the base class
        // runs its own setup. Result launchers must be registered before the activity reaches the
        // STARTED state.
        activityResultManager = ActivityResultContractManager.createForActivity(
            this,
            this,
            ActivityResultKey.CAMERA,
            ActivityResultKey.DOCUMENT_PICKER,
            ActivityResultKey.IMAGE_PICKER
        )
        photoPickerManager = PhotoPickerManager(
            this, activityResultRegistry,
            this, javaClass.name
        )
        super.onCreate(savedInstanceState)
    }

    private var followActionProvider: FollowActionProvider? = null

    /**
     * Holds the same fragment instance that loadFragment returns, replaced on each call.
     */
    private var salesOrderDetailFragmentSingle: SalesOrderTabsFragmentSingle? = null
    override fun loadFragment(): Fragment {
        salesOrderDetailFragmentSingle = SalesOrderTabsFragmentSingle.newInstance(
            EntityBreadCrumb(), id, sqlId
        )
        return salesOrderDetailFragmentSingle as SalesOrderTabsFragmentSingle
    }

    override fun getCurrentEntityType(): Int = 31

    override fun getLayout(): Int = R.layout.activity_detail_sales_orders

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.detail_sales_orders_menu, menu)
        val model = model
        // The model is null until setData runs. In that case only the follow item is hidden, and
        // the edit and options items keep the visibility given in the menu resource.
        if (model != null) {
            val entityType = model.entityType
            // Passes whether the user may update this model's entity type, so editing follows that
            // permission.
            addOptionMenu(
                menu.findItem(R.id.action_edit),
                hasUpdatePermission(entityType)
            )
            followActionProvider = MenuItemCompat.getActionProvider(
                    menu.findItem(R.id.action_follow)
                ) as FollowActionProvider
            if (followActionProvider != null) {
                followActionProvider!!.setModel(model)
            }

            // Create options menu
            val entityOptionsItem = menu.findItem(R.id.action_entity_options)
            val entityOptionsActionProvider = MenuItemCompat.getActionProvider(entityOptionsItem) as EntityOptionsActionProvider
            // The provider gets this activity as its listener, so a chosen entry comes back
            // through onMenuTargetSelected.
            entityOptionsActionProvider.setModel(this, model)
            entityOptionsActionProvider.setOnShareTargetSelectedListener(this)
            val menuItems = entityOptionsActionProvider.getMenuItems()
            // The options item is hidden when the provider offers no entries for this model.
            entityOptionsItem.isVisible = !menuItems.isEmpty()
        } else {
            menu.findItem(R.id.action_follow).isVisible = false
        }
        return super.onCreateOptionsMenu(menu)
    }

    public override fun setData(model: IModel) {
        this.model = model
        // Invalidating the menu makes onCreateOptionsMenu run again, now with a non-null model.
        supportInvalidateOptionsMenu()
        // Safe cast: a model that is not a SalesOrder leaves the title unchanged.
        val order = model as? SalesOrder
        if (order != null && supportActionBar != null) {
            supportActionBar!!.title = order.salesOrderNumber
        }
    }

    override fun onMenuTargetSelected(source: MenuManager.IMenuData) {
        source.doAction()
    }

    public override fun onActivityResultReceived(key: ActivityResultKey, result: ActivityResult) {
        // Results are dropped when the hosted fragment does not implement IActivityResultHandler.
        if (fragment is IActivityResultHandler) {
            (fragment as IActivityResultHandler).onActivityResultReceived(key, result)
        }
    }

    var photoPickerManager: PhotoPickerManager? = null

    /**
     * Repackages picker output as an IMAGE_PICKER result. One URI goes into the intent data, while
     * two or more go into the "uris" extra. An empty list also takes the extra branch.
     */
    override fun onPhotosSelected(uris: ArrayList<Uri>) {
        val intent = Intent()
        if (uris.size == 1) {
            intent.setData(uris[0])
        } else {
            intent.putParcelableArrayListExtra("uris", uris)
        }
        val result = ActivityResult(RESULT_OK, intent)
        if (fragment is IActivityResultHandler) {
            (fragment as IActivityResultHandler).onActivityResultReceived(ActivityResultKey.IMAGE_PICKER, result)
        }
    }

    override fun onInflate(
        actionProvider: ActionProvider
    ) {
    }

    companion object {
        @JvmStatic
        fun newInstance(
            context: Context?,
            id: Long,
            sqlId: Long
        ): Intent {
            val intent = Intent(context, SalesOrderDetailSingleActivity::class.java)
            // These extra keys must match what the activity reads back into id and sqlId.
            intent.putExtra("ARG_SQL_ID", sqlId)
            intent.putExtra("ARG_ID", id)
            return intent
        }
    }
}
