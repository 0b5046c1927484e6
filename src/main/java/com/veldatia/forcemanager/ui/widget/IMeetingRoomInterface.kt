package com.veldatia.forcemanager.ui.widget

/**
 * Implemented by views that offer a join-meeting button and show progress while connecting.
 */
interface IMeetingRoomInterface {
    /**
     * Indicates if we must render button
     */
    fun showButton(show: Boolean)
    /**
     * Indicates if we must render progressBar while starting connection to room
     */
    fun showJoiningMeeting(mustShow : Boolean)
}
