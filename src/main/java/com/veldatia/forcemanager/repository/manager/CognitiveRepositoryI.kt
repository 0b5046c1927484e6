/*
 * Contract for the cognitive repository: conversation requests, in-memory hints, and literal
 * lookup in blocking, async and fire-and-forget forms. It also stores preferences keyed by string
 * resource ids and extends BaseRepository.
 */
package com.veldatia.forcemanager.repository.manager

import com.veldatia.forcemanager.repository.configuration.RepositoryConfig
import com.veldatia.forcemanager.repository.network.responses.models.common.BaseResponse
import io.reactivex.Observable

interface CognitiveRepositoryI:BaseRepository {

    interface RepositoryCallbacks{
        /**
         * Receives the number of literal rows deleted by cleanRepository.
         */
        fun repositoryRestartedOk(deletedRows:Int)
    }

    fun getConfig():RepositoryConfig

    fun getCurrentHints():List<String>?

    fun setCurrentHints(hints:List<String>?)

    fun setCurrentActionHints(hints:List<String>?)

    fun getConversation(s:String, responseId:String):Observable<BaseResponse>

    fun fetchHints()

    /**
     * The inner observable reports true when nothing was downloaded and stored.
     */
    fun fetchLiterals():Observable<Observable<Boolean>>

    fun getLiteralByKey(key:String)

    fun getLiteralByKeySync(key:String):String

    fun getLiteralByKeyAsyncObservable(key: String):Observable<String>

    fun cleanRepository(callback: RepositoryCallbacks)

    fun setPref(rscString:Int, value: String)

    fun getPref(rscString: Int):String
}
