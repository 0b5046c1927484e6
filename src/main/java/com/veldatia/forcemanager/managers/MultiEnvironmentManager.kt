/*
 * Answers multi-environment questions by combining a permission flag from Settings, the user's
 * selected environment entries and the full environment table from the value-list cache. The
 * counting checks compare the cached table against the selection, and the menu label is built from
 * both. Every function reads Settings and the cache again on each call, so nothing is held here
 * except the fixed entity id list.
 */
package com.veldatia.forcemanager.managers

import android.content.Context

import com.veldatia.forcemanager.R
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.model.ValueListTable
import com.veldatia.forcemanager.model.cache.ListOfValuesCache
import com.veldatia.forcemanager.ui.details.objectsMediators.IdValueMediator
import com.veldatia.forcemanager.ui.strings.StringsManager
import com.veldatia.forcemanager.utils.FormatsUtils

object MultiEnvironmentManager {
    @JvmStatic
    fun hasMultiAndMoreThanOneEnvironment(context: Context): Boolean {
        // Short-circuits, so the cache table is read only when the permission is on.
        return (hasMultiEnvironment(context)
                && getFullEnvironmentValueListTable(context).values.size > 1)
    }

    @JvmStatic
    fun hasMultiAndMoreThanOneEnvironmentConfigured(context: Context): Boolean {
        val fullEnvironmentValueListTable = getFullEnvironmentValueListTable(context)
        // Counts only cached environments whose id is also selected, so selected ids missing from
        // the table are ignored. For example, a selection of 2 and 9 against a table of 1, 2 and 3
        // counts 1 and returns false.
        return (hasMultiEnvironment(context)
                && fullEnvironmentValueListTable.values.filter { v ->
                    getSelectedEnvironmentIds(context).contains(v.id)
                }.size > 1)
    }

    @JvmStatic
    fun isMultiEnvironmentEntity(entityType: Int): Boolean {
        return MULTI_ENVIRONMENT_ENTITY_IDS.contains(entityType)
    }

    @JvmStatic
    fun hasMultiEnvironment(context: Context): Boolean {
        return Settings.getPermissionValue(context, "multiEnvironment")
    }

    @JvmStatic
    /**
     * A positive selectedEnvironment is returned instead of the user's default environment.
     */
    fun getDefaultEnvironment(context: Context, selectedEnvironment: Int = -1): IdValueMediator {
        val defaultEnvironment = IdValueMediator(
            Settings.getUserEnvironmentId(context).toString(),
            Settings.getUserEnvironment(context)
        )
        // Zero and negative values, including the default -1, fall back to the user's environment.
        // The positive case carries an empty description.
        return if (selectedEnvironment > 0) {
            return IdValueMediator(
                selectedEnvironment.toString(),
                ""
            )
        } else {
            defaultEnvironment
        }
    }

    @JvmStatic
    fun getSelectedEnvironmentIds(context: Context): ArrayList<Int> {
        // Selected ids are stored as strings and converted here through FormatsUtils.parseInt.
        val environmentIds =
            Settings.getMultiEnvironmentSelectedIds(context).map { mediator ->
                FormatsUtils.parseInt(
                    mediator.id
                )
            }
        return ArrayList(environmentIds)
    }

    @JvmStatic
    fun getSelectedEnvironmentIdsStr(context: Context): ArrayList<String> {
        val environmentIds =
            Settings.getMultiEnvironmentSelectedIds(context).map { mediator ->
                mediator.id
            }
        return ArrayList(environmentIds)
    }

    @JvmStatic
    fun getFullEnvironmentValueListTable(context: Context): ValueListTable {
        return ListOfValuesCache.getInstance()
            .getValueList(context, "tblSucursales")
    }

    @JvmStatic
    fun getSelectedEnvironmentMenuDescription(context: Context):String {
        val selectedEnvironments = Settings.getMultiEnvironmentSelectedIds(context)
        val fullEnvironments = getFullEnvironmentValueListTable(context)
        // Equal counts are read as "all" without comparing the ids. For example, 3 selected out of
        // a 3-entry table gives the uppercased all label.
        if(selectedEnvironments.size == fullEnvironments.values.size){
            return StringsManager.getString(R.string.key_label_all).uppercase()
        }
        // Requires at least one selected entry. With 3 selected and a first value of "north", the
        // result is "NORTH, +2".
        val FIRST_ENVIRONMENT = selectedEnvironments.get(0).value.uppercase()
        return if(selectedEnvironments.size == 1) FIRST_ENVIRONMENT else FIRST_ENVIRONMENT + ", +" + (selectedEnvironments.size-1)
    }


    @JvmField
    val MULTI_ENVIRONMENT_ENTITY_IDS = arrayListOf(1, 2, 3, 16, 160, 31)
}
