/*
 * Shows cached billboards one dialog at a time and records what the user did with each.
 * showBillboards picks a query by a daily timing rule, loads the matching billboards and starts a
 * chain. In the chain, each dialog's dismiss listener calls handleBillboardDialog again, guided by
 * countDialog and a set of ids already shown, until the list runs out. saveBillBoardAction moves a
 * billboard through received, opened and confirmed, saves it marked for upload and asks
 * SyncManager to sync, while updateActionBillboard sends a status to the server. The lock, counter
 * and shown-id set live on the single shared instance, and onDestroy clears the lock and the set.
 */
package com.veldatia.forcemanager.managers

import android.app.Activity
import android.content.Context
import android.util.Log

import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.client.specifics.WebServiceStatus
import com.veldatia.forcemanager.model.Billboard
import com.veldatia.forcemanager.model.cache.CacheOpenHelper
import com.veldatia.forcemanager.model.cache.EntitiesCache
import com.veldatia.forcemanager.model.cache.QueryParameters
import com.veldatia.forcemanager.model.cache.tables.Billboards
import com.veldatia.forcemanager.model.interfaces.IModel
import com.veldatia.forcemanager.ui.crud.components_widget.BillboardDialog
import com.veldatia.forcemanager.utils.Query
import com.veldatia.forcemanager.utils.UtilsFunctions
import com.veldatia.forcemanager.utils.kotlin_extensions.toStringFormat
import com.veldatia.forcemanager2.soap.SoapBillboardActionStream
import com.veldatia.forcemanager2.soap.parser.BillboardJsonParser
import com.veldatia.forcemanager2.ui.model.ViewModel

import io.reactivex.rxjava3.core.Observable

import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashSet
import java.util.Random
import java.util.concurrent.Executors

import kotlin.math.abs

import org.joda.time.DateTime

class BillBoardManager {
    /**
     * Hard switch checked at the top of showBillboards and handleBillboardDialog; while false
     * neither shows anything.
     */
    private val enabled = true

    /**
     * Set while a dialog chain runs, so another showBillboards call neither starts a second chain
     * nor rebuilds the query; cleared when the list is exhausted, when nothing matches, or in
     * onDestroy.
     */
    private var isLockedProcess = false
    /**
     * True from the first query build until the chain ends, so the call that built the query does
     * not build it again and move the next-check date a second time.
     */
    private var isInitQuery = false
    /**
     * Index into modelsToShow of the entry being considered; it only advances when that entry is
     * skipped as already shown or deleted.
     */
    private var countDialog: Int = 0
    private var dialogsHolder: HashSet<Long>? = null
    private var modelsToShow: ArrayList<IModel>? = null
    private var query: QueryParameters? = null
    private var running = false
    /**
     * 24 hours in milliseconds, added to the current time whenever the daily check is due.
     */
    private val timeBillboardDialog = 86400000L

    /**
     * Loads billboards for the current query and, if allowedRoot grants entity type 40 and no
     * chain is running, starts showing them one by one; with an empty result it resets the chain
     * state at once.
     */
    fun showBillboards(activity: Activity) {
        if (!enabled) return
        // First call builds the query; setNewBoundaryDate both tests the timing rule and, when
        // due, moves the next check 24 h ahead, so calling it has a side effect.
        if (query == null) {
            query = if (setNewBoundaryDate(activity)) {
                getParamsBillboardPendingNotConfirmed()
            } else {
                getParamsBillboardNotReceived()
            }
            isInitQuery = true
        }

        // Later calls rebuild the query only when no chain is running and the init phase is over;
        // while locked the previous query is kept.
        if (!isLockedProcess && !isInitQuery) {
            query = if (setNewBoundaryDate(activity)) {
                getParamsBillboardPendingNotConfirmed()
            } else {
                getParamsBillboardNotReceived()
            }
        }

        // countDialog and the list are reset even while a chain runs; the shown-id set then makes
        // the running chain skip forward past entries already displayed.
        countDialog = 0
        modelsToShow =
            EntitiesCache.getObjects(activity, query)

        if (PermissionsManager.allowedRoot(
                activity,
                40
            ) && !isLockedProcess
        ) {
            isLockedProcess = true
            if (modelsToShow != null && !modelsToShow!!.isEmpty()) {
                handleBillboardDialog(activity)
            } else {
                isLockedProcess = false
                countDialog = 0
                isInitQuery = false
                modelHolder.clear()
            }
        }
        Log.d(
            "Dialog-Billboard",
            "showBillboards isLockedProcess-->" + isLockedProcess + "--getModelHolder().isEmpty()-->" + modelHolder.isEmpty()
        )
    }

