package com.veldatia.forcemanager.managers

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.model.DTO.rates.RatesProductDAO
import com.veldatia.forcemanager.model.Rate2
import com.veldatia.forcemanager.model.RatesProduct
import com.veldatia.forcemanager.shareProjectClasses.Callback
import com.veldatia.forcemanager.utils.DebugLog
import com.veldatia.forcemanager.utils.UtilsFunctions
import java.util.concurrent.Executors
import kotlin.jvm.JvmStatic
import org.joda.time.Days

/**
 * Provides a set of methods to interact and fetch information about rates.
 */
object RatesManager {

    /** The processing service. */
    private val processingService =
        Executors.newSingleThreadExecutor()

    /** The main. */
    private val main = Handler(Looper.getMainLooper())

    /**
     * Get RatesProduct of a list of RatesProduct's IDs, the current rate id.
     *
     * @param context the context
     * @param products the RatesProduct IDs
     * @param idRate the current rate ID
     * @param completion the completion callback
     */
    @JvmStatic
    fun getRatesByProduct(
        context: Context?,
        products: List<Long>,
        idRate: Int,
        completion: Callback.SuccessObjectException<MutableMap<Long, RatesProduct>>?
    ) {
        // Runs on a single background thread, so requests are processed in submission order.
        // Completion is delivered through the main-thread handler.
        processingService.execute {
            var result: HashMap<Long, RatesProduct> = HashMap<Long, RatesProduct>()
            try {
                // An empty products list skips the DAO and completes with an empty map.
                if(products.isNotEmpty()) {
                    val ratesProductsDao = RatesProductDAO.getProductsByRate(
                        context,
                        products as ArrayList<Long>,
                        idRate
                    )

                    for (ratesProduct in ratesProductsDao)
                        // Keyed by RatesProduct id; if an id repeats, the last entry returned
                        // wins.
                        result[ratesProduct.id] = ratesProduct
                }
            } catch (ex: Exception) {
                DebugLog.d("RatesManager", ex.message)
                Callback.handleCallback(main, completion, false, null, ex)
                return@execute
            }

            Callback.handleCallback(main, completion, true, result, null)
        }
    }

    /**
     * Get all rates.
     *
     * @param context the context
     * @param completion the completion
     */
    @JvmStatic
    fun getRates(context: Context,
                 completion: Callback.SuccessObjectException<java.util.ArrayList<Rate2>>?) {
        processingService.execute {
            var result: ArrayList<Rate2> = ArrayList()
            try {
                result =  RatesProductDAO.getRates(context)
            } catch (ex: Exception) {
                DebugLog.d("RatesManager", ex.message)
                Callback.handleCallback(main, completion, false, null, ex)
                return@execute
            }

            Callback.handleCallback(main, completion, true, result, null)
        }
    }

    /**
     * Get a rate by its id.
     *
     * @param context the context
     * @param id the rate id
     * @return the rate with that ID
     */
    @JvmStatic
    fun getRatesById(context: Context, id: Int): Rate2? {
        return try {
            // Errors are logged and turned into null, so a failed lookup looks the same as a
            // missing rate.
            RatesProductDAO.getRatesByd(context, id)
        } catch (ex: Exception) {
            DebugLog.d("RatesManager", ex.message)
            null
        }
    }

    /**
     * Check if the list of rates has to be downloaded and If is the case, download them.
     *
     * @param context the context
     * @param forceDownload true to download even if the last sync is recent
     */
    @JvmStatic
    fun getRatesFromServerIfNeeded(context: Context, forceDownload: Boolean) {
        val rootPermission =
            PermissionsManager.allowedRoot(context, 31)
        // Nothing is downloaded, even with forceDownload, unless allowedRoot grants permission 31.
        if (rootPermission) {
            val timeSinceLastSync: Long = Settings.getLastRatesSyncTime(context)

            // 24 hours, passed as the minimum interval to checkTimeSinceLastSync.
            val minHoursUntilNextSync: Int = Days.ONE.toStandardHours().hours

            if (forceDownload || UtilsFunctions.checkTimeSinceLastSync(
                    timeSinceLastSync,
                    minHoursUntilNextSync.toLong()
                )
            ) {
                SoapManager.getRates(context)
            }
        }
    }
}
