/*
 * Shares an activity record by email. The share widget supplies the address list,
 * EntitiesManager.shareEntity does the sharing, and a progress dialog stays up until its callback
 * reports back. newInstance prepares the breadcrumb the same way the activity detail screen does,
 * without the activity type.
 */
package com.veldatia.forcemanager.ui.fragments.activity

import android.os.Bundle
import com.veldatia.forcemanager.EntityBreadCrumb
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.managers.EntitiesManager
import com.veldatia.forcemanager.model.Activities
import com.veldatia.forcemanager.ui.fragments.BaseShareFragment
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.ui.widget.ShareWidget
import com.veldatia.forcemanager.utils.ToastUtils
import com.veldatia.forcemanager2.ui.views.managers.DialogManager

class ActivityShareFragment : BaseShareFragment<Activities>() {

    override fun onSelectItems() {
        // detailWidget is cast to ShareWidget, so the share layout must supply that widget type or
        // the cast throws.
        val emailList = (detailWidget as ShareWidget).getEmailList()
        val dialog = DialogManager.createProgressDialog(
            activity,
            StringsManager.getString(activity,R.string.key_wait_please_wait),
            StringsManager.getString(activity, R.string.key_wait_in_progress)
        )
        dialog.show()
        // Because the dialog is cancelable, the user can close it before shareEntity reports back.
        dialog.setCancelable(true)
        EntitiesManager.getInstance().shareEntity(activity, emailList , model) { success, e ->
            dialog.dismiss()
            if (!success) {
                // A failure with a null or empty message falls back to the generic
                // server-connection error text; otherwise the error's own message is shown.
                if(e.message.isNullOrEmpty()){
                    ToastUtils.showErrorInfo(activity,StringsManager.getString(activity ,R.string.key_error_server_connection))
                } else {
                    ToastUtils.showErrorInfo(activity, e.message)
                }
            }
        }
    }

    override fun getEntityType(): Int {
        return 5
    }

    companion object {
        @JvmStatic
        fun newInstance(filter: EntityBreadCrumb, id: Long, sqlId: Long): ActivityShareFragment {
            // Entity and row Id
            filter.setCurrentEntity(5)
            filter.setCurrentEntityId(id)
            // The sql id is stored as text, for example 42L becomes "42", and the caller's
            // breadcrumb object is changed in place.
            filter.setCurrentSqlId(sqlId.toString())
            val fragment = ActivityShareFragment()
            val args = Bundle()
            args.putParcelable("ARG_FILTER", filter)
            fragment.arguments = args
            return fragment
        }
    }
}
