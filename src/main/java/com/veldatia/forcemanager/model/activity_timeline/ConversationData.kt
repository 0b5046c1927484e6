package com.veldatia.forcemanager.model.activity_timeline

/**
 * Data related to a conversation, such as the activity subtype, activity type and related entity name.
 */
interface ConversationData {
    /**
     * getConversationData returns one of Conversation's five optional data fields through this
     * interface.
     */
    fun getActivitySubtype(): Int
    fun getActivityTypeSFMId(): Int
    fun getActivityTypeSFMName(): String
    fun getRelatedEntityName(): String
}
