/*
 * Shows one entity form in a detail screen. The base activity hosts the fragment built from id and
 * sqlId and passes the loaded model back through setData. setData stores the model, puts the form
 * title in the action bar and calls invalidateOptionsMenu, which re-runs onCreateOptionsMenu so
 * the edit and delete items are set from the form just loaded. Edit and delete are allowed only
 * when the base permission check passes and the form is neither in an end state nor read-only.
 */
package com.veldatia.forcemanager.ui.activity

import android.content.Context
import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import androidx.fragment.app.Fragment
import com.veldatia.forcemanager.EntityBreadCrumb
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.model.EntityForm
import com.veldatia.forcemanager.model.interfaces.IModel
import com.veldatia.forcemanager.ui.activity.base.BaseDetailActivity
import com.veldatia.forcemanager.ui.fragments.entityForms.EntityFormsDetailFragment

class EntityFormsDetailActivity2 : BaseDetailActivity() {

    override fun loadFragment(): Fragment {
        return EntityFormsDetailFragment.newInstance(EntityBreadCrumb(), id, sqlId)
    }

    override fun getCurrentEntityType(): Int {
        // A fixed entity type code that this screen reports to the base class.
        return 35
    }

    override fun setData(data: IModel?) {
        setModel(data)
        if (data is EntityForm) {
            supportActionBar?.title = data.title
        }

        // This is needed because the menu depends on the model: before data arrives the model is
        // not an EntityForm, so no form items are inflated.
        invalidateOptionsMenu()
    }

    override fun hasUpdatePermission(entityType: Int): Boolean {
        return isEntityFormEditable() && super.hasUpdatePermission(entityType)
    }

    override fun hasDeletePermission(entityType: Int): Boolean {
        return isEntityFormEditable() && super.hasDeletePermission(entityType)
    }

    private fun isEntityFormEditable(): Boolean {
        // Any model that is not an EntityForm, including null, counts as not editable, so both
        // permission checks return false until the data loads.
        val entityForm = this.model as? EntityForm ?: return false
        return !entityForm.isEndState && !entityForm.isReadOnly
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (this.model is EntityForm) {
            menuInflater.inflate(R.menu.detail_forms_menu, menu)

            // If the model has no entity type, the form menu stays inflated but neither item is
            // passed to addOptionMenu.
            val entityType = this.model?.entityType ?: return super.onCreateOptionsMenu(menu)

            val editItem: MenuItem = menu.findItem(R.id.action_edit)
            addOptionMenu(editItem, hasUpdatePermission(entityType))

            val deleteItem: MenuItem = menu.findItem(R.id.action_delete)
            addOptionMenu(deleteItem, hasDeletePermission(entityType))
        }

        return super.onCreateOptionsMenu(menu)
    }

    companion object {
        @JvmStatic
        fun newInstance(context: Context?, id: Long, sqlId: Long): Intent {
            val intent = Intent(context, EntityFormsDetailActivity2::class.java)
            intent.putExtra("ARG_ID", id)
            intent.putExtra("ARG_SQL_ID", sqlId)

            return intent
        }
    }
}
