/*
 * Runs the configuration sync against the server. It fetches a sync summary, saves its general
 * info, then starts child coroutines that save permissions, user data and per-entity fields before
 * running the remaining tasks. Every request uses the API token read from Settings, and the paged
 * field and value-list calls share one page size. The last-sync timestamp in Settings is set to
 * now before the request, put back by the error handler on failure, and replaced by the server's
 * time once the main flow reaches its end. In a non-login sync, pending field entries kept in
 * Settings are merged in and then cleared.
 */
package com.veldatia.forcemanager.managers

import android.content.Context

import com.veldatia.forcemanager.App
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.model.sync.FieldsToSync
import com.veldatia.forcemanager.model.sync.SyncConfigFields
import com.veldatia.forcemanager.model.sync.SyncConfigResponse
import com.veldatia.forcemanager.model.sync.ValueListsToSync
import com.veldatia.forcemanager.shareProjectClasses.Callback
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.utils.DebugLog
import com.veldatia.forcemanager2.rest.FmApi

import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.joda.time.DateTime
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import retrofit2.Call
import retrofit2.Response

object SyncConfigManager2 : KoinComponent {

    /**
     * Page size for every paged request (per-entity fields, all fields, value lists); the offset
     * picks the page.
     */
    private const val SYNC_VALUES_PAGE_COUNT = 5000
    internal val fmApi: FmApi by inject()
    /**
     * Read from Settings on each access, so every request uses the token stored at that moment; an
     * empty value aborts the sync below.
     */
    internal val apiToken: String get() = Settings.getAPITokenPlusBearer(App.getAppContext())

    /**
     * Entry point of the sync. On login the settings are cleared and -1 is sent as the last-sync
     * time; otherwise the stored timestamp is sent. Only the login path reports failures to the
     * callback; other failures are just logged.
     */
    @JvmStatic
    fun getSyncConfigIfNeeded(
        context: Context,
        isLogin: Boolean = false,
        isNewUser: Boolean = false,
        responseCode: Int = -1,
        callback: Callback.SuccessException? = null
    ) {

        if (isLogin)
            Settings.clear(context)

        // The previous timestamp is kept so the handler can restore it, because the current time
        // is written before any request is made.
        val lastSyncConfig: Long = if (isLogin) -1 else Settings.getSyncConfigLastSync(context)
        Settings.setSyncConfigLastSync(context, DateTime.now().millis)
        // Child coroutines launched below propagate their failures to this root scope, so this
        // handler also runs for them: the timestamp is restored and the next call repeats the same
        // window.
        val handler = CoroutineExceptionHandler { _, throwable ->
            Settings.setSyncConfigLastSync(context, lastSyncConfig)
            if (isLogin)
                callback?.completion(false, Exception(throwable.message))
            DebugLog.d("SYNCCONFIG", "Error " + throwable.message)
        }
        CoroutineScope(Dispatchers.IO + handler).launch {
            // With no token the exception message is the responseCode, for example "-1" by
            // default, and that text is what the login callback receives.
            if (apiToken.isEmpty())
                throw Exception(responseCode.toString())
            DebugLog.d("SYNCCONFIG", "Call sync config")
            val syncConfigResponse = getSyncConfigResponse(lastSyncConfig)
            saveGeneralSyncInfo(context, syncConfigResponse)
            // Permissions and user data are saved concurrently as children of this coroutine, with
            // isLogin passed as throwException.
            val permissionsJob = getAndSavePermissions(this, syncConfigResponse, context, isLogin)
            val userDataJob = getAndSaveUserData(this, context, isLogin)
            val syncFields = syncConfigResponse.fields

            // On login, task 1 runs and is awaited before going on. Otherwise one child per merged
            // entity runs task 2; these are not awaited here, though the parent still completes
            // only after all of its children.
            if (isLogin) {
                val jobConfig = launch { getSyncConfigTask1(context) }
                jobConfig.join()
            } else {
                val syncFieldsMerged = mergeWithPendingFields(syncFields, context, isLogin)
                for (entityFields in syncFieldsMerged) {
                    launch { getSyncConfigTask2(entityFields, context, isLogin) }
                }
                DebugLog.d("SYNCCONFIG", "ALL FIELDS SAVED")
            }

            // The limits (task 3) and the login's callback (custom validations, ...) read the permissions
            // and the user data (licence edition): both are saved first.
            permissionsJob.join()
            userDataJob.join()
            // Task 3 starts only after both joins above.
            launch { getSyncConfigTask3(context) }

            // Runs without waiting for the task 2 and task 3 children, so the server time is
            // stored while they may still be running.
            cleanAndResetConfigParameters(context, syncConfigResponse, isLogin, isNewUser)
            launch { getSyncConfigTask4(syncConfigResponse,context, isLogin) }
            // Reports success once the remaining child tasks are launched, before they complete.
            callback?.completion(true, null)
        }
    }