    /**
     * Lazily created set of billboard ids shown in the current chain; dismiss re-enters at the
     * same index, and finding the id here is what moves the chain on.
     */
    private val modelHolder: HashSet<Long>
        get() {
            if (dialogsHolder == null) {
                dialogsHolder = HashSet()
            }
            return dialogsHolder!!
        }

    /**
     * Shows the entry at countDialog; going past the end throws IndexOutOfBoundsException, which
     * is the normal end of the chain and unlocks and clears the shown ids.
     */
    private fun handleBillboardDialog(activity: Activity) {
        if (!enabled) return
        try {
            val model = modelsToShow!![countDialog]
            showDialog(model, activity)
        } catch (e: IndexOutOfBoundsException) {
            isLockedProcess = false
            isInitQuery = false
            modelHolder.clear()
        }
    }

    /**
     * Shows one dialog or skips to the next index. For list [A, B]: A is shown; its dismiss finds
     * A in the set, count becomes 1, B is shown; B's dismiss finds B, count becomes 2, the index
     * is out of range and the chain ends.
     */
    private fun showDialog(model: IModel, activity: Activity) {
        if (!modelHolder.contains(model.id) && model.isDeleted() == 0) {
            modelHolder.add(model.id)
            val billboardDialog = BillboardDialog(activity)
            billboardDialog.setViewModel(ViewModel.getViewModel(activity, model))
            billboardDialog.entity = model as Billboard
            billboardDialog.setOnDismissListener {
                Log.d("Dialog-Billboard", "onDismiss --- >" + modelHolder.size)
                handleBillboardDialog(activity)
            }

            // Showing the dialog records RECEIVED, which saveBillBoardAction drops if the same
            // state was saved in the last 30 seconds.
            billboardDialog.setOnShowListener {

                val billboard = model
                saveBillBoardAction(
                    activity,
                    billboard.id,
                    BillBoardActionState.RECEIVED
                )

                Log.d("Dialog-Billboard", "onShow --- >" + billboard.desc)
            }
            // When the activity is finishing no dialog appears, so no dismiss follows and the
            // chain stays locked until onDestroy.
            if (!activity.isFinishing) {
                billboardDialog.show()
            }
        } else {
            countDialog++
            handleBillboardDialog(activity)
        }
    }

    /**
     * Resets the shown ids and the lock only; countDialog, isInitQuery and the query keep their
     * values.
     */
    fun onDestroy() {
        Log.d("Dialog-Billboard", "Deleting list id Billboard  size -->" + modelHolder.size)
        modelHolder.clear()
        isLockedProcess = false
    }

    /**
     * True when the next-check time is unset or past, and then moves it to 24 hours from now, so
     * only the first call in each window returns true.
     */
    private fun setNewBoundaryDate(context: Context): Boolean {
        if (isTimingBillboardRuleOK(context)) {
            Log.d("Dialog-Billboard", "---TIMING CHANGES --- isLockedProcess--")
            Settings.setNextDateBillboardCheck(
                context,
                System.currentTimeMillis() + timeBillboardDialog
            )
            return true
        }
        return false
    }

