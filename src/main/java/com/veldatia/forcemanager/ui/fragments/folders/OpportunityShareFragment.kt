package com.veldatia.forcemanager.ui.fragments.folders

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.veldatia.forcemanager.EntityBreadCrumb
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.managers.EntitiesManager
import com.veldatia.forcemanager.model.Expediente
import com.veldatia.forcemanager.ui.fragments.BaseShareFragment
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.ui.widget.ShareWidget
import com.veldatia.forcemanager.utils.ToastUtils
import com.veldatia.forcemanager2.ui.views.managers.DialogManager

/**
 * Shares an Expediente by email with the addresses collected in the ShareWidget, showing a
 * progress dialog until the request calls back.
 */
class OpportunityShareFragment : BaseShareFragment<Expediente>() {
    @Suppress("UNCHECKED_CAST")
    override fun onSelectItems() {
        val emailList = (detailWidget as ShareWidget).getEmailList()
        val progressDialog: AlertDialog = DialogManager.createProgressDialog(
            activity as Context, StringsManager.getString(activity as Context, R.string.key_wait_please_wait),
            StringsManager.getString(activity as Context, R.string.key_wait_in_progress)
        )
        progressDialog.show()
        // The user may dismiss the dialog while the share keeps running; the callback dismisses it
        // again when the share finishes.
        progressDialog.setCancelable(true)
        EntitiesManager.getInstance().shareEntity(activity, emailList, model) { success, e ->
            progressDialog.dismiss()
            if (!success) {
                // A missing or empty server message is replaced by the generic connection error
                // text; any other message is shown as received.
                if (e.message.isNullOrEmpty()) {
                    ToastUtils.showErrorInfo(
                        activity,
                        StringsManager.getString(
                            activity as Context,
                            R.string.key_error_server_connection
                        )
                    )
                } else {
                    ToastUtils.showErrorInfo(activity, e.message)
                }
            }
        }
    }

    override fun getEntityType(): Int {
        // Must match the entity type that newInstance writes into the breadcrumb.
        return 3
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param filter Bread crumb that is updated with the opportunity ids
         * @return A new instance of fragment OpportunityShareFragment.
         */
        @JvmStatic
        fun newInstance(
            filter: EntityBreadCrumb,
            id: Long,
            sqlId: Long
        ): OpportunityShareFragment {
            // Mutates the caller's breadcrumb in place, so the caller's instance also points at
            // this opportunity afterwards.
            filter.currentEntity = 3
            filter.currentEntityId = id
            filter.currentSqlId = sqlId.toString()
            val fragment = OpportunityShareFragment()
            val args = Bundle()
            // Passed through the arguments Bundle so the filter is restored when the fragment is
            // recreated.
            args.putParcelable("ARG_FILTER", filter)
            fragment.arguments = args
            return fragment
        }
    }
}
