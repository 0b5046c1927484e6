package com.veldatia.forcemanager.repository.interfaces.sceneInterfaces

/**
 * Scene or entity the assistant can call.
 */
interface PhoneCallable {
    fun getPhone(): String
}