    /**
     * Fetches one page of the list's changes since its lastSyncTime. The body, which Retrofit
     * leaves null on an unsuccessful response, is handed to requestValueListTask on the Default
     * dispatcher.
     */
    internal suspend fun requestValueList(
        valueList: ValueListsToSync, context: Context?, offset: Int, throwError: Boolean = false
    ) {
        val response = fmApi.getSyncValueList(
            apiToken,
            valueList.name,
            valueList.lastSyncTime,
            offset,
            SYNC_VALUES_PAGE_COUNT
        )
        val callData =  response.body()
        withContext(Dispatchers.Default) {
            requestValueListTask(callData, valueList, context, offset, throwError)
        }
    }

    private fun cleanAndResetConfigParameters(context: Context?, syncConfigResponse: SyncConfigResponse,
        isLogin: Boolean, isNewUser: Boolean
    ) {
        DebugLog.d("SYNCCONFIG", "Cleaning parameters")
        // The server sends seconds, settings store milliseconds
        Settings.setSyncConfigLastSync(context, syncConfigResponse.lastSyncTime * 1000)
        // Only a login resets the user-change settings (for a new user), rebuilds the extra-field
        // dependencies and clears the cached strings.
        if (isLogin) {
            if (isNewUser) Settings.cleanSettingsParametersOnUserChange(context)
            setUpExtraFieldsDependencies(context)
            StringsManager.mStrings = null
        }
    }

    /**
     * Same paging as requestValueList, for one entity's fields changed since its lastSyncTime.
     */
    internal suspend fun requestFields(entityFields: FieldsToSync, context: Context?, offset: Int, throwException: Boolean = false) {
        DebugLog.d("SYNCCONFIG", "Obtain fields of ${entityFields.name}. Page: $offset")
        val syncFields = fmApi.getSyncFields(
            apiToken,
            entityFields.name,
            entityFields.lastSyncTime,
            offset,
            SYNC_VALUES_PAGE_COUNT

        )
        val syncFieldsResponse = syncFields.body()

        withContext(Dispatchers.Default) {
            requestFieldsTask(syncFieldsResponse, entityFields, context, offset, throwException)
        }
    }

    /**
     * Pages through the fields of all entities at once; the offset is used for the request but is
     * not forwarded to requestAllFieldsTask.
     */
    internal suspend fun requestAllFields(context: Context?, offset: Int, throwException: Boolean = false) {
        DebugLog.d("SYNCCONFIG", "Obtain all fields. Page: $offset")
        val syncFields = fmApi.getSyncAllFields(
            apiToken,
            offset,
             SYNC_VALUES_PAGE_COUNT
        )
        val syncFieldsResponse = syncFields.body()

        withContext(Dispatchers.Default) {
            requestAllFieldsTask(syncFieldsResponse, context, throwException)
        }
    }

    /**
     * Collects the distinct entity names of the created standard and custom schemas, then saves
     * them in a new scope that has no exception handler. It returns once the coroutine is
     * launched, so the caller does not wait and is not told of failures.
     */
    internal suspend fun saveAllSyncFields(context: Context?, syncConfigFields: SyncConfigFields) {

        val standardEntities = syncConfigFields.created.standardFieldsSchemas.map { it.entity }.distinct()
        val customEntities = syncConfigFields.created.customFieldsSchemas.map { it.entity }.distinct()
        // Thread-safe maps shared with the saving task, which runs on the IO dispatcher.
        val standardFields = ConcurrentHashMap<FieldKey, List<ForceManagerField?>>()
        val extraFields = ConcurrentHashMap<ExtraFieldKey, List<ForceManagerField?>>()
        CoroutineScope(Dispatchers.IO).launch {
            saveAllSyncFieldsTask(
                standardEntities,
                syncConfigFields,
                standardFields,
                context,
                customEntities,
                extraFields
            )
        }
    }

