/*
 * Scene data for detail scenes, which adds a required entity typed as BaseEntity.
 */
package com.veldatia.forcemanager.repository.network.responses.models.scenes.base

import com.veldatia.forcemanager.repository.network.responses.models.entities.BaseEntity

abstract class BaseDetailSceneData : StandardSceneData(){
    abstract val entity: BaseEntity
}
