/*
 * Holds the contracts last fetched from the server and decides whether the user must be sent to
 * the contract signing screen. It also builds the XML acceptance context that goes with a
 * signature. checkAndShowContracts runs getContractsFromServer on a single background thread, and
 * that method fetches only when the stored fetch time is missing or over a day old. A successful
 * fetch replaces currentContracts, which getCurrentContracts and needToSignContract read.
 */
package com.veldatia.forcemanager.managers

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.model.ContractFM
import com.veldatia.forcemanager.shareProjectClasses.Callback
import com.veldatia.forcemanager.ui.ContractWebActivity
import com.veldatia.forcemanager.utils.Util
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.Executors

object ContractsManager {
    private const val oneDayInMillis = 86400000L
    private var currentContracts = arrayListOf<ContractFM>()
    /**
     * A single thread makes overlapping checkAndShowContracts calls run one after another instead
     * of fetching in parallel.
     */
    private val contractsExecutor = Executors.newSingleThreadExecutor()

    // Contracts are requested again only if never requested or more than a day has passed
    @JvmStatic
    fun getContractsFromServer(context: Context?, callback: Callback.Success) {
        var forceRequest = false

        val lastCallTime = Settings.getLastTimeContractsCall(context)
        // -1 marks a fetch that was never recorded. Example: a last call 25 hours ago gives
        // 90000000 ms elapsed, which is over 86400000, so a request is made.
        if (lastCallTime == -1L || (System.currentTimeMillis() - lastCallTime) > oneDayInMillis) {
            forceRequest = true
        }

        var loadedContracts: List<ContractFM>? = null

        if (forceRequest) {
            // The list comes back as a return value, so this blocks the calling thread until
            // SoapManager returns.
            loadedContracts = SoapManager.getContractsFM(context, "")
            if (loadedContracts != null) {
                currentContracts = loadedContracts as ArrayList<ContractFM>
                callback.completion(true)
            }
        }

        // The callback fires exactly once: true after a successful load, false when the fetch was
        // skipped or returned null. In the false cases the earlier currentContracts is kept.
        if (!forceRequest || loadedContracts == null) {
            callback.completion(false)
        }
    }

    @JvmStatic
    fun getCurrentContracts(): List<ContractFM> {
        return currentContracts
    }

    @JvmStatic
    fun needToSignContract(activity: Activity?): Boolean {
        return currentContracts.isNotEmpty() && !AccountManager.stealthModeEnabled(activity)
    }

    @JvmStatic
    fun getXmlContract(context: Context): String {
        // Wraps createXML's elements in a ContextOfAcceptance element.
        var json = " <ContextOfAcceptance> \n"
        json += createXML(context)
        json += " </ContextOfAcceptance>\n"
        return json
    }

    /**
     * Every embedded value goes through Util.fixXMLEntities_inverse. The latitude and longitude
     * elements appear only when a last known location exists. userLocale and userLanguage both
     * come from the same language setting, lower- and uppercased.
     */
    private fun createXML(context: Context): String {
        val calendar = Calendar.getInstance()
        val currentTime = Util.dateToString(calendar.time)
        val json = StringBuilder()
        json.append("   <localTime> ${Util.fixXMLEntities_inverse(currentTime)}  </localTime> ")
            .append("<signerIdentifier>${Util.fixXMLEntities_inverse(Settings.getAuthHashExternalOverAuthHash(context).toString())}</signerIdentifier>")
            .append("   <deviceIp>${Util.fixXMLEntities_inverse("")}</deviceIp> ")
            .append("   <deviceSystemVersion>${Util.fixXMLEntities_inverse(Build.VERSION.RELEASE)}</deviceSystemVersion> ")

        LocationManager.getLastKnownLocation(context)?.let {
            json.append("  <signerLatitiude>${Util.fixXMLEntities_inverse(it.latitude.toString())}</signerLatitiude> ")
                .append("   <signerLongitude>${Util.fixXMLEntities_inverse(it.longitude.toString())}</signerLongitude> ")
        }

        json.append("   <deviceType>${Util.fixXMLEntities_inverse(Build.DEVICE)}</deviceType> ")
            .append("   <applicationVersion>${Util.fixXMLEntities_inverse("4.5.2")}</applicationVersion> ")
            .append("   <userLocale>${Util.fixXMLEntities_inverse(Settings.getUserLanguage(context).lowercase(Locale.getDefault()))}</userLocale> ")
            .append("   <userLanguage>${Util.fixXMLEntities_inverse(Settings.getUserLanguage(context).uppercase(Locale.getDefault()))}</userLanguage> ")

        return json.toString()
    }

    @JvmStatic
    fun checkAndShowContracts(activity: Activity) {
        contractsExecutor.execute {
            getContractsFromServer(activity) {
                if (it) {
                    // The fetch time is saved only after a successful load, so a null result leads
                    // to another request on the next check.
                    Settings.setLastTimeContractsCall(activity, System.currentTimeMillis())
                    if (needToSignContract(activity)) {
                        val intent = Intent(activity, ContractWebActivity::class.java).apply {
                            setPackage(activity.packageName)
                            // NEW_TASK together with CLEAR_TASK clears the existing task, so the
                            // contract screen starts as the only activity.
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        }
                        activity.startActivity(intent)
                    }
                }
            }
        }
    }
}
