package com.veldatia.forcemanager.repository.interfaces.sceneInterfaces

/**
 * Marks a scene that puts the assistant on hold (it stops listening).
 */
interface Holdable
