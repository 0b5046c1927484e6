/*
 * Drives a goals setup screen: it fetches KPIs for display and turns an edited goal list into
 * create, update and delete requests. Work runs in new coroutine scopes on the IO dispatcher, and
 * each result goes back to the view presenter on the main thread. manageGoalsCrud splits the list
 * into new goals, order updates and models for the cache. createUpdateAndDeleteGoals then sends
 * all three requests at once and hands each outcome to its own handler before reporting overall
 * success.
 */
package com.veldatia.forcemanager.ui.presenter

import androidx.fragment.app.FragmentActivity

import com.veldatia.forcemanager.model.goals.Goal
import com.veldatia.forcemanager.model.interfaces.IModel
import com.veldatia.forcemanager.ui.presenter.interfaces.GoalsSetupViewPresenter
import com.veldatia.forcemanager.utils.DebugLog
import com.veldatia.forcemanager2.rest.managers.GoalsAndKpiManager
import com.veldatia.forcemanager2.rest.managers.GoalsAndKpiServicesManager
import com.veldatia.forcemanager2.ui.model.GoalViewModel

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Constructor arguments pass unchanged to ListEntitiesListCursorPresenter, and the view presenter
 * is also kept for every callback here.
 */
class GoalsSetupPresenter(
    activity: FragmentActivity?,
    private val goalsSetupViewPresenter: GoalsSetupViewPresenter,
    sizeItemsRange: Int,
    cursorLoader: Int,
    offlineItemsLimit: Int
) : ListEntitiesListCursorPresenter<Any>(
        activity,
        goalsSetupViewPresenter,
        sizeItemsRange,
        cursorLoader,
        offlineItemsLimit
    ) {

    companion object {
        const val TAG = "GOALS_SETUP_PRESENTER"
    }

    fun getKpis() {
        val handler = exceptionHandler
        CoroutineScope(Dispatchers.IO + handler).launch {
            val response = GoalsAndKpiServicesManager.getAllKpis()
            val kpis = response.body()
            // A null body shows the KPI error.
            kpis?.let {
                DebugLog.d(TAG, "${it.size} kpis received")
                withContext(Dispatchers.Main){
                    goalsSetupViewPresenter.setKpis(it)
                }
            }
            if (kpis == null) {
                withContext(Dispatchers.Main) {
                    goalsSetupViewPresenter.showErrorKpis()
                }
            }
        }
    }

    /**
     * The KPI fetch and the goal save coroutines share this handler. Any throwable escaping
     * either, including a failed async request, is logged and answered with showErrorKpis on the
     * main thread instead of the save callbacks.
     */
    private val exceptionHandler by lazy {
        CoroutineExceptionHandler { _, throwable ->
            DebugLog.e(TAG, "error while geting Kpis: ${throwable.message}")
            CoroutineScope(Dispatchers.Main).launch{
                goalsSetupViewPresenter.showErrorKpis()
            }
        }
    }

    // Goals created by the current user get their own order sequence, while serverOrder follows the list position
    fun manageGoalsCrud(
        goalModelList: List<GoalViewModel>,
        goalsToDelete: List<Long>,
        isReordered: Boolean,
        maxOrderFromGoalsCreatedByMe: Int
    ) {
        val goalsToSave = ArrayList<Goal>()
        val goalsToUpdate = ArrayList<HashMap<String, Any>>()
        val allGoals = ArrayList<IModel>()
        // currentMineOrder counts only goals created by me, and currentOrder counts every list
        // position. localHighestMyOrder tracks the highest own order seen so far, starting from
        // the caller's maximum.
        var currentMineOrder = 0
        var currentOrder = 0
        var localHighestMyOrder = maxOrderFromGoalsCreatedByMe
        for (goalView in goalModelList) {
            // Only a reorder touches existing goals: own ones get an update map with their new
            // rank, and each existing goal with a model gets serverOrder and joins the cache list.
            // Without a reorder, goalsToUpdate and allGoals stay empty.
            if (isReordered && !goalView.isNew) {
                if (goalView.isCreatedByMe) {
                    goalsToUpdate.add(goalView.getUpdateOrderHashMap(currentMineOrder))
                    currentMineOrder++
                }
                goalView.goalModel?.let {
                    it.serverOrder = currentOrder
                    allGoals.add(it)
                }
            }
            if (goalView.isCreatedByMe) {
                run {
                    // Read before goalModel.order is set below, so the running maximum uses the
                    // order the view arrived with, or the assigned order for a new goal.
                    var newOrder = goalView.order
                    if (goalView.isNew) {
                        // Example with maximum 5: without a reorder, new own goals get 6, then 7.
                        // With a reorder, the list [own existing, other existing, own new] gives
                        // the new goal order 1 and serverOrder 2.
                        val goalToSave = if (isReordered) currentMineOrder else localHighestMyOrder + 1
                        newOrder = goalToSave
                        goalView.goalModel?.apply {
                            order = goalToSave
                            serverOrder = currentOrder
                        }
                        goalToSave.let {
                            goalView.goalModel?.let {
                                goalsToSave.add(it)
                            }
                        }
                        currentMineOrder++
                    }
                    if (newOrder > localHighestMyOrder) {
                        localHighestMyOrder = newOrder
                    }
                }
            }
            currentOrder ++
        }
        createUpdateAndDeleteGoals(goalsToDelete, goalsToSave, goalsToUpdate, allGoals)
    }

    private fun createUpdateAndDeleteGoals(
        goalIdsToDelete: List<Long>,
        goalsToSave: java.util.ArrayList<Goal>,
        editedGoals: List<HashMap<String, Any>>,
        allGoals: java.util.ArrayList<IModel>
    ) {
        val handler = exceptionHandler
        CoroutineScope(Dispatchers.IO + handler).launch{
            // The three requests run concurrently, and the awaits below only collect their
            // results.
            val creationRequestAsync = async { GoalsAndKpiServicesManager.createGoals(goalsToSave) }
            val updateRequestAsync = async { GoalsAndKpiServicesManager.updateGoals(editedGoals) }
            val deleteRequesAsync = async { GoalsAndKpiServicesManager.deleteGoals(goalIdsToDelete) }

            val response = creationRequestAsync.await()
            // Creation counts as done only when the server returns as many goals as were sent.
            val creatingDone = goalsToSave.size == response.size
            val updatedDone = updateRequestAsync.await()
            val deleteDone = deleteRequesAsync.await()
            // Each handler acts on its own flag, so a partial success still updates the cache for
            // the parts that worked. onSaveFinished gets true only if all three succeeded.
            withContext(Dispatchers.Main){
                manageCreateGoalsResponse(creatingDone, response, goalsToSave)
                manageUpdatedGoalsResponse(updatedDone, allGoals)
                manageDeletedGoalsRespone(deleteDone, goalIdsToDelete)
                goalsSetupViewPresenter.onSaveFinished(creatingDone && updatedDone && deleteDone)
            }
        }
    }

    private fun manageDeletedGoalsRespone(
        deletedDone: Boolean,
        goalIdsToDelete: List<Long>
    ) {
        if (deletedDone) {
            GoalsAndKpiManager.deleteCacheGoals(goalIdsToDelete)
            goalsSetupViewPresenter.clearDeletedGoals()
        } else {
            // showError receives 0 for create, 1 for update and 2 for delete failures.
            goalsSetupViewPresenter.showError(2)
        }
    }

    private fun manageUpdatedGoalsResponse(
        updatedDone: Boolean,
        allGoals: java.util.ArrayList<IModel>
    ) {
        if (updatedDone) {
            // allGoals holds only existing goals with their new serverOrder, and it is empty
            // unless the list was reordered.
            GoalsAndKpiManager.updateCacheGoals(allGoals)
            goalsSetupViewPresenter.clearUpdatedGoals()
        } else {
            goalsSetupViewPresenter.showError(1)
        }
    }

    private fun manageCreateGoalsResponse(
        creatingDone: Boolean,
        response: List<Goal>,
        goalsToSave: java.util.ArrayList<Goal>
    ) {
        if (creatingDone) {
            goalsSetupViewPresenter.clearCreatedGoals()
            // This runs only after the counts matched, so response and goalsToSave have the same
            // size.
            GoalsAndKpiManager.insertCacheGoals(response, goalsToSave)
        } else {
            goalsSetupViewPresenter.showError(0)
        }
    }
}
