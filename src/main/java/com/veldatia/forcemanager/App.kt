/*
 * Holds the process-wide state behind a companion object. onCreate stores the instance that every
 * context accessor reads, then starts dependency injection and the image loader. List filters are
 * kept in a map keyed by entity code. The first call to get, set or save a filter merges the
 * filters stored by Settings into that map. Missing filters are created empty by newFilterModel.
 * All filter methods are synchronized on the companion, and removePreviousFiltersModel empties
 * both the map and the stored JSON.
 */
package com.veldatia.forcemanager

import android.app.Application
import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.veldatia.forcemanager.di.start
import com.veldatia.forcemanager.model.FieldEntry
import com.veldatia.forcemanager.utils.DebugLog
import com.veldatia.forcemanager2.ui.views.model.filters.AdditionalFilterI
import com.veldatia.forcemanager2.ui.views.model.filters.BaseFilterModel
import com.veldatia.forcemanager2.ui.views.model.filters.FieldEntryInterfaceAdapter
import com.veldatia.forcemanager2.ui.views.model.filters.FilterActivityModel
import com.veldatia.forcemanager2.ui.views.model.filters.FilterAgendaDetailModel
import com.veldatia.forcemanager2.ui.views.model.filters.FilterAgendaModel
import com.veldatia.forcemanager2.ui.views.model.filters.FilterAgendaTaskDetailModel
import com.veldatia.forcemanager2.ui.views.model.filters.FilterAgendaTaskModel
import com.veldatia.forcemanager2.ui.views.model.filters.FilterCampaignModel
import com.veldatia.forcemanager2.ui.views.model.filters.FilterCompanyDetailModel
import com.veldatia.forcemanager2.ui.views.model.filters.FilterCompanyModel
import com.veldatia.forcemanager2.ui.views.model.filters.FilterContactDetailModel
import com.veldatia.forcemanager2.ui.views.model.filters.FilterContactModel
import com.veldatia.forcemanager2.ui.views.model.filters.FilterConversationModel
import com.veldatia.forcemanager2.ui.views.model.filters.FilterFolderDetailModel
import com.veldatia.forcemanager2.ui.views.model.filters.FilterFolderModel
import com.veldatia.forcemanager2.ui.views.model.filters.FilterProductDetailModel
import com.veldatia.forcemanager2.ui.views.model.filters.FilterProductModel
import com.veldatia.forcemanager2.ui.views.model.filters.FilterSalesOrderDetailModel
import com.veldatia.forcemanager2.ui.views.model.filters.FilterSalesOrderModel
import com.veldatia.forcemanager2.ui.views.model.filters.FilterUsersModel
import com.veldatia.forcemanager2.ui.views.model.filters.InterfaceAdapter

