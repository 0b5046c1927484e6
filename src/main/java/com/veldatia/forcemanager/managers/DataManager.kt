/*
 * A single shared registry of listeners keyed by entity type. changeModel notifies, in
 * registration order, every listener registered under the model's entity type.
 */
package com.veldatia.forcemanager.managers

import com.veldatia.forcemanager.model.interfaces.IModel

class DataManager {

    companion object {
        @JvmStatic
        val instance: DataManager by lazy { DataManager() }
    }

    var listener = LinkedHashMap<Int, MutableList<DataManagerListener>>()

    /**
     * The same listener added twice is stored twice and notified twice.
     */
    fun setListener(entityType: Int, listener: DataManagerListener) {
        (this.listener[entityType] ?: mutableListOf<DataManagerListener>()).apply {
            add(listener)
        }.let { this.listener[entityType] = it }
    }

    fun removeListener(entityType: Int, listener: DataManagerListener) {
        this.listener[entityType]?.let {
            it.remove(listener)
        }
    }

    /**
     * If no listener is registered for the type, nothing happens.
     */
    fun changeModel(model: IModel) {
        this.listener[model.getEntityType()]?.forEach {
            it.onChangerModel(model)
        }
    }

    interface DataManagerListener {
        fun onChangerModel(model: IModel)
    }
}
