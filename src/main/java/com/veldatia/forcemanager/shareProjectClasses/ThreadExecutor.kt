/*
 * Wraps each interactor in a FutureTask and runs it on one static four-thread pool shared by every
 * instance.
 */
package com.veldatia.forcemanager.shareProjectClasses

import java.util.concurrent.FutureTask
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Runs interactors on a shared thread pool. A task still waiting in the queue can be cancelled.
 */
class ThreadExecutor : Executor {

    override fun run(interactor: Interactor) {
        val task = FutureTask<Unit>({ interactor.run() }, Unit)
        // The task is stored on the interactor so that cancel can later remove it from the queue.
        interactor.setRunnable(task)
        interactor.setProcess(task)
        pool.execute(task)
    }

    override fun cancel(interactor: Interactor): Boolean {
        val runnable = interactor.runnable ?: return false
        // Returns false once the task has started; running tasks are not interrupted.
        return pool.remove(runnable)
    }

    companion object {
        private const val POOL_SIZE = 4
        private const val KEEP_ALIVE_SECONDS = 60L

        /**
         * Fixed at four threads with an unbounded queue. Idle threads end after 60 seconds.
         */
        private val pool = ThreadPoolExecutor(
            POOL_SIZE, POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, LinkedBlockingQueue()
        ).apply { allowCoreThreadTimeOut(true) }
    }
}
