/*
 * Empty open base type for the data that every BaseScene exposes.
 */
package com.veldatia.forcemanager.repository.network.responses.models.scenes.base

open class BaseSceneData
