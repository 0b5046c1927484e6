/*
 * Wires the repository layer together: local storage, the remote client with a single shared model
 * repository, and the session token. init blocks the calling thread until the login observable
 * emits, then stores the resulting token on the remote client. A failed or empty login falls back
 * to a Token built from an empty string. initFromMainProject sets the environment before init and
 * then starts fetching literals in the background.
 */
package com.veldatia.forcemanager.repository.manager

import android.content.Context
import android.util.Log
import com.veldatia.forcemanager.repository.configuration.RepositoryConfig
import com.veldatia.forcemanager.repository.local.CognitiveRepositoryLocal
import com.veldatia.forcemanager.repository.location.LocationRepository
import com.veldatia.forcemanager.repository.network.clients.CognitiveClient
import com.veldatia.forcemanager.repository.network.repositories.CognitiveRepositoryRemote
import com.veldatia.forcemanager.repository.network.responses.models.common.Token
import io.reactivex.Observable

object RepositoryManager {

    var modelRepository: CognitiveRepositoryI? = null
    val locationRepository = LocationRepository()

    fun init(context: Context, config: RepositoryConfig) {
        CognitiveRepositoryLocal.init(context)
        CognitiveRepositoryRemote.init(context, repository = getCognitiveRepositoryInstance(config))
        val token = CognitiveRepositoryRemote.cognitiveClient!!.newToken.onErrorReturnItem(Token("")).blockingFirst(Token("")).token
        CognitiveRepositoryRemote.cognitiveClient!!.setToken(token!!)
    }

    private fun getCognitiveRepositoryInstance(config: RepositoryConfig): CognitiveRepositoryI {
        // Created on the first call only; later calls reuse it and ignore the new config.
        if (modelRepository == null) modelRepository = CognitiveRepository(config)
        return modelRepository!!
    }

    fun initFromMainProject(context: Context, config: RepositoryConfig, environment: String) {
        CognitiveClient.environment = environment
        RepositoryManager.init(context, config)
        // Subscribed without a consumer, so the outcome is only logged.
        modelRepository?.fetchLiterals()
                ?.onErrorReturnItem(Observable.just(false))
                ?.doOnError { Log.e(javaClass.simpleName, "onError fetching literals") }
                ?.doOnComplete { Log.d(javaClass.simpleName, "onComplete fetching literals") }
                ?.subscribe()
    }
}
