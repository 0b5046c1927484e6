/*
 * Updates one goal on the server on a background thread and reports the outcome to the view on the
 * main thread. Success passes the service result and the goal, while any exception passes false
 * and null.
 */
package com.veldatia.forcemanager.ui.presenter

import com.veldatia.forcemanager.model.goals.Goal
import com.veldatia.forcemanager.ui.presenter.interfaces.GoalsCrudViewPresenter
import com.veldatia.forcemanager2.rest.managers.GoalsAndKpiServicesManager
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**Módulo de objetivos, aquí tenemos las operaciones asíncronas de actualización de un objetivo*/
class GoalCrudPresenter(private val goalsCrudViewPresenter: GoalsCrudViewPresenter) {

    fun updateGoal(goal : Goal) {
        val goalsList = ArrayList<HashMap<String,Any>>()
        // The service takes a list, so the single goal's update map is wrapped in a one-element
        // list.
        goalsList.add(goal.updateGoalHashMap)

        // Any exception thrown in the IO coroutine ends here and is reported on the main thread as
        // a failed update with no goal.
        val coroutineExceptionHandler =
            CoroutineExceptionHandler { _, _ ->
                CoroutineScope(Dispatchers.Main).launch {
                    //Hubo un error en el update
                    goalsCrudViewPresenter.onGoalUpdate(false,null)
                }
            }

        // Each call launches in a new scope on the IO dispatcher with the handler attached.
        CoroutineScope(Dispatchers.IO + coroutineExceptionHandler).launch {
            val updateGoal = GoalsAndKpiServicesManager.updateGoals(goalsList)
            // The view callback must run on the main thread, so the result is delivered there with
            // the goal that was sent.
            withContext(Dispatchers.Main) {
                //Notificamos el resultado del update
                goalsCrudViewPresenter.onGoalUpdate(updateGoal,goal)
            }
        }
    }

}