    private fun changeAllUnconfirmedBillboardToPostponeState(context: Context) {
        Observable.fromIterable(
            EntitiesCache.getObjects(
                context,
                getParamsBillboardPostponed()
            )
        ).map { `object` ->
            val billboard = `object` as Billboard
            billboard.postpone = 0
            billboard
        }.toList().blockingGet().let {
            EntitiesCache.save(
                context,
                it as List<IModel>
            )
        }
    }

    private fun getParamsBillboardPostponed(): QueryParameters {
        val query = Query(
            "actionStatus IS NOT ? AND postpone = ? AND isDeleted = 0 ",
            arrayOf(BillBoardActionState.CONFIRMED.actionState, "1")
        )
        return getParamsBillboard(query)
    }

    /**
     * Wraps a selection and its arguments in QueryParameters for entity type 40, the same type
     * used with getById and allowedRoot in this class.
     */
    private fun getParamsBillboard(query: Query): QueryParameters {
        val queryEntity = QueryParameters(40)
        queryEntity.selection = query.selection
        queryEntity.selectionArgs = query.selectionArgs
        return queryEntity
    }

    /**
     * Selects not deleted billboards in the RECEIVED or OPENED state; used when the daily check is
     * due.
     */
    private fun getParamsBillboardPendingNotConfirmed(): QueryParameters {
        Log.d("Dialog-Billboard", "QUERY CHANGE RECEIVED OR OPENED AND NOT CONFIRMED AND NOT DELETED--")
        val query = Query(
            " ( actionStatus IS ? OR actionStatus IS ? AND actionStatus IS NOT ? ) AND isDeleted = ? ",
            arrayOf(
                BillBoardActionState.RECEIVED.actionState,
                BillBoardActionState.OPENED.actionState,
                BillBoardActionState.CONFIRMED.actionState,
                "0"
            )
        )
        return getParamsBillboard(query)
    }

    /**
     * Selects not deleted billboards whose actionStatus is still UNDEFINED_LOCAL; used between
     * daily checks.
     */
    private fun getParamsBillboardNotReceived(): QueryParameters {
        Log.d("Dialog-Billboard", "QUERY CHANGE UNDEFINED_LOCAL--")
        val query = Query(
            "actionStatus IS ?  AND isDeleted = ? ",
            arrayOf(UNDEFINED_LOCAL, "0")
        )
        return getParamsBillboard(query)
    }

    /**
     * A stored -1 means no check date has been set yet, which counts as due.
     */
    private fun isTimingBillboardRuleOK(context: Context): Boolean {
        val nextDateBillboardCheck = Settings.getNextDateBillboardCheck(context)
        if (nextDateBillboardCheck == -1L) {
            return true
        }
        val date = Date(nextDateBillboardCheck)
        return Date().after(date)
    }

    /**
     * actionState is the text stored on Billboard and compared case-insensitively; actionLabel and
     * actionNum are not read in this class.
     */
    enum class BillBoardActionState(@JvmField var actionState: String, var actionLabel: String, @JvmField var actionNum: String){
        RECEIVED("RECEIVED","label_received","3"),
        OPENED("OPENED","label_opened","2"),
        CONFIRMED("CONFIRMED","label_confirmed","1")
    }