    /**
     * Returns the Job so the caller can join it. Being launched in the given scope, a failure
     * reaches that scope's handler.
     */
    private fun getAndSaveUserData(scope: CoroutineScope ,context: Context?,throwException: Boolean): Job {
        return scope.launch { getAndSaveUserDataTask(throwException, context) }
    }

    private fun getAndSavePermissions(scope: CoroutineScope ,syncConfigResponse: SyncConfigResponse,context: Context?,throwException: Boolean): Job {
        return scope.launch { getAndSavePermissionsTask(syncConfigResponse, throwException, context) }
    }

    private suspend fun getSyncConfigResponse(lastSyncConfig: Long): SyncConfigResponse {
        // Settings keep milliseconds and the server expects seconds, so 5000 ms becomes 5, while
        // -1 (login) and 0 are sent unchanged.
        val lastSynTime = if(lastSyncConfig > 0) (lastSyncConfig / 1000) else lastSyncConfig
        val syncInfo = fmApi.getSyncConfig(apiToken, lastSynTime)
        // A missing body, as on an unsuccessful response, raises an exception that ends the sync
        // through the handler.
        return syncInfo.body() ?: throw Exception("")
    }

    /**
     * Asks for the limits asynchronously, and only when the limits permission is on. Only a
     * successful, non-null body is stored; failures are just printed.
     */
    @JvmStatic
    fun getLimitsInfo( context: Context) {
        if(PermissionsManager.getLimitsEnabled(context)) {
            fmApi.getLimits(apiToken).enqueue(object : retrofit2.Callback<List<Limits?>?> {
                override fun onResponse(
                    call: Call<List<Limits?>?>,
                    response: Response<List<Limits?>?>,
                ) {
                    if (response.isSuccessful) {
                        val limits = response.body()
                        if (limits != null) {
                            Settings.setLimitsInfo(context, limits)
                        }
                    }
                }

                override fun onFailure(call: Call<List<Limits?>?>, t: Throwable) {
                    t.printStackTrace()
                }
            })
        }
    }

    private suspend fun saveGeneralSyncInfo(context: Context?, syncConfigResponse: SyncConfigResponse) {
        // The saving work runs on the Default dispatcher while the calling coroutine suspends
        // until it finishes.
        withContext(Dispatchers.Default) {
            saveGeneralSyncInfoTask(syncConfigResponse, context)
        }
    }

    private fun setUpExtraFieldsDependencies(context: Context?) {
        // Throws if any entity in the list is null.
        for (entity in ForceManagerEntityManager.getEntities()) Settings.setUpExtraFieldsDependenciesByEntity(context, ForceManagerEntityManager.getCrudString(entity!!))
    }

    /**
     * Server entries are keyed by name and then overridden by pending entries with the same name.
     * For example, server A and B with pending B and C give A from the server and B and C from
     * pending. The pending store is emptied before the returned entries are synced, and a null
     * store throws.
     */
    private fun mergeWithPendingFields(fieldsToSync: ArrayList<FieldsToSync>, context: Context?, isLogin: Boolean): Collection<FieldsToSync> {
        if ( isLogin ) return fieldsToSync
        val syncFieldMap = fieldsToSync.associateBy { it.name }.toMutableMap()
        val pendingFields = Settings.getFieldsToSync(context)
        syncFieldMap.putAll(pendingFields!!)
        Settings.setFieldsToSync(context, ConcurrentHashMap())
        return syncFieldMap.values
    }

    /**
     * Same merge and clearing as mergeWithPendingFields, applied to value lists and their own
     * pending store.
     */
    internal fun mergeWithPendingValueLists(valueListsToSync: ArrayList<ValueListsToSync>, context: Context?, isLogin: Boolean): Collection<ValueListsToSync> {
        if ( isLogin ) return valueListsToSync
        val syncFieldMap = valueListsToSync.associateBy { it.name }.toMutableMap()
        val pendingFields = Settings.getValueListsToSync(context)
        syncFieldMap.putAll(pendingFields!!)
        Settings.setValueListsToSync(context, ConcurrentHashMap())
        return syncFieldMap.values
    }
}
