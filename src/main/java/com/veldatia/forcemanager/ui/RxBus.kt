/*
 * Acts as a process-wide event bus keyed by string names. A subject is created the first time any
 * name is subscribed to or published to. Subscriptions are grouped under the owner object passed
 * in, so `unregister` with that owner disposes all of them together. Publishing reaches only those
 * subscribed at that moment, because nothing is replayed.
 */
package com.veldatia.forcemanager.ui

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.subjects.PublishSubject

object RxBus {
    const val MULTIVALUE_LIST_SELECT_BUS_SUBJECT = "MULTIVALUE_LIST_SELECT_BUS_SUBJECT"

    const val PERMISSIONS_DENIED_BUS_SUBJECT = "PERMISSIONS_DENIED_BUS_SUBJECT"
    const val PERMISSIONS_GRANTED_BUS_SUBJECT = "PERMISSIONS_GRANTED_BUS_SUBJECT"
    const val PERMISSIONS_DENIED_OP_BUS_SUBJECT = "PERMISSIONS_DENIED_OP_BUS_SUBJECT"
    const val PERMISSIONS_GRANTED_FLOATING_BUTTON_BUS_SUBJECT = "PERMISSIONS_GRANTED_FLOATING_BUTTON_BUS_SUBJECT"

    const val EVENT_CONNECTION_CHANGED = "EVENT_CONNECTION_CHANGED"

    const val SELECT_TAB_BUS_SUBJECT = "SELECT_TAB_BUS_SUBJECT"

    /**
     * Subjects are never removed, so each name keeps one subject for the life of the process.
     */
    private val sSubjectMap = hashMapOf<String, PublishSubject<Any>>()
    private val sSubscriptionsMap = hashMapOf<Any, CompositeDisposable>()

    /**
     * `getOrPut` returns the existing subject for a key, so publishers and subscribers of the same
     * name share one subject.
     */
    private fun getSubject(subjectKey: String) = sSubjectMap.getOrPut(subjectKey,
            {
                PublishSubject.create<Any>().apply {
                    subscribeOn(AndroidSchedulers.mainThread())
                }
            })

    private fun getCompositeDisposable(lifecycle: Any) = sSubscriptionsMap.getOrPut(lifecycle, { CompositeDisposable() })

    @JvmStatic
    fun subscribe(
            subject: String,
            lifecycle: Any,
            action: Consumer<Any>
    ) {
        // Stream errors are only printed, not passed to the caller.
        getCompositeDisposable(lifecycle).add(
                getSubject(subject).subscribe(action,
                {
                    it.printStackTrace()
                }))
    }

    @JvmStatic
    fun unregister(lifecycle: Any) {
        // The owner's group is removed as well as disposed; a later `subscribe` with the same
        // owner then gets a new group.
        sSubscriptionsMap.remove(lifecycle)?.dispose()
    }

    @JvmStatic
    fun publish(subject: String, message: Any) {
        getSubject(subject).apply {
            onNext(message)
        }
    }
}