    /**
     * Applies billboardStatus and, on success, saves and syncs. Returns false for a deleted
     * billboard, for a repeat of the current state within 30 seconds of the last action, and when
     * the transition is refused, such as OPENED after CONFIRMED.
     */
    fun saveBillBoardAction(context: Context?, idBillboard: Long, billboardStatus: BillBoardActionState): Boolean {
        val entityObject = EntitiesCache.getById(
            context,
            40,
            idBillboard
        ) as Billboard
        if (entityObject.isDeleted() == 1) return false
        // With lastActionDateLong at t, a request for the same state at t+10 s is dropped; at t+31
        // s it goes on to the transition rules.
        if (entityObject.actionState.equals(billboardStatus.actionState, ignoreCase = true)) if (Date(
                entityObject.lastActionDateLong + 30000
            ).after(Date())
        ) return false
        var resultOperation = false
        resultOperation = when (billboardStatus) {
            BillBoardActionState.OPENED -> updateStateToOpened(entityObject)
            BillBoardActionState.RECEIVED -> updateStateToReceived(entityObject)
            BillBoardActionState.CONFIRMED -> updateStateToConfirmed(entityObject)
            else -> {
                entityObject.actionState = entityObject.actionDate
                true
            }
        }
        // setBillboard has already set CRUD status 1 on the entity, so the sync picks up this
        // save.
        if(resultOperation)
        {
            EntitiesCache.save(context, entityObject, null)
            Log.d("Dialog-Billboard", "saveBillBoardAction --SAVED-- --billboardStatus-->" + billboardStatus.actionState)
            SyncManager.syncPendingCrud(context)
        }else{
            Log.d("Dialog-Billboard", "saveBillBoardAction --UNSAVED-- --billboardStatus-->" + billboardStatus.actionState)

        }

        return resultOperation
    }

    /**
     * Notifies observers of the billboards table URI only when resultOperation is false.
     */
    fun notifyTableChange(resultOperation: Boolean, context: Context) {
        if (!resultOperation) {
            val uri = CacheOpenHelper.getContentUri(
                Billboards.getInstance().name
            )
            context.contentResolver.notifyChange(uri, null)
        }
    }

    /**
     * Refused only once the billboard is CONFIRMED, which makes CONFIRMED final for OPENED and
     * CONFIRMED requests.
     */
    private fun updateStateToOpened(entityObject: Billboard): Boolean {
        return if (!entityObject.actionState.equals(BillBoardActionState.CONFIRMED.actionState, ignoreCase = true)) {
            setBillboard(entityObject, BillBoardActionState.OPENED.actionState)
        } else {
            false
        }
    }

    private fun updateStateToConfirmed(entityObject: Billboard): Boolean {
        return if (!entityObject.actionState.equals(BillBoardActionState.CONFIRMED.actionState, ignoreCase = true)) {
            setBillboard(entityObject, BillBoardActionState.CONFIRMED.actionState)
        } else {
            false
        }
    }

    /**
     * RECEIVED replaces only a state that is none of the three; otherwise the state stays and just
     * the dates are refreshed, so this path still returns true and the entity is saved.
     */
    private fun updateStateToReceived(entityObject: Billboard): Boolean {
        return if (!entityObject.actionState.equals(BillBoardActionState.RECEIVED.actionState, ignoreCase = true)
            && !entityObject.actionState.equals(BillBoardActionState.CONFIRMED.actionState, ignoreCase = true)
            && !entityObject.actionState.equals(BillBoardActionState.OPENED.actionState, ignoreCase = true)
        ) {
            setBillboard(entityObject, BillBoardActionState.RECEIVED.actionState)
        } else {
            setBillboard(entityObject)
        }
    }

    /**
     * Marks the billboard for upload, optionally sets the state, and stamps a formatted actionDate
     * plus lastActionDateLong in milliseconds, which the 30-second repeat check reads; always
     * returns true.
     */
    private fun setBillboard(entityObject: Billboard, actionState:String? = null):Boolean{
        entityObject.setCRUDStatus(1)
        if(actionState != null) {
            entityObject.actionState = actionState
        }
        val now = DateTime.now()
        val dd_MM_yyyy_HH_mm_ss = UtilsFunctions.dd_MM_yyyy_HH_mm_ss
        val date =
            now.toStringFormat(dd_MM_yyyy_HH_mm_ss, false)
        entityObject.actionDate = date
        entityObject.lastActionDateLong = System.currentTimeMillis()
        return true
    }

    /**
     * Sends the status through SoapBillboardActionStream and returns true only when the parsed
     * result is exactly "ok".
     */
    fun updateActionBillboard(context: Context?, idBillboard: Long, billboardStatus: String): Boolean {
        Log.d("Dialog-Billboard", "updateActionBillboard --billboardStatus-->$billboardStatus")
        val result = SoapBillboardActionStream()
        result.setBillboardId(idBillboard)
        result.setBillboardStatus(billboardStatus)
        result.setCtx(context)
        val response = result.execute(WebServiceStatus(), context)
        return BillboardJsonParser.getActionResult(response).result == "ok"
    }

