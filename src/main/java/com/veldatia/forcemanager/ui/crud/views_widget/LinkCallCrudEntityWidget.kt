/*
 * Links a phone-call activity to a company, contact or opportunity, building on the shared link
 * widget by handling the results of the screens it opens. A result with a serializedModel extra is
 * treated as coming back from the phone-association edit screen. A result without that extra is
 * read as a fresh entity pick, which either stores an opportunity directly or opens the edit
 * screen for the picked entity along with the call's number. mLastEntitySelected records which
 * entity type opened that screen, so that a cancellation can clear the matching cell.
 */
package com.veldatia.forcemanager.ui.crud.views_widget

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet

import com.veldatia.forcemanager.EntityBreadCrumb
import com.veldatia.forcemanager.managers.ActivityResultContractManager
import com.veldatia.forcemanager.managers.ActivityResultManagerProvider
import com.veldatia.forcemanager.managers.IntentManager
import com.veldatia.forcemanager.model.Activities
import com.veldatia.forcemanager.model.Company
import com.veldatia.forcemanager.model.Contacto
import com.veldatia.forcemanager.model.Expediente
import com.veldatia.forcemanager.model.interfaces.IModel
import com.veldatia.forcemanager.utils.ToastUtils

import java.io.Serializable

class LinkCallCrudEntityWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinkCrudEntityWidget(context, attrs) {

    /**
     * Result codes other than OK and CANCELED are ignored here once the superclass has handled
     * them.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (resultCode) {
            Activity.RESULT_OK -> {
                val serializedModel =
                    data?.getSerializableExtra("serializedModel")
                // The serializedModel extra marks a return from the phone-association screen;
                // without it the intent is parsed as a picker selection.
                if (serializedModel != null) {
                    onPhoneLinkedToAnEntity(serializedModel)
                } else {
                    val entity = IntentManager.getEntityObject(context, data)
                    onEntitySelectedFirstStep(entity)
                }
            }
            Activity.RESULT_CANCELED -> {
                ToastUtils.makeTextAndShowLongSafeDebug(context, "canceled")
                clearEntityCellDueCancellation()
            }
        }
    }

    // 1 = company, 2 = contact, 3 = opportunity
    private fun clearEntityCellDueCancellation() {
        // Any other value, such as -1 after a completed link, leaves every cell untouched.
        when (mLastEntitySelected) {
            1 -> entityCompany.clearValue()
            2 -> entitySingleContact?.clearValue()
            3 -> entityFolder.clearValue()
        }
    }

    private fun onPhoneLinkedToAnEntity(bundleModel: Serializable) {
        // Resetting to -1 means a later cancellation clears no cell.
        mLastEntitySelected = -1
        // A company only sets mCompany and leaves its cell alone; a contact also fills the company
        // cell unless that cell is read-only.
        when (bundleModel) {
            is Company -> mCompany = bundleModel
            is Contacto -> onContactSelected(bundleModel)
            else -> ToastUtils.makeTextAndShowLongSafeDebug(context, "unknown selected entity")
        }
    }

    override fun onEntitySelectedFirstStep(model: IModel?) {
        model?.let {
            // Opportunities are stored as they are, while every other model type goes to the edit
            // screen for phone association first.
            when (model) {
                is Expediente -> {
                    mOpportunity = model
                }
                else -> {
                    openAssociatePhoneActivity(model)
                }
            }
        }
    }

    private fun openAssociatePhoneActivity(it: IModel) {
        mLastEntitySelected = it.entityType
        val intent = IntentManager.intentCrud_Edit(
            EntityBreadCrumb(),
            it.entityType,
            it.id,
            it.sqlId,
            context
        )
        // If there is no activity or no number, an empty string is sent, so the extra is always
        // present.
        intent.putExtra("PHONE_NUMBER", activitiesUpdate?.phoneCall_Numero ?: "")
        intent.putExtra("ONLY_MODIFY_PHONE", true)
        // If the host does not provide a result manager, nothing is launched, yet
        // mLastEntitySelected has already been set.
        if (fragmentActivity is ActivityResultManagerProvider) {
            (fragmentActivity as ActivityResultManagerProvider).activityResultManager
                .launchIntent(
                    ActivityResultContractManager.ActivityResultKey.CRUD_ACTION,
                    intent
                )
        }
    }

    override fun getActivitySubtype() = Activities.ACTIVITY_TYPE.PHONE_CALL
}
