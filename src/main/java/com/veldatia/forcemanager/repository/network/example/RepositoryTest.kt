/*
 * Starts a live round trip to the cognitive service when the activity is created: it registers a
 * real client built from a fixed test configuration, sends one conversation request, and for each
 * response sends a follow-up request.
 */
package com.veldatia.forcemanager.repository.network.example

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.veldatia.forcemanager.repository.configuration.RepositoryConfig
import com.veldatia.forcemanager.repository.manager.CognitiveRepository
import com.veldatia.forcemanager.repository.network.repositories.CognitiveRepositoryRemote
import com.veldatia.forcemanager.repository.network.requests.Device
import io.reactivex.schedulers.Schedulers

class RepositoryTest: AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var config = RepositoryTestConfig()
        // This must run before cognitiveClient is read, since it is null until init; with isMocked
        // left false a real client is built, which needs this repository.
        CognitiveRepositoryRemote.init(this, repository = CognitiveRepository(config))
        CognitiveRepositoryRemote.cognitiveClient!!.getConversation("Dame información del contacto Marta Ruiz", RepositoryConfig.lang, config.device, "Test")
            .doOnNext{
                it.conversation
                // This inner chain has no subscribeOn, so it starts on whichever thread delivers
                // the outer response.
                CognitiveRepositoryRemote.cognitiveClient!!.getConversation("Primero", RepositoryConfig.lang, config.device, "Test")
                    .doOnNext {
                        it.conversation
                    }.subscribe()
            }
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    inner class RepositoryTestConfig: RepositoryConfig {
        override var device: Device = Device("2.12952", "41.391433", "Europe/Madrid")
    }
}
