/*
 * Lets the user set their own mobile prefix and number and save them to the server. When the view
 * is created, both fields are prefilled from stored user data if Settings reports a real phone.
 * Otherwise only the prefix is guessed from the device country. onSaveClicked reads both fields,
 * and updateUserMobile sends a partial user update when a data connection exists. The values are
 * stored locally and crudSave is told of success only after the server accepts the update, and
 * every failure reaches crudSave.onError.
 */
package com.veldatia.forcemanager.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.client.specifics.CrudResult
import com.veldatia.forcemanager.databinding.FragmentPhoneNumberSetBinding
import com.veldatia.forcemanager.exceptions.ValueCrudException
import com.veldatia.forcemanager.managers.EntitiesManager
import com.veldatia.forcemanager.model.Usuario
import com.veldatia.forcemanager.model.ValuesListManager
import com.veldatia.forcemanager.model.cache.syncprocess.FilterXml
import com.veldatia.forcemanager.ui.details.objectsMediators.IdValueMediator
import com.veldatia.forcemanager.ui.details.objectsMediators.StringMediator
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.utils.FormatsUtils
import com.veldatia.forcemanager.utils.Util
import java.util.Locale

class SetPhoneNumberFragment : BasicCrudFragment<String>() {

    private lateinit var binding: FragmentPhoneNumberSetBinding

    /**
     * Saving reads the binding fields directly in onSaveClicked, so this and setData carry no
     * data.
     */
    override fun getData(checkConditions: Boolean): String {
        //No implementation needed yet.
        return ""
    }

    override lateinit var fieldsContainer: ViewGroup

    override fun setData(data: String?) {
        //No implementation needed yet
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentPhoneNumberSetBinding.inflate(inflater, container, false)
        // Assigned here, so the lateinit fieldsContainer can only be used after onCreateView.
        this.fieldsContainer = binding.fragmentPhoneNumberSetContainer as ViewGroup
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (Settings.hasRealPhone(context)) {
            setUserData()
        } else {
            setNewCrudData()
        }
    }

    private fun setNewCrudData() {
        ValuesListManager.getValueList(
            context,
            "tblCountries",
            true,
            { isOk, list ->
                if (isOk) {
                    // Picks the first country whose strIso3 equals the device locale's
                    // three-letter country code, such as "ESP" for a Spain locale. If nothing
                    // matches, or the list load fails, the prefix stays unset.
                    val phoneCode =
                        list.values.firstOrNull {
                            it.strIso3 == Locale.getDefault().isO3Country
                        }
                    phoneCode?.let {
                        binding.fragmentPhoneNumberSetPrefix.data =
                            IdValueMediator(it.id.toString(), "")
                    }
                }
            })
    }

    private fun setUserData() {
        binding.fragmentPhoneNumberSetNumber.data =
            StringMediator(Settings.getUserMobile(this@SetPhoneNumberFragment.context))
        // The stored "idPrefix" becomes the prefix id with an empty value. updateUserMobile writes
        // this same key on success.
        binding.fragmentPhoneNumberSetPrefix.data =
            IdValueMediator(
                Settings.getUserDataInteger(this@SetPhoneNumberFragment.context, "idPrefix")
                    .toString(), ""
            )
    }

    override fun onSaveClicked() {
        try {
            // Either read can throw ValueCrudException. Its message, or an empty string if that is
            // null, goes to crudSave, and nothing is sent.
            val prefix = binding.fragmentPhoneNumberSetPrefix.data
            val number = binding.fragmentPhoneNumberSetNumber.data.text

            updateUserMobile(FormatsUtils.parseInt(prefix.id), number)
        } catch (e: ValueCrudException) {
            crudSave?.onError(e.message ?: "")
        }
    }

    private fun updateUserMobile(idPrefix: Int, mobile: String) {
        // Only id, mobile and prefix are set, so the XML built from this user and passed through
        // FilterXml carries just these values.
        val optimizedUsuario = Usuario()
        optimizedUsuario.id = Settings.getUserId(context).toLong()
        optimizedUsuario.movil = mobile
        optimizedUsuario.idPrefix = idPrefix

        if (Util.isDataConnectionEnabled(this@SetPhoneNumberFragment.activity)) {
            val filteredXml = FilterXml(
                this@SetPhoneNumberFragment.activity,
                optimizedUsuario.getEntityType(),
                optimizedUsuario.getCrudXml(this@SetPhoneNumberFragment.activity)
            ).filter()

            EntitiesManager.updateObjectWithXML(this@SetPhoneNumberFragment.activity, filteredXml,
                optimizedUsuario, { success: Boolean, crudResult: CrudResult? ->
                    if (success) {
                        // The local copies change only after the server accepts the update, so a
                        // failed save leaves the stored data as it was.
                        Settings.saveUserDataValue(this.context, "Movil", mobile)
                        Settings.saveUserDataValue(this.context, "idPrefix", idPrefix)
                        Settings.saveUserDataValue(this.context, "hasPhone", true)
                        crudSave?.onSaveSuccess(null)
                    } else {
                        // An empty message would show nothing, so the failure gets a text.
                        crudSave?.onError(
                            StringsManager.getString(
                                context,
                                R.string.key_error_operation_not_completed
                            )
                        )
                    }
                })
        } else {
            // Without a connection no request is made, and only the error is reported.
            crudSave?.onError(
                StringsManager.getString(
                    context,
                    R.string.error_no_connection
                )
            )
        }
    }
}
