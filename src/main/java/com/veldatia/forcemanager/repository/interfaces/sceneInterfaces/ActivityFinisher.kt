package com.veldatia.forcemanager.repository.interfaces.sceneInterfaces

/**
 * Marks a scene after which the assistant screen closes.
 */
interface ActivityFinisher
