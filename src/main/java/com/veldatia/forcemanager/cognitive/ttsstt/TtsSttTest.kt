/*
 * Contract for starting speech recognition whose recognised text arrives as an Observable of
 * strings.
 */
package com.veldatia.forcemanager.cognitive.ttsstt

import io.reactivex.Observable

interface TtsSttTest {
    fun startListening(): Observable<String>
}
