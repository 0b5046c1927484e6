package com.veldatia.forcemanager.client.rest

/**
 * Unread conversation messages since a time: the total and, per entity type name, the ids of the
 * entities with unread messages.
 */
data class ResponseTimelineUnreadMessages(
    val count: Int = 0,
    val entities: Map<String, List<Long>>? = null
)
