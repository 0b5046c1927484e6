/*
 * Abstraction for posting a Runnable, with implementations deciding where it runs.
 */
package com.veldatia.forcemanager.shareProjectClasses

interface MainThread {
    fun post(runnable: Runnable)
}
