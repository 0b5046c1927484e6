/*
 * Shares an offer by email. The companion builds the fragment with a breadcrumb argument. When
 * items are selected, the addresses from the share widget go to the entities manager, and a
 * progress dialog stays up until its callback arrives. Only a failure gives feedback, as an error
 * toast.
 */
package com.veldatia.forcemanager.ui.fragments.ofertas

import android.os.Bundle

import com.veldatia.forcemanager.EntityBreadCrumb
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.managers.EntitiesManager
import com.veldatia.forcemanager.model.Oferta
import com.veldatia.forcemanager.ui.fragments.BaseShareFragment
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.ui.widget.ShareWidget
import com.veldatia.forcemanager.utils.ToastUtils
import com.veldatia.forcemanager2.ui.views.managers.DialogManager

class OfferShareFragment : BaseShareFragment<Oferta>() {

    override fun getEntityType(): Int {
        return 10
    }

    override fun onSelectItems() {
        // detailWidget must be a ShareWidget here, because a widget of any other type, or a null
        // one, makes this cast throw.
        val emailList = (detailWidget as ShareWidget).getEmailList()
        val dialog = DialogManager.createProgressDialog(activity,
            StringsManager.getString(activity, R.string.key_wait_please_wait),
            StringsManager.getString(activity, R.string.key_wait_in_progress))
        dialog.show()
        // The dialog is cancelable, so the user can close it before the share finishes. The
        // callback still dismisses it either way.
        dialog.setCancelable(true)
        // The callback receives a success flag and an optional exception. On success it does
        // nothing beyond dismissing the dialog.
        EntitiesManager.getInstance().shareEntity(getActivity(), emailList, model) { success, ex ->
            dialog.dismiss()
            if (!success) {
                // An exception with a missing or empty message gets the generic server-connection
                // text. Otherwise its own message is shown.
                if (ex?.message.isNullOrEmpty()) {
                    ToastUtils.showErrorInfo(
                        getActivity(),
                        StringsManager.getString(
                            activity,
                            R.string.key_error_server_connection
                        ))
                } else {
                    ToastUtils.showErrorInfo(getActivity(), ex?.message)
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(filter: EntityBreadCrumb, id: Long, sqlId: Long): OfferShareFragment {
            filter.setCurrentEntity(10)
            filter.setCurrentEntityId(id)
            filter.setCurrentSqlId(sqlId.toString())
            val fragment = OfferShareFragment()
            val args = Bundle()
            args.putParcelable("ARG_FILTER", filter)
            fragment.setArguments(args)
            return fragment
        }
    }
}