    fun initBillBoardInsertionTest(context: Context?) {
        executor?.execute {
            while (running) {
                val testBillboards = entities
                EntitiesCache.save(context, testBillboards)
                try {
                    Thread.sleep(10000)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun notifyTableChange(context: Context) {
        notifyTableChange(false, context)
    }

    /**
     * Returns RECEIVED or OPENED, not deleted billboards without touching the next-check date that
     * showBillboards relies on.
     */
    fun getForBillboardsOnDBToDisplayDialog(context: Context?): ArrayList<IModel> {
        val paramsBillboardNotReceived =
            getParamsBillboardPendingNotConfirmed()
        return EntitiesCache.getObjects(
            context,
            paramsBillboardNotReceived
        )
    }

    private fun setShowDialog(context: Context?, idBillboard: Long) {
        val entityObject = EntitiesCache
            .getById(
                context,
                40,
                idBillboard
            ) as Billboard
        entityObject.setShow(1)
        entityObject.setReceived(1)
        entityObject.setCRUDStatus(1)
        EntitiesCache.save(context, entityObject, null)
        SyncManager.syncPendingCrud(context)
    }

    /**
     * Sets the postpone flag and saves locally; unlike saveBillBoardAction it changes no CRUD
     * status and starts no sync.
     */
    fun saveBillBoardActionPostpone(context: Context?, idBillboard: Long) {
        val entityObject = EntitiesCache.getById(
            context,
            40,
            idBillboard
        ) as Billboard
        entityObject.setPostpone(1)
        EntitiesCache.save(context, entityObject, null)
    }

    private val entities: ArrayList<IModel>
        get() {
            val objectArrayList = ArrayList<IModel>()
            objectArrayList.add(billBoard)
            return objectArrayList
        }
    private val billBoard: IModel
        get() {
            // Going through Double keeps abs from overflowing: Int.MIN_VALUE becomes 2147483648.0,
            // which toInt clamps to Int.MAX_VALUE.
            val idBillboard = abs(Random().nextInt().toDouble()).toInt()
            val billboard = Billboard()
            billboard.id = idBillboard.toLong()
            billboard.setCRUDStatus(0)
            billboard.setDescription("fake")
            billboard.setAttachements(0)
            billboard.setEndDate(SimpleDateFormat(UtilsFunctions.dd_MM_yyyy).format(Date()))
            billboard.setFcreado(SimpleDateFormat(UtilsFunctions.dd_MM_yyyy).format(Date()))
            billboard.setFmodificado(System.currentTimeMillis().toString())
            billboard.setIsFavorite(true)
            billboard.setSqlId(idBillboard.toLong())
            billboard.setSearchString("fake")
            billboard.setUUID(idBillboard.toString())
            billboard.setSubject("fake")
            billboard.setUserCreado(System.currentTimeMillis())
            billboard.setUpdateTime(System.currentTimeMillis())
            billboard.setUserNameCreado("fake")
            return billboard
        }

    /**
     * Shuts down the executor held in the companion and shared by every instance; it is not
     * recreated, so later insertion tasks cannot be submitted.
     */
    fun stop() {
        if (executor != null) {
            executor!!.shutdown()
        }
    }

    /**
     * executor is one thread shared by all instances; instance returns one lazily created
     * BillBoardManager, so the chain state is shared by every caller using it.
     */
    companion object {
        /**
         * actionStatus value matched by the not-received query.
         */
        const val UNDEFINED_LOCAL = "undefined_local"
        private val executor = Executors.newSingleThreadExecutor()
        private val billboardManager by lazy { BillBoardManager() }
        @JvmStatic
        val instance get() = billboardManager
    }
}
