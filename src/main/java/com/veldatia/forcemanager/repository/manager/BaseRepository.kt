/*
 * Empty marker interface that is the common supertype of LocationRepository and
 * CognitiveRepositoryI.
 */
package com.veldatia.forcemanager.repository.manager

interface BaseRepository {

}
