/*
 * Keeps one shared cognitive client for the process, chosen at init: a mocked client needing only
 * a context, or a real one needing the context and a repository.
 */
package com.veldatia.forcemanager.repository.network.repositories

import android.content.Context
import com.veldatia.forcemanager.repository.manager.CognitiveRepositoryI
import com.veldatia.forcemanager.repository.network.clients.CognitiveClient
import com.veldatia.forcemanager.repository.network.clients.CognitiveClientI
import com.veldatia.forcemanager.repository.network.clients.CognitiveMockedCognitiveClient

object CognitiveRepositoryRemote {
    @JvmStatic
    var cognitiveClient: CognitiveClientI ?= null
        private set

    /**
     * Each call replaces the previous client, and only this method can set it.
     */
    fun init(context: Context, isMocked: Boolean = false, repository:CognitiveRepositoryI? = null){
        cognitiveClient = if(isMocked){
            CognitiveMockedCognitiveClient(context)
        }else{
            CognitiveClient(context, repository!!)
        }
    }
}
