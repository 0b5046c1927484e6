/*
 * Turns content-change callbacks into debounced listener calls on the Android main thread, using
 * an RxJava Observable whose emitter is captured only when the channel is subscribed.
 */
package com.veldatia.forcemanager.observers

import android.database.ContentObserver
import android.net.Uri
import android.os.Handler

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter

import java.util.concurrent.TimeUnit

class CacheContentObserver(var handler: Handler) : ContentObserver(handler) {

    private var globalEmitter: ObservableEmitter<String>? = null
    private var channel: Observable<String>? = null

    override fun onChange(selfChange: Boolean) {
        onChange(selfChange, null)
    }

    override fun onChange(selfChange: Boolean, uri: Uri?) {
        // The emitted value is ignored, and before setLister subscribes the channel the emitter is
        // null, so changes are dropped.
        globalEmitter?.onNext("")
    }

    fun setLister(lister: OnChangeView) {
        // Only the first listener passed is used, because later calls find the channel already
        // built and leave it as it is.
        if (channel == null) {
            // Collapse bursts of changes into a single notification on the main thread
            channel = Observable.create<String> { emitter ->
                globalEmitter = emitter
            }.debounce(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).doOnNext { lister.onChange()  }
            channel?.subscribe()
        }

    }


    interface OnChangeView {
        fun onChange()
    }


}
