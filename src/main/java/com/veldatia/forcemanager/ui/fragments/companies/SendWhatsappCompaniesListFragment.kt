/*
 * Lists companies for picking one whose phone number is used to open a WhatsApp compose screen.
 * The companion factory builds a breadcrumb copy with currentEntity set to 1, clears a shared
 * filter model, and stores the arguments in a Bundle. A tap in single-select mode loads the row's
 * model through a callback and branches on how many phones the Company has. With none it shows a
 * toast, with one it launches at once, and with more it shows a chooser whose pick leads to the
 * same launch.
 */
package com.veldatia.forcemanager.ui.fragments.companies

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.veldatia.forcemanager.App
import com.veldatia.forcemanager.EntityBreadCrumb
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.model.Company
import com.veldatia.forcemanager.model.ContactingField
import com.veldatia.forcemanager.ui.activity.SendWhatsappActivity
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.utils.ToastUtils
import com.veldatia.forcemanager.utils.kotlin_extensions.showLongToast
import com.veldatia.forcemanager2.ui.model.ViewModel
import com.veldatia.forcemanager2.ui.views.model.filters.BaseFilterModel

class SendWhatsappCompaniesListFragment : CompaniesListFragment() {

    companion object {

        @JvmStatic
        fun newInstanceToolbar(filter: EntityBreadCrumb): SendWhatsappCompaniesListFragment {
            // The toolbar variant always turns embedded search off.
            return newInstance(filter, needEmbeddedSearch = false)
        }

        private fun newInstance(filter: EntityBreadCrumb, needEmbeddedSearch: Boolean): SendWhatsappCompaniesListFragment {
            val filterCopy = EntityBreadCrumb(filter).apply {
                currentEntity = 1
            }

            val baseFilterModel: BaseFilterModel? = App.getBaseFilterModel(1400)
            // Before the fragment exists, the filter model stored under 1400 is reset with an
            // empty breadcrumb; if none is found, the reset is skipped.
            baseFilterModel?.clearFilter(EntityBreadCrumb())

            return SendWhatsappCompaniesListFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("ARG_FILTER", filterCopy)
                    putBoolean("isDetail", isDetail)
                    putBoolean("ARG_ADD_EMBEDDED_SEARCH", needEmbeddedSearch)
                }
            }
        }
    }

    override fun listItemClick(l: RecyclerView, view: View, position: Int, entityObject: ViewModel<*>) {
        // Only single-select taps act here; in multi-select mode, or outside select mode, a tap
        // does nothing.
        if (isSelect() && !isMultiSelect) {
            val fragment = this
            // The model arrives through a callback, and any model that is not a Company is
            // ignored.
            entityObject.getModel(context) { _, model, _ ->
                if (model is Company) {
                    val company = model
                    val phones = company.getPhones()
                    when (phones.size) {
                        0 -> {
                            fragment.context?.let {
                                it.showLongToast(R.string.key_label_whatsapp_no_phone_number_account)
                            }
                        }
                        1 -> {
                            // A debug toast shows the only number, then that same phone is passed
                            // to the launch.
                            ToastUtils.makeTextAndShowShortSafeDebug(fragment.context, "phone selected: " + company.getFirstPhone()!!.mContacting)
                            fragment.openWriteWhatsappActivity(company, company.getFirstPhone())
                        }
                        else -> if (phones.size > 1) {
                            fragment.showPhoneSelectionDialog(company)
                        }
                    }
                }
            }
        }
    }

    private fun openWriteWhatsappActivity(company: Company, phoneSelected: ContactingField) {
        activity?.run {
            // The activity is started from the host activity with request code 2590, so its result
            // returns there; if the fragment is detached, nothing starts.
            startActivityForResult(
                SendWhatsappActivity.newInstance(context, company, phoneSelected.mContacting, phoneSelected.mField, filter),
                2590
            )
        }
    }

    private fun showPhoneSelectionDialog(company: Company) {
        // Labels keep the order of getPhones(), so the clicked index picks the matching
        // ContactingField when the list is read again below.
        val items = company.getPhones().map { it.mContacting }.toTypedArray()
        context?.let {
            AlertDialog.Builder(it).apply {
                setTitle(StringsManager.getString(context, R.string.key_label_select_contact_phone_number, company.getNombre()))
                setItems(items) { _, which ->
                    ToastUtils.makeTextAndShowLongSafeDebug(context, "clicked -> " + items[which])
                    val selected = company.getPhones()[which]
                    openWriteWhatsappActivity(company, selected)
                }
                create()
                show()
            }
        }
    }

}
