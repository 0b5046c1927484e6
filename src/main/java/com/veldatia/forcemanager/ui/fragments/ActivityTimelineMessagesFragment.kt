/*
 * Adapts the timeline messages screen to activity entities. It reads a subtype and a server
 * subtype from the fragment arguments and uses them to find the cached model and to name the
 * entity when counting unread messages. It also clears that model's unread count in local storage.
 */
package com.veldatia.forcemanager.ui.fragments

import android.os.Bundle

import com.veldatia.forcemanager.managers.ForceManagerEntityManager
import com.veldatia.forcemanager.model.Activities
import com.veldatia.forcemanager.model.cache.EntitiesCache
import com.veldatia.forcemanager.model.interfaces.IModel

class ActivityTimelineMessagesFragment : TimelineMessagesFragment() {

    /**
     * Both values stay -1 when there are no arguments or a key is absent. getArgs fills them in
     * after the superclass has read its own arguments.
     */
    var entitySubtype = -1
    var entityServerSubtype = -1

    override fun getArgs() {
        super.getArgs()

        val args = arguments

        args?.apply {
            entitySubtype = getInt("entitySubType", -1)
            entityServerSubtype = getInt("entityServerSubtype", -1)
        }
    }

    override fun getEntityTypeOrSubType(): Int {
        return entityServerSubtype
    }

    override fun getModel(): IModel? {
        return EntitiesCache.getByServerId(context, entityType, entityId.toString(), entitySubtype.toString())
    }

    override fun setReadConversationInLocal() {
        // When the cache has no match nothing changes; otherwise the counter is set to zero and
        // the entity is written back through the cache.
        val activities = getModel() as Activities?
        if (activities != null) {
            activities.timelineUnreadMessages = 0

            // Update in data.
            EntitiesCache.createEntity(context, activities as IModel, true)
        }
    }

    override fun getEntityTypeNameForUnreadTimelineMessages(): String {
        // Only server subtypes 15 and 23 are named by the subtype itself; any other value,
        // including the default -1, falls back to entityType.
        return when (entityServerSubtype) {
            15, 23 -> {
                ForceManagerEntityManager.getB4EntityName(entityServerSubtype)
            }
            else -> {
                ForceManagerEntityManager.getB4EntityName(entityType)
            }
        }
    }

}
