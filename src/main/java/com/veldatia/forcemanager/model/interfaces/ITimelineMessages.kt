/*
 * Lets a caller read and set how many timeline messages an object counts.
 */
package com.veldatia.forcemanager.model.interfaces

interface ITimelineMessages {
    fun getTimelineMessagesNumber(): Int
    fun setTimelineMessagesNumber(messagesNumber: Int)
}
