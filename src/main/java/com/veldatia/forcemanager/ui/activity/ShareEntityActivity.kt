/*
 * Hosts a sharing screen for one entity, chosen by an integer type passed in the launching intent
 * together with its id and SQL id. The type read in getData decides which share fragment
 * loadFragment shows and which model field setData appends to the action bar title. The share menu
 * item calls onSelectItems on the fragment in the container when that fragment implements
 * ISelectItems. Activity results are passed on to that same fragment, and back asks for
 * confirmation before finishing.
 */
package com.veldatia.forcemanager.ui.activity

import android.content.Context
import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import androidx.fragment.app.Fragment
import com.veldatia.forcemanager.EntityBreadCrumb
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.model.Activities
import com.veldatia.forcemanager.model.DocumentEntry
import com.veldatia.forcemanager.model.Expediente
import com.veldatia.forcemanager.model.interfaces.IModel
import com.veldatia.forcemanager.ui.activity.base.BaseDetailActivity
import com.veldatia.forcemanager.ui.fragments.activity.ActivityShareFragment
import com.veldatia.forcemanager.ui.fragments.documents.DocumentsShareFragment
import com.veldatia.forcemanager.ui.fragments.folders.OpportunityShareFragment
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.utils.DebugLog
import com.veldatia.forcemanager2.ui.views.managers.DialogManager

@Suppress("ProtectedInFinal")
class ShareEntityActivity : BaseDetailActivity() {

    companion object {
        /**
         * Key for the type extra; the id and SQL id are written under the literal keys "ARG_ID"
         * and "ARG_SQL_ID", so any reader must use those exact strings.
         */
        private const val ARG_ENTITY_TYPE = "ARG_ENTITY_TYPE"

        @JvmStatic
        fun newInstance(context: Context?, entityType: Int, id: Long, sqlId: Long): Intent {
            val intent = Intent(context, ShareEntityActivity::class.java)
            intent.putExtra("ARG_ID", id)
            intent.putExtra("ARG_SQL_ID", sqlId)
            intent.putExtra(ARG_ENTITY_TYPE, entityType)

            return intent
        }
    }

    /**
     * Stays -1 until getData runs, and is also the value when the intent has no extras.
     */
    private var entityType = -1

    override fun getData() {
        super.getData()

        // If the bundle exists but lacks the key, getInt returns 0 rather than -1; both 0 and -1
        // fall to the else branch in loadFragment.
        entityType = intent.extras?.getInt(ARG_ENTITY_TYPE) ?: -1
    }

    override fun getCurrentEntityType(): Int {
        return entityType
    }

    /**
     * Unhandled types reach the else branch, so type 7, say, shows the same opportunity share
     * fragment as type 3; each branch passes a new, empty EntityBreadCrumb.
     */
    override fun loadFragment(): Fragment {

        // 3: opportunity, 11: document entry, 5: activity
        return when (currentEntityType) {
            3 -> {
                OpportunityShareFragment.newInstance(EntityBreadCrumb(), id, sqlId)
            }
            11 -> {
                DocumentsShareFragment.newInstance(EntityBreadCrumb(), id, sqlId)
            }
            5 -> {
                ActivityShareFragment.newInstance(EntityBreadCrumb(), id, sqlId)
            }
            else -> {
                OpportunityShareFragment.newInstance(EntityBreadCrumb(), id, sqlId)
            }
        }
    }

    /**
     * For a non-null model the title becomes the share label plus a type-specific field: filename
     * for 11, descripcion for 5, otherwise referencia. A failed safe cast or a null field gives
     * "", leaving the label followed by a space.
     */
    override fun setData(model: IModel?) {
        super.setModel(model)

        if (model != null) {

            val title = when (currentEntityType) {
                11 -> {
                    (model as? DocumentEntry)?.filename
                }
                5 -> {
                    (model as? Activities)?.descripcion
                }
                else -> {
                    (model as? Expediente)?.referencia
                }
            } ?: ""

            supportActionBar?.title = "$actionBarTitle $title"
        }

        // Runs even when model is null, so onCreateOptionsMenu re-reads showActionBarButton after
        // every setData.
        invalidateOptionsMenu()
    }

    override fun getActionBarTitle(): String {
        return StringsManager.getString(this, R.string.key_action_share)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.share_menu, menu)

        val item = menu.findItem(R.id.action_entity_options)
        item?.let {
            it.title = StringsManager.getString(this, R.string.key_action_share)
            // The share button is shown only while the base class's showActionBarButton flag is
            // true.
            it.isVisible = showActionBarButton
        }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        if (item.itemId == R.id.action_entity_options) {
            share()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Does nothing when the container holds no fragment or one that does not implement
     * ISelectItems.
     */
    private fun share() {
        val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container)

        if (fragment is ISelectItems) {
            (fragment as ISelectItems?)!!.onSelectItems()
        }
    }

    /**
     * Results arriving at the activity are passed to the hosted fragment as well, after the base
     * handling.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
        fragment?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Back does not close the screen directly; only the positive button's Runnable calls finish.
     * If building or showing the dialog throws, including when the message string is null, the
     * error is logged and the activity stays open.
     */
    override fun handleOnBackPressed() {
        val message = StringsManager.getString(this, R.string.key_confirm_cancel)
        try {
            val dialog = DialogManager.createDialog(this, "", message!!, true,
                StringsManager.getString(this, R.string.key_succes_ok),
                StringsManager.getString(this, R.string.key_action_cancel),
                "",
                Runnable { finish() }, null, null, null, -1, null, null, null)
            dialog.show()
        } catch (ex: Exception) {
            DebugLog.e(javaClass.simpleName, ex.message ?: "Unknown error")
        }
    }

    override fun showPlaceholder(): Boolean {
        return false
    }

    /**
     * Implemented by a share fragment that wants to run its share action when the toolbar share
     * item is tapped.
     */
    interface ISelectItems {
        fun onSelectItems()
    }
}
