/*
 * Queues SOAP calls as SoapCacheModel rows through SoapCacheFacade and replays them later.
 * addPendingSoap inserts or overwrites a row. sendAllPendingSoap rebuilds a handler from each
 * row's stored action name, runs the call and checks its result. Rows that succeed are deleted,
 * and rows that fail get their retry count and timestamp bumped. Deletes and updates are collected
 * during the loop and written only after every row has been tried.
 */
package com.veldatia.forcemanager.managers

import android.content.Context

import com.veldatia.forcemanager.client.cache.SoapCacheEntity
import com.veldatia.forcemanager.client.cache.SoapCacheEntityUpdateEmpresaGeoPos
import com.veldatia.forcemanager.client.cache.SoapCacheEntityUpdateOpportunityGeoPos
import com.veldatia.forcemanager.client.cache.SoapCacheFollowEntity
import com.veldatia.forcemanager.client.specifics.WebServiceStatus
import com.veldatia.forcemanager.model.SoapCacheModel
import com.veldatia.forcemanager.model.facade.SoapCacheFacade

import org.json.JSONException

/**
 * Gestiona las llamadas SOAP pendientes: las guarda y las reenvia
 */
object ManagerPendingSoap {
    @JvmStatic
    fun addPendingSoap(
        context: Context,
        entityType: Int,
        sqlId: Long,
        soapMethod: SoapCacheEntity<*>
    ) {
        // The context is set on the handler before the model wraps it.
        soapMethod.setCtx(context)
        val model = SoapCacheModel(entityType, sqlId, soapMethod)
        // Upsert: if the facade finds a matching row it is overwritten, so repeated calls for the
        // same entity leave one pending row.
        if (SoapCacheFacade.exist(
                context,
                model
            )
        ) SoapCacheFacade.update(
            context,
            model
        ) else SoapCacheFacade.insert(context, model)
    }

    @JvmStatic
    fun sendAllPendingSoap(context: Context): Boolean {
        val list = SoapCacheFacade.getAllPendingSoap(context)
        val deletes: MutableList<SoapCacheModel> = ArrayList()
        val updates: MutableList<SoapCacheModel> = ArrayList()
        for (model in list) {
            try {
                val soapMethod = getSoapMethod(model!!)
                // An action name with no known handler gives null, and the row is neither deleted
                // nor updated, so it stays pending unchanged.
                if (soapMethod!=null) {
                    if (soapMethod.manageResult(
                            context,
                            soapMethod.getSoapMethod(context, model).execute(
                                WebServiceStatus(),
                                context
                            )
                        )
                    ) {
                        deletes.add(model)
                    } else {
                        updates.add(manageError(model))
                    }
                }
            } catch (e: JSONException) {
                // A JSONException counts as a failed attempt. Any other exception leaves the loop
                // before the batched deletes and updates run.
                updates.add(manageError(model!!))
            }
        }
        for (model in deletes) SoapCacheFacade.delete(
            context,
            model
        )
        for (model in updates) SoapCacheFacade.update(
            context,
            model
        )
        return true
    }

    private fun manageError(model: SoapCacheModel): SoapCacheModel {
        // E.g. retryTimes 2 becomes 3, and update is set to the current epoch milliseconds.
        model.retryTimes++
        model.update = System.currentTimeMillis()
        return model
    }

    private fun getSoapMethod(model: SoapCacheModel): SoapCacheEntity<*>? {
        // The stored action is matched against each handler's name ignoring case, and each row
        // gets a fresh instance. Only these three actions can be replayed.
        if (model.soapAction.equals(
                SoapCacheEntityUpdateEmpresaGeoPos.getName(),
                ignoreCase = true
            )
        ) return SoapCacheEntityUpdateEmpresaGeoPos()
        if (model.soapAction.equals(
                SoapCacheFollowEntity.getName(),
                ignoreCase = true
            )
        ) return SoapCacheFollowEntity()
        return if (model.soapAction.equals(
                SoapCacheEntityUpdateOpportunityGeoPos.getName(),
                ignoreCase = true
            )
        ) SoapCacheEntityUpdateOpportunityGeoPos() else null
    }
}
