package com.veldatia.forcemanager.repository.interfaces.sceneInterfaces

/**
 * Marks a scene that asks the user for a written comment.
 */
interface Inputable
