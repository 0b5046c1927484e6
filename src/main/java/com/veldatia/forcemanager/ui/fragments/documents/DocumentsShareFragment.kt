/*
 * Shares a document by email. newInstance points the breadcrumb filter at entity type 11 with the
 * given ids and stores it as the fragment argument. When items are selected, the addresses in the
 * ShareWidget are read, a progress dialog is shown, and EntitiesManager is asked for a sharing
 * token for the loaded model. The asynchronous callback closes the dialog and then either sends
 * the email with that token or shows a server-connection error toast.
 */
package com.veldatia.forcemanager.ui.fragments.documents

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.veldatia.forcemanager.EntityBreadCrumb
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.managers.EntitiesManager
import com.veldatia.forcemanager.model.DocumentEntry
import com.veldatia.forcemanager.ui.fragments.BaseShareFragment
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.ui.widget.ShareWidget
import com.veldatia.forcemanager.utils.ToastUtils
import com.veldatia.forcemanager2.ui.views.managers.DialogManager

class DocumentsShareFragment : BaseShareFragment<DocumentEntry>() {

    override fun getEntityType(): Int {
        // Must match the entity code that newInstance writes into the filter, 11.
        return 11
    }

    companion object {

        @JvmStatic
        fun newInstance(filter: EntityBreadCrumb, id: Long, sqlId: Long): DocumentsShareFragment {
            filter.setCurrentEntity(11)
            filter.setCurrentEntityId(id)
            filter.setCurrentSqlId(sqlId.toString())
            val fragment = DocumentsShareFragment()
            val args = Bundle()
            args.putParcelable("ARG_FILTER", filter)
            fragment.setArguments(args)
            return fragment
        }
    }

    override fun onSelectItems() {
        // The addresses are read before the request starts, so edits made while the token is being
        // fetched are not sent.
        val emailList = (detailWidget as ShareWidget).getEmailList()
        val progressDialog: AlertDialog = DialogManager.createProgressDialog(
                activity,
                StringsManager.getString(
                        activity,
                        R.string.key_wait_please_wait
                ),
                StringsManager.getString(
                        activity,
                        R.string.key_wait_in_progress
                )
        )
        progressDialog.show()
        progressDialog.setCancelable(true)
        // Without a loaded model, no token request is made.
        model?.let {
            // The fragment is captured so the callback reads its activity and model at the moment
            // the token arrives.
            val fragment: DocumentsShareFragment = this@DocumentsShareFragment
            EntitiesManager.getInstance().getSharingDocumentToken(
                    activity,
                    it.getEntityType(),
                    it.getId()
            ) { _, token ->
                progressDialog.dismiss()
                // A null or empty token, or one containing "Error", counts as failure and leads to
                // the toast. Any other token is passed on to build the share email.
                if (!token.isNullOrEmpty() && !token.contains("Error")) {
                    EntitiesManager.sendEmail(
                            fragment.activity,
                            emailList,
                            token,
                            fragment.model
                    )
                } else {
                    ToastUtils.showErrorInfo(
                            fragment.activity,
                            StringsManager.getString(
                                    fragment.activity,
                                    R.string.key_error_server_connection
                            )
                    )
                }
            }
        }
    }
}
