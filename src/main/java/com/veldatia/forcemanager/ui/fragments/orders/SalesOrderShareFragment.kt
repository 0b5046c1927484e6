/*
 * Shares a sales order by email. newInstance stamps the breadcrumb with entity type 31 and the
 * order's ids and stores it as the ARG_FILTER argument. onSelectItems takes the addresses from the
 * ShareWidget and shows a dialog while EntitiesManager sends the share. A failure is reported with
 * a toast.
 */
package com.veldatia.forcemanager.ui.fragments.orders

import android.app.Dialog
import android.os.Bundle
import com.veldatia.forcemanager.AppDialogs
import com.veldatia.forcemanager.EntityBreadCrumb
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.managers.EntitiesManager
import com.veldatia.forcemanager.model.SalesOrder
import com.veldatia.forcemanager.shareProjectClasses.Callback
import com.veldatia.forcemanager.ui.fragments.BaseShareFragment
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.ui.widget.ShareWidget
import com.veldatia.forcemanager.utils.ToastUtils
import kotlin.jvm.JvmStatic

class SalesOrderShareFragment : BaseShareFragment<SalesOrder>() {

    override fun getEntityType(): Int = 31

    companion object {

        @JvmStatic
        fun newInstance(filter: EntityBreadCrumb, id: Long, sqlId: Long): SalesOrderShareFragment {
            // The breadcrumb is changed in place, so the caller's object also ends up pointing at
            // this order; sqlId is kept as a string.
            filter.apply {
                currentEntity = 31
                currentEntityId = id
                currentSqlId = sqlId.toString()
            }
            return SalesOrderShareFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("ARG_FILTER", filter)
                }
            }
        }
    }

    override fun onSelectItems() {
        // detailWidget must be a ShareWidget here, or the cast throws ClassCastException.
        val touchList = (this.detailWidget as ShareWidget).getEmailList()
        val dialog: Dialog = AppDialogs.factory(10, activity)
        dialog.show()
        // The user can dismiss the dialog while the share is still running; the callback dismisses
        // it again when done.
        dialog.setCancelable(true)
        EntitiesManager.getInstance().shareSalesOrder(activity, touchList, model, object : Callback.SuccessException {
            override fun completion(success: Boolean, errorException: Exception?) {
                dialog.dismiss()
                // Success shows nothing. On failure the exception's message is shown, or the
                // generic server-connection string when there is no exception or its message is
                // null or empty.
                if (!success) {
                    val message = errorException?.message
                    if (message.isNullOrEmpty()) {
                        ToastUtils.showErrorInfo(activity, StringsManager.getString(activity, R.string.key_error_server_connection))
                    } else {
                        ToastUtils.showErrorInfo(activity, errorException?.message)
                    }
                }
            }
        })
    }

}