/**
 * The application: starts dependency injection and the image loader, and keeps the state shared
 * by every screen (list filters by entity, last web service error, dashboard flags).
 */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        // This is assigned first because every companion accessor reads this lateinit field, and
        // reading it before assignment throws UninitializedPropertyAccessException.
        app = this
        start(this)
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this))
    }

    /**
     * Web service error codes ("Error -<code>"). Severity 1 ends the session.
     */
    enum class webServiceError(val code: String, val severity: Int) {
        USER_NOT_FOUND("2", 1),
        USER_DISABLED("6", 1),
        DEVICE_NOT_ALLOWED("7", 1),
        INVALID_CREDENTIALS("9", 1),
        SERVICE_NOT_ALLOWED("12", 1)
    }

    companion object {
        private const val TAG = "App"

        private lateinit var app: App
        private val filterModels = HashMap<Int, BaseFilterModel>()
        /**
         * This is set once per process, so the stored JSON is read at most once, even when it
         * fails to parse.
         */
        private var filterModelsLoaded = false
        /**
         * This is null when the last code given matched no enum entry.
         */
        private var currentWebServiceError: webServiceError? = null

        @JvmField
        var isOnDashboard = false

        @JvmField
        var isCallerIdInvisibleActivityLaunched = false

        /**
         * Built once, on first use, with adapters registered for the filter types; the same
         * instance both writes and reads the stored filter map.
         */
        private val filterGson: Gson by lazy {
            GsonBuilder()
                .registerTypeAdapter(BaseFilterModel::class.java, InterfaceAdapter<BaseFilterModel>())
                .registerTypeAdapter(AdditionalFilterI::class.java, InterfaceAdapter<AdditionalFilterI<*>>())
                .registerTypeAdapter(FieldEntry::class.java, FieldEntryInterfaceAdapter())
                .create()
        }

        @JvmStatic
        fun getApp(): App = app

        @JvmStatic
        fun getAppContext(): Context = app.applicationContext

        /**
         * The JvmName is needed because the default getter would have the same JVM signature as
         * getAppContext().
         */
        val appContext: Context
            @JvmName("appContextValue") get() = getAppContext()

        @JvmStatic
        fun getFilterModelGson(): Gson = filterGson

        @JvmStatic
        fun getImageLoader(): ImageLoader = ImageLoader.getInstance()

        @JvmStatic
        fun getLocalHostEnvelopeAWS(): String =
            Settings.protocol + "://" + Settings.getServerHost(getAppContext()) + Settings.getApiPath(getAppContext())

        @JvmStatic
        fun setCurrentWebServiceError(code: String?) {
            // Matches the code exactly as a string: "9" gives INVALID_CREDENTIALS, while "3" or
            // null clears the error to null.
            currentWebServiceError = webServiceError.values().firstOrNull { it.code == code }
        }

        @JvmStatic
        fun getCurrentWebServiceError(): webServiceError? = currentWebServiceError

        /**
         * The list filter of the entity (or of its detail lists), created empty the first time.
         * Null for entities without filters.
         */
        @JvmStatic
        @Synchronized
        fun getBaseFilterModel(entity: Int): BaseFilterModel? {
            // Loads first so that a stored filter takes precedence over a newly created empty one.
            loadFilterModels()
            // For example, entity 24 with no entry gets a new FilterFolderModel cached under 24,
            // while entity 99 returns null and caches nothing.
            return filterModels[entity] ?: newFilterModel(entity)?.also { filterModels[entity] = it }
        }

        /**
         * A null model clears the filter of the entity.
         */
        @JvmStatic
        @Synchronized
        fun setBaseFilterModel(entity: Int, model: BaseFilterModel?) {
            // Loads first; otherwise a later first load would putAll the stored filters over this
            // change.
            loadFilterModels()
            if (model == null) filterModels.remove(entity) else filterModels[entity] = model
        }

        @JvmStatic
        @Synchronized
        fun saveFilterModels(context: Context) {
            // Loads before writing, so stored filters that were never read are not dropped from
            // the saved JSON.
            loadFilterModels()
            try {
                // The TypeToken keeps the Map<Int, BaseFilterModel> generic type, so Gson uses the
                // registered adapter for each value.
                val type = object : TypeToken<Map<Int, BaseFilterModel>>() {}.type
                Settings.setJsonFiltersMap(context, filterGson.toJson(filterModels, type))
            } catch (e: RuntimeException) {
                DebugLog.e(TAG, "Filters not saved: ${e.message}")
            }
        }

        /**
         * Forgets the filters of the previous user, in memory and stored.
         */
        @JvmStatic
        @Synchronized
        fun removePreviousFiltersModel() {
            filterModels.clear()
            // Marking the map as loaded stops the next access from reading the stored JSON.
            filterModelsLoaded = true
            Settings.setJsonFiltersMap(getAppContext(), "")
        }

        private fun loadFilterModels() {
            // The flag is set before parsing, so a failed parse is not retried on later calls.
            if (filterModelsLoaded) return
            filterModelsLoaded = true
            val json = Settings.getJsonFiltersMap(getAppContext())
            if (json.isNullOrEmpty()) return
            try {
                val type = object : TypeToken<Map<Int, BaseFilterModel>>() {}.type
                val saved: Map<Int, BaseFilterModel>? = filterGson.fromJson(json, type)
                // fromJson can return null, and only a parsed map is merged into the in-memory
                // filters.
                saved?.let { filterModels.putAll(it) }
            } catch (e: RuntimeException) {
                // Unreadable JSON is ignored, so filters are then created empty on demand.
                DebugLog.e(TAG, "Stored filters discarded: ${e.message}")
            }
        }

        /**
         * Codes 3 and 24 share FilterFolderModel, each detail list has its own code, and any other
         * code returns null.
         */
        private fun newFilterModel(entity: Int): BaseFilterModel? = when (entity) {
            1 -> FilterCompanyModel()
            1400 -> FilterCompanyDetailModel()
            2 -> FilterContactModel()
            1150 -> FilterContactDetailModel()
            3, 24 -> FilterFolderModel()
            1300 -> FilterFolderDetailModel()
            4 -> FilterProductModel()
            1650 -> FilterProductDetailModel()
            5 -> FilterActivityModel()
            45 -> FilterConversationModel()
            12 -> FilterUsersModel()
            16 -> FilterAgendaModel()
            6122 -> FilterAgendaDetailModel()
            160 -> FilterAgendaTaskModel()
            1500 -> FilterAgendaTaskDetailModel()
            31 -> FilterSalesOrderModel()
            1600 -> FilterSalesOrderDetailModel()
            43 -> FilterCampaignModel()
            else -> null
        }
    }
}
