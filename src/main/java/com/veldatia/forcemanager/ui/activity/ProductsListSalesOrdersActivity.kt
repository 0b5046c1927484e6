/*
 * Product picker for a sales order that reuses the parent's filter setup but hosts
 * ProductsListSalesOrderFragment and replaces the parent menu. Lines passed in under the
 * "productList" extra are handed to the fragment in onCreate, and the done item writes the
 * fragment's chosen products back under the same key as the OK result before finishing. Back and
 * the toolbar navigation both go through a confirmation dialog. Results from both the legacy
 * callback and the result manager are forwarded to the fragment.
 */
package com.veldatia.forcemanager.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.View

import androidx.activity.result.ActivityResult
import androidx.core.view.MenuItemCompat
import androidx.fragment.app.Fragment

import com.veldatia.forcemanager.EntityBreadCrumb
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.managers.ActivityResultContractManager
import com.veldatia.forcemanager.model.SalesOrderLines
import com.veldatia.forcemanager.ui.fragments.BaseFragment
import com.veldatia.forcemanager.ui.fragments.products.ProductsListSalesOrderFragment
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.ui.widget.actionProvider.FilterActionProvider
import com.veldatia.forcemanager.utils.DebugLog
import com.veldatia.forcemanager2.ui.views.managers.DialogManager

class ProductsListSalesOrdersActivity : ProductsListActivity() {

    /**
     * Same filter preparation as the parent; only the fragment factory differs.
     */
    override fun getFragment(): Fragment {
        val filter = filter
        filter.put("getNormalList", 1)

        // Carpeta -1 por defecto si no se ha indicado ninguna
        if (!filter.containsKey(EntityBreadCrumb.FOLDER_ID)) filter.put(
            EntityBreadCrumb.FOLDER_ID,
            -1
        )
        return ProductsListSalesOrderFragment.newInstanceWithToolbar(filter)
    }

    override fun findViews() {
        super.findViews()
        // Runs after super.findViews, which is where addButton is expected to have been found;
        // products are confirmed through the menu's done item instead.
        addButton!!.visibility = View.GONE
    }

    override fun setListener() {
        super.setListener()
        // The toolbar's navigation icon goes through the same confirmation as the back action.
        toolbar!!.setNavigationOnClickListener { handleOnBackPressed() }
    }

    override fun handleOnBackPressed() {
        //Mostraremos dialog de confirmacion antes de salir
        val messageAlert = StringsManager.getString(
            this,
            R.string.key_confirm_cancel
        )


        // Only the positive button gets a callback, finish(); if building or showing the dialog
        // throws, the error is logged and the activity stays open.
        try {
            val dialog = DialogManager.createDialog(
                this, "", messageAlert,
                true,
                StringsManager.getString(this, R.string.key_succes_ok),
                StringsManager.getString(this, R.string.key_action_cancel),
                "",
                { finish() },
                null, null, null, -1, null, null, null
            )
            dialog.show()
        } catch (e: Exception) {
            DebugLog.e(this::class.java.simpleName, e.message)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Created before super.onCreate, because the Activity Result API requires launchers to be
        // registered before the activity is started.
        activityResultManager = ActivityResultContractManager.createForActivity(
            this, this,
            ActivityResultContractManager.ActivityResultKey.FILTER,
            ActivityResultContractManager.ActivityResultKey.CRUD_ACTION
        )

        super.onCreate(savedInstanceState)

        // Read after super.onCreate, by which point fragment is expected to be the
        // ProductsListSalesOrderFragment from getFragment, since the cast throws otherwise.
        val preListOfProducts = intent.getParcelableArrayListExtra<SalesOrderLines>("productList")
        if (preListOfProducts != null) {
            (fragment as ProductsListSalesOrderFragment).setAddedProductsList(preListOfProducts)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.list_products_add_menu, menu)
        menu.findItem(R.id.action_add).also {
            it.title = StringsManager.getString(
                this,
                R.string.key_action_done,
            )
            it.setOnMenuItemClickListener {
                // The result reuses the launching intent, so this value replaces the "productList"
                // extra that onCreate read, and callers read the same key.
                intent.putParcelableArrayListExtra(
                    "productList",
                    (fragment as ProductsListSalesOrderFragment).getAddProducts()
                )
                setResult(Activity.RESULT_OK, intent)
                finish()
                return@setOnMenuItemClickListener false
            }
        }

        val filterMenuItem = menu.findItem(R.id.action_filter)

        if (filterMenuItem != null) {
            val filterActionProvider =
                MenuItemCompat.getActionProvider(filterMenuItem) as FilterActionProvider
            filterActionProvider.setListener(this)
            this.filterActionProvider = filterActionProvider
        }
        this.filterMenuItem = filterMenuItem
        addSearchView()
        // Returns true without calling super, so the parent's list_products_menu is never inflated
        // on this screen.
        return true
    }


    override fun getCurrentEntity(): Int {
        return 4
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Passes results on so that requests started from the fragment reach it.
        fragment.onActivityResult(requestCode, resultCode, data)
    }

    override fun onActivityResultReceived(
        key: ActivityResultContractManager.ActivityResultKey,
        result: ActivityResult
    ) {
        super.onActivityResultReceived(key, result)
        (fragment as BaseFragment).onActivityResultReceived(key, result)
    }
}
