/*
 * Serializable holder exposing a nullable name and id with no setters.
 */
package com.veldatia.forcemanager.model

import java.io.Serializable

class VideoCallParticipant : Serializable {
    fun getName() = name
    fun getId() = id

    private var name : String? = null
    private var id : String? = null

}
