/*
 * Applies a delta of created, updated and deleted field schemas for one entity to the field
 * definitions stored through Settings. saveFieldChanges resolves the entity name and then runs a
 * standard-field pass and an extra-field pass. Each pass loads the stored collection, applies
 * creates, then updates, then deletes, and writes the whole collection back. Standard fields live
 * in a map keyed by fieldId, and extra fields in a list searched by fieldId.
 */
package com.veldatia.forcemanager.model.sync

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.veldatia.forcemanager.Settings
import com.veldatia.forcemanager.managers.ForceManagerEntityManager
import com.veldatia.forcemanager.model.ExtraFieldEntry
import com.veldatia.forcemanager.model.StandardFieldEntry

data class SyncConfigFields(
    @SerializedName(value = "created")
    val created: FieldSchemas,

    @SerializedName(value = "updated")
    val updated: FieldSchemas,

    @SerializedName(value = "deleted")
    val deleted: FieldSchemas
) {
    /**
     * Counts standard and custom entries separately across all three sets, and either kind
     * reaching maxCount is enough. Example: with maxCount 50, 30 created and 20 deleted standard
     * fields give 50, so the result is true even with no custom fields.
     */
    fun needToPaginate(maxCount: Int): Boolean {
        val standardFieldsCount = created.standardFieldsSchemas.size +
            updated.standardFieldsSchemas.size + deleted.standardFieldsSchemas.size

        val extraFieldsCount = created.customFieldsSchemas.size +
            updated.customFieldsSchemas.size + deleted.customFieldsSchemas.size

        return standardFieldsCount >= maxCount || extraFieldsCount >= maxCount
    }

    /**
     * Standard fields are applied before extra fields, and both are saved under the same resolved
     * name.
     */
    fun saveFieldChanges(context: Context, entityName: String) {
        // Falls back to the given name when the entity has no CRUD name
        val entityCrudName = ForceManagerEntityManager.getCrudString(
            ForceManagerEntityManager.getEntityTypeFromDeepLink(entityName)
        ) ?: entityName

        updateStandardFields(
            context,
            entityCrudName,
            created.standardFieldsSchemas,
            updated.standardFieldsSchemas,
            deleted.standardFieldsSchemas
        )

        updateExtraFields(
            context,
            entityCrudName,
            created.customFieldsSchemas,
            updated.customFieldsSchemas,
            deleted.customFieldsSchemas
        )
    }

    private fun updateStandardFields(
        context: Context,
        entityName: String,
        fieldsToCreate: List<StandardFieldEntry>,
        fieldsToUpdate: List<StandardFieldEntry>,
        fieldsToDelete: List<StandardFieldEntry>
    ) {
        // Because the map is keyed by fieldId, a create or update for an id that is already stored
        // replaces that entry.
        val standardFieldsByEntity = Settings.getStandardFieldsByEntityHashMap(context, entityName)

        for (entryToCreate in fieldsToCreate) {
            // Called with false here, whereas the extra-field pass passes true.
            entryToCreate.initFieldEntry(false)
            standardFieldsByEntity[entryToCreate.fieldId] = entryToCreate
        }
        for (entryToUpdate in fieldsToUpdate) {
            entryToUpdate.initFieldEntry(false)
            standardFieldsByEntity[entryToUpdate.fieldId] = entryToUpdate
        }
        // Deletes run last, so an id that appears in both the create and delete lists ends up
        // removed.
        for (entryToDelete in fieldsToDelete) {
            standardFieldsByEntity.remove(entryToDelete.fieldId)
        }

        Settings.saveStandardFieldsByEntity(context, entityName, standardFieldsByEntity)
    }

    private fun updateExtraFields(
        context: Context,
        entityName: String,
        fieldsToCreate: List<ExtraFieldEntry>,
        fieldsToUpdate: List<ExtraFieldEntry>,
        fieldsToDelete: List<ExtraFieldEntry>
    ) {
        // Each create or update replaces only the first entry with a matching fieldId in place, or
        // appends when none matches.
        val extraFieldsByEntity = Settings.getExtraFieldsByEntity(context, entityName)
        for (entryToCreate in fieldsToCreate) {
            entryToCreate.initFieldEntry(true)
            val nonUpdatedIndex = extraFieldsByEntity.indexOfFirst {
                it.fieldId == entryToCreate.fieldId
            }
            if (nonUpdatedIndex >= 0) {
                extraFieldsByEntity[nonUpdatedIndex] = entryToCreate
            } else {
                extraFieldsByEntity.add(entryToCreate)
            }
        }
        // An update for an id that is not stored is appended rather than dropped, the same as a
        // create.
        for (entryToUpdate in fieldsToUpdate) {
            entryToUpdate.initFieldEntry(true)
            val indexToUpdate = extraFieldsByEntity.indexOfFirst {
                it.fieldId == entryToUpdate.fieldId
            }
            if (indexToUpdate >= 0) {
                extraFieldsByEntity[indexToUpdate] = entryToUpdate
            } else {
                extraFieldsByEntity.add(entryToUpdate)
            }
        }
        for (entryToDelete in fieldsToDelete) {
            // Removes every entry with the id, including duplicates that indexOfFirst would not
            // reach; an id with no match changes nothing.
            extraFieldsByEntity.removeAll { it.fieldId == entryToDelete.fieldId }
        }

        Settings.saveExtraFieldsByEntity(context, entityName, extraFieldsByEntity)
        // Runs after the save, once the new list is stored.
        Settings.setUpExtraFieldsDependenciesByEntity(context, entityName)
    }
}
