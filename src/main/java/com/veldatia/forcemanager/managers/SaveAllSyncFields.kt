/*
 * Bundles the two field-saving steps of a sync configuration into one suspending call on a
 * caller-supplied scope; standard entities go with their nested map and custom entities with their
 * list map.
 */
package com.veldatia.forcemanager.managers

import android.content.Context
import com.veldatia.forcemanager.model.ExtraFieldEntry
import com.veldatia.forcemanager.model.StandardFieldEntry
import com.veldatia.forcemanager.model.sync.SyncConfigFields
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

// Saves standard and extra fields concurrently and waits for both to finish.
suspend fun CoroutineScope.saveAllSyncFields(
    entitiesStandard: List<String>,
    syncConfigFields: SyncConfigFields,
    standardMap: ConcurrentHashMap<String, ConcurrentHashMap<String, StandardFieldEntry>>,
    context: Context,
    entitiesCustom: List<String>,
    hashMap: ConcurrentHashMap<String, ArrayList<ExtraFieldEntry>>) {
    // awaitAll resumes with the first failure from either save, so this returns normally only when
    // both succeeded.
    listOf(
        async { standardFieldsSave(entitiesStandard, syncConfigFields, standardMap, context) },
        async { extraFieldsSave(entitiesCustom, syncConfigFields, hashMap, context) }
    ).awaitAll()
}
