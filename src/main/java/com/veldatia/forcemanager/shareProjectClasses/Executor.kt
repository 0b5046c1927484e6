/*
 * Runs an Interactor and cancels one, with cancel returning a Boolean.
 */
package com.veldatia.forcemanager.shareProjectClasses

interface Executor {
    fun run(interactor: Interactor)
    fun cancel(interactor: Interactor): Boolean
}
