/*
 * Offers a single delete button that, after a confirmation dialog, deletes the account's sample
 * data through SoapManager and then clears local data. deleteSampleData records a tracking event,
 * shows a progress dialog, and handles the SoapManager result. On success it marks the sample data
 * as deleted in Settings and runs AccountManager's local-cache clear on the UI thread, dismissing
 * the dialog when that clear finishes. On failure it shows an error toast and dismisses the dialog
 * at once.
 */
package com.veldatia.forcemanager.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.databinding.FragmentDeletaSampleDataBinding
import com.veldatia.forcemanager.managers.AccountManager
import com.veldatia.forcemanager.managers.SoapManager
import com.veldatia.forcemanager.managers.TrackedIdEventsManager
import com.veldatia.forcemanager.managers.tracking.TrackerGlobalManager
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.utils.ToastUtils
import com.veldatia.forcemanager2.ui.views.managers.DialogManager

import org.koin.android.ext.android.inject

class DeleteSampleDataFragment : BaseFragment() {

    /**
     * Set in onCreateView and dereferenced with !! right after, so it must not be read before the
     * view is inflated.
     */
    private var binding : FragmentDeletaSampleDataBinding? = null


    /**
     * Resolved lazily through Koin, so the first access happens in the success callback of
     * deleteSampleData.
     */
    private val mAccountManager: AccountManager by inject()
    companion object {
        @JvmStatic
        fun newInstance(): Fragment = DeleteSampleDataFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDeletaSampleDataBinding.inflate(inflater,container,false)
        binding!!.fragmentDeleteSampleDataDeleteButton.setOnClickListener { onDeleteButtonClicked() }
        return binding!!.root
    }

    fun onDeleteButtonClicked() {
       // deleteSampleData is reached only through the callback handed to this dialog, so no
       // deletion starts without it.
       DialogManager.createDialog(context,
                StringsManager.getString(context, R.string.key_label_confirm_delete_sample_data),
               StringsManager.getString(context, R.string.key_label_delete_sample_data_explanation_2),
                false,
               StringsManager.getString(context, R.string.key_action_delete),
               StringsManager.getString(context, R.string.key_action_cancel),
               "",
               { deleteSampleData() }).show()

    }

    private fun deleteSampleData() {
        TrackerGlobalManager.trackEvent(
            context,
            TrackedIdEventsManager.getDeleteSampleDataEvent(),
            TrackerGlobalManager.managerTrack.TRACKER_MIX_PANEL
        )
        val progressDialog = DialogManager.createProgressDialog(
            context,
            StringsManager.getString(context, R.string.key_wait_please_wait),
            StringsManager.getString(context, R.string.key_label_deleting_demo_data)
        )
        progressDialog.show()
        // The second callback argument is ignored; only the success flag decides which branch
        // runs.
        SoapManager.deleteSampleData(context) { success, _ ->
            if (success) {
                // The deleted flag is stored before the local cache clear starts.
                Settings.setSampleDataDeleted(context, true)
                // activity is checked again with ?. because the fragment may be detached by the
                // time this callback runs.
                activity?.runOnUiThread {
                    // The progress dialog is dismissed only from this completion lambda, after the
                    // cache clear reports it is done.
                    mAccountManager.deleteAndClearLocalCache(activity) { progressDialog.dismiss() }
                }
                // The success toast is shown right away, without waiting for the cache clear to
                // finish.
                ToastUtils.makeTextAndShowLongSafe(
                    context, StringsManager.getString(context, R.string.key_succes_delete_sample_data)
                )
            } else {
                ToastUtils.makeTextAndShowLongSafe(
                    context, StringsManager.getString(context, R.string.key_error_delete_sample_data)
                )
                // On failure there is no cleanup to wait for, so the dialog is dismissed right
                // after the error toast.
                progressDialog.dismiss()
            }
        }
    }
}
