/*
 * Reuses the contacts list as a picker for starting a WhatsApp message. In single-select mode, a
 * tapped row's model is loaded through getModel, and its phone count decides the path: none shows
 * a toast, one goes straight to SendWhatsappActivity, and several open a dialog listing the
 * numbers. The chosen ContactingField supplies both the number and its field to that activity,
 * which the host activity starts for a result.
 */
package com.veldatia.forcemanager.ui.fragments.contacts

import android.content.DialogInterface
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

import com.veldatia.forcemanager.App
import com.veldatia.forcemanager.EntityBreadCrumb
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.model.ContactingField
import com.veldatia.forcemanager.model.Contacto
import com.veldatia.forcemanager.ui.activity.SendWhatsappActivity
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.utils.ToastUtils
import com.veldatia.forcemanager.utils.kotlin_extensions.showLongToast
import com.veldatia.forcemanager2.ui.model.ViewModel

class SendWhatsappContactsListFragment : ContactsListFragment() {
    override fun listItemClick(
        l: RecyclerView, view: View,
        position: Int, entityObject: ViewModel<*>
    ) {
        // Clicks do nothing unless the list is in select mode and not in multi-select mode. The
        // model arrives through the callback, and models that are not Contacto are ignored.
        if (isSelect && !isMultiSelect) {
            entityObject.getModel(context) { objectId, viewModel, environment ->
                if (viewModel is Contacto) {
                    val totalPhones = viewModel.phones.size
                    // Branches on the phone count: 0 shows a no-number toast, 1 opens the activity
                    // with the first phone, and 3, for example, shows the selection dialog.
                    if (totalPhones == 0) {
                        context?.showLongToast(R.string.key_label_whatsapp_no_phone_number)
                    } else if (totalPhones == 1) {
                        val phone = viewModel.getFirstPhone().mContacting
                        ToastUtils.makeTextAndShowShortSafeDebug(
                            context,
                            "phone selected: " + viewModel.getFirstPhone().mContacting
                        )
                        openWriteWhatsappActivity(viewModel, viewModel.firstPhone)
                    } else if (totalPhones > 1) {
                        showPhoneSelectionDialog(viewModel)
                    }
                }
            }
        }
    }

    private fun openWriteWhatsappActivity(
        contacto: Contacto,
        filterFieldContacting: ContactingField
    ) {
        // Started from the activity rather than the fragment, so the result for request code 2590
        // goes to the activity's onActivityResult; nothing starts when the fragment has no
        // activity.
        activity?.apply {
            startActivityForResult(
                SendWhatsappActivity.newInstance(
                    context,
                    contacto,
                    filterFieldContacting.mContacting,
                    filterFieldContacting.mField,
                    filter
                ),
                2590
            )
        }
    }

    private fun showPhoneSelectionDialog(contacto: Contacto) {
        // The labels are the phone numbers in list order, so the index which from the dialog maps
        // straight back to contacto.phones[which].
        val filteredInputList = contacto.phones.map { it.mContacting }.toTypedArray()
        /////////////////////// Shows selection dialog  ///////////////////////////
        context?.let { context ->

            val dialogBuilder = AlertDialog.Builder(context)
            dialogBuilder.setTitle(
                StringsManager.getString(
                    dialogBuilder.context,
                    R.string.key_label_select_contact_phone_number,
                    contacto.nombre
                )
            )
            dialogBuilder.setItems(filteredInputList){paramDialogInterface: DialogInterface?, which: Int ->
                ToastUtils.makeTextAndShowLongSafeDebug(
                    dialogBuilder.context,
                    "clicked -> " + filteredInputList[which]
                )
                val phone = contacto.phones[which]
                openWriteWhatsappActivity(contacto, phone)
            }

            dialogBuilder.create()
            dialogBuilder.show()

        }
    }

    companion object {
        @JvmStatic
        fun newInstanceToolbar(
            filter: EntityBreadCrumb
        ): SendWhatsappContactsListFragment {
            // The toolbar variant never adds the embedded search.
            return newInstance(filter, false)
        }

        private fun newInstance(
            filter: EntityBreadCrumb,
            needEmbeddedSearch: Boolean
        ): SendWhatsappContactsListFragment {
            // Works on a new breadcrumb built from filter and sets entity 2 on it, rather than on
            // the passed object.
            val newBreadcrumb = EntityBreadCrumb(filter)

            newBreadcrumb.setCurrentEntity(2)
            val filterModel =
                App.getBaseFilterModel(1150)
            // Clears the shared base filter model registered under 1150, if there is one, using an
            // empty breadcrumb, before the fragment is built.
            filterModel?.clearFilter(EntityBreadCrumb())

            val fragment = SendWhatsappContactsListFragment()

            val args = Bundle()
            args.putParcelable("ARG_FILTER", newBreadcrumb)
            // isDetail is read from the fragment just created, so the stored flag is that new
            // instance's default value.
            args.putBoolean("isDetail", fragment.isDetail)
            args.putBoolean("ARG_ADD_EMBEDDED_SEARCH", needEmbeddedSearch)
            fragment.arguments = args
            return fragment
        }
    }
}
