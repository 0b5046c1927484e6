/*
 * Checks whether the Sage 50 sync reported by the server has failed and warns the user if so. When
 * Settings says a check is due, it records the time, calls the sync endpoint on the IO dispatcher,
 * then switches to the main thread to show an error dialog for a response with control true and
 * isSync false. The function returns at once, before the request finishes.
 */
package com.veldatia.forcemanager2.rest.managers

import android.annotation.SuppressLint
import android.content.Context

import com.veldatia.forcemanager.App
import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager2.rest.FmApi
import com.veldatia.forcemanager2.ui.views.managers.DialogManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.io.IOException

import org.joda.time.DateTime
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

@SuppressLint("CheckResult")
object OEMManager : KoinComponent {

    private val fmApi: FmApi by inject()

    private val apiToken: String
        get() = Settings.getAPITokenPlusBearer(App.getAppContext())

    @JvmStatic
    fun syncSage50(context: Context) {

        // Nothing happens unless Settings reports that a check is due.
        if (Settings.needToAskForSageSync(context)) {

            // Store the sync time before sending the request
            Settings.setSageLastSync(context, DateTime.now().millis)

            // A new CoroutineScope is created per call and is not tied to the lifecycle of the
            // given context.
            CoroutineScope(Dispatchers.IO).launch {

                // body() is null for a non-2xx response, and a network error also gives null, so a
                // failed call ends here with nothing shown.
                val result = try {
                    fmApi.getSyncSage(apiToken).body()
                } catch (e: IOException) {
                    null
                }

                result?.let {

                    // Both flags are compared with true or false explicitly, so a null in either
                    // field shows nothing.
                    if (it.control == true) {

                        // The dialog is a UI object, so it is built and shown on the main thread
                        // rather than on the IO dispatcher.
                        withContext(Dispatchers.Main) {

                            if (it.isSync == false) {

                                DialogManager.createDialog(
                                    context,
                                    StringsManager.getString(R.string.key_title_sage_sync_error),
                                    StringsManager.getString(R.string.key_label_sage_sync_error_desc),
                                    false,
                                    StringsManager.getString(R.string.key_action_ill_do_it)
                                ).show()
                            }
                        }
                    }
                }
            }
        }
    }
}
