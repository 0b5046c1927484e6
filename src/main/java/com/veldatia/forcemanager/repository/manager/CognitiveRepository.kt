/*
 * Implements CognitiveRepositoryI by combining the remote cognitive client, the local literals
 * database and encrypted preferences from CognitiveRepositoryLocal, and the last location from
 * RepositoryManager. Literals, which are key/value texts, are downloaded for RepositoryConfig.lang
 * and cached in the DAO. The language saved in preferences marks the cache as filled for that
 * language. Hints live only in memory and are joined with action hints on read. The static client,
 * db and preferences manager are dereferenced with !!, so they must be set up before these methods
 * run.
 */
package com.veldatia.forcemanager.repository.manager

import com.veldatia.forcemanager.repository.R
import com.veldatia.forcemanager.repository.configuration.RepositoryConfig
import com.veldatia.forcemanager.repository.local.CognitiveRepositoryLocal
import com.veldatia.forcemanager.repository.local.models.Literal
import com.veldatia.forcemanager.repository.network.repositories.CognitiveRepositoryRemote
import com.veldatia.forcemanager.repository.network.responses.models.common.BaseResponse
import com.veldatia.forcemanager.repository.utils.logInfo
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CognitiveRepository (val configuration:RepositoryConfig):CognitiveRepositoryI {

    override fun getConfig(): RepositoryConfig {
        return this.configuration
    }

    override fun getConversation(s:String, responseId: String): Observable<BaseResponse> {
        val client = CognitiveRepositoryRemote.cognitiveClient!!
        // Mutates the shared configuration's device object in place, so every holder of this
        // config sees the new timestamp.
        this.configuration.device.timestamp = System.currentTimeMillis()/1000 //seconds
        return client.getConversation(s, RepositoryConfig.lang, this.configuration.device, responseId)
    }

    private var hints:List<String>?=null
    private var actionHints:List<String>?=null

    override fun getCurrentHints():List<String>? {
        return if(hints != null)
            // Example: hints [a, b] and actionHints [c] give [a, b, c]. While hints is null the
            // result is null, even if action hints are set.
            hints!!+(actionHints?: listOf())
        else null
    }

    override fun setCurrentHints(hints:List<String>?){
        this.hints = hints
    }

    override fun setCurrentActionHints(actionHints:List<String>?){
        this.actionHints = actionHints
    }

    override fun fetchHints() {
        // With no known location no request is sent, and the current hints stay unchanged.
        val location = RepositoryManager.locationRepository.getLastLocation()
        if (location != null) {
            val client = CognitiveRepositoryRemote.cognitiveClient!!
            // The response replaces hints on the main thread but leaves actionHints untouched.
            // Errors are only logged, and the subscription is not kept, so it cannot be cancelled.
            client.getHints(location.latitude.toString(), location.longitude.toString())
                .subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.doOnNext({hintResponse ->
                    hints = hintResponse.hints
                    logInfo(this, "received ${hintResponse.hints?.size?:"0"} hints" )
                })
                ?.subscribe({ }, { error -> logInfo(this, "hints request failed: ${error.message}") })
        }
    }

    /**
     * For each DAO emission this produces an inner Observable<Boolean>. The download inside the
     * map uses blockingFirst, so it blocks the thread on which the outer emission is delivered.
     */
    override fun fetchLiterals(): Observable<Observable<Boolean>> {
        return CognitiveRepositoryLocal.db!!
                .literalsDaoRx().map { dao ->
                    val local = getPref(R.string.pref_language).let {
                        // The cache counts as filled only when the stored language equals the
                        // current one, ignoring case; "ES" matches "es". An empty stored value
                        // always forces a download.
                        !it.isEmpty() && it.equals(RepositoryConfig.lang, true)
                    }
                    if(!local){
                        val client = CognitiveRepositoryRemote.cognitiveClient!!
                        client.getLiterals(RepositoryConfig.lang)!!
                            .map({response ->
                                val list = mutableListOf<Literal>()
                                response.keys.forEach { key_ ->
                                    list.add(Literal(key_, response[key_]!!))
                                }
                                // The language is recorded only when entries arrived, so an empty
                                // response leads to another download on the next fetch.
                                if(list.isNotEmpty())
                                    setPref(R.string.pref_language, RepositoryConfig.lang)
                                dao.getDao().insertLiterals(list)
                                // Emits false when literals were received and true for an empty
                                // response, the same value the cached branch gives.
                                return@map Observable.just(list.isEmpty())
                            })
                            .blockingFirst()
                    } else {
                        return@map Observable.just(true)
                    }
                }
    }

    /**
     * Fire-and-forget: it fills the cache from the server when the key is not stored locally but
     * returns nothing to the caller.
     */
    override fun getLiteralByKey(key: String) {
        CognitiveRepositoryLocal.db!!
            .literalsDaoRx().map{ dao ->
                val local = dao.getDao().getLiteral(key)
                if(local!=null){
                    return@map Observable.just(local)
                } else {
                    val client = CognitiveRepositoryRemote.cognitiveClient!!
                    client.getLiteralByKey(key, RepositoryConfig.lang)!!.map({response ->
                        if(response.keys.iterator().hasNext()){
                            // Only the first key of the response is stored, even if the response
                            // holds more.
                            val key_ = response.keys.iterator().next()
                            val liter = Literal(key_, response[key_]!!)
                            dao.getDao().insertLiteral(liter)
                            return@map Observable.just(liter)
                        }
                        // An empty response throws here; the error reaches the subscribe error
                        // handler below and is only logged.
                        throw NullPointerException()
                    }).blockingFirst()
                }
            }
            .subscribe({ }, { error -> logInfo(this, "literal lookup failed for $key: ${error.message}") })
    }

    /**
     * Blocks on the DAO stream and reads the database on the calling thread;
     * getLiteralByKeyAsyncObservable wraps it off the main thread.
     */
    override fun getLiteralByKeySync(key: String):String {
        var literal_ = CognitiveRepositoryLocal.db!!
            .literalsDaoRx().blockingFirst()
                .getDao().getLiteral(key)
        val value = literal_?.value
        // Example: a missing "title" returns "title_missing_key", while a blank key returns "".
        return value ?: if(key.isNotBlank()) key+"_missing_key" else ""
    }

    override fun getLiteralByKeyAsyncObservable(key: String): Observable<String> {
         // The lookup runs on the io scheduler, and the string is delivered on the main thread.
         return Observable.just(key)
             .subscribeOn(Schedulers.io())
             .map ({ getLiteralByKeySync(it) })
             .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Reports the number of deleted literal rows through the callback.
     */
    override fun cleanRepository(callback:CognitiveRepositoryI.RepositoryCallbacks) {
        CognitiveRepositoryLocal.db!!
            .literalsDaoRx().map{dao -> dao.getDao().deleteAll()}
            .doOnNext{num -> callback.repositoryRestartedOk(num)}
            .subscribe()
        // Runs without waiting for the deletion above. Clearing preferences also drops the stored
        // language, so the next fetchLiterals downloads again.
        CognitiveRepositoryLocal.preferencesManager!!
            .clean()
    }

    override fun setPref(rscString:Int, value:String){
        CognitiveRepositoryLocal.preferencesManager!!
            .setValue(rscString, value)
    }

    override fun getPref(rscString:Int):String{
        return CognitiveRepositoryLocal.preferencesManager!!
            .getValue(rscString)
    }
}
