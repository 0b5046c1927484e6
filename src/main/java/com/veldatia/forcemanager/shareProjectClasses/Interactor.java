/*
 * Contract for a unit of work that stores its Runnable and the Future of its submitted task.
 */
package com.veldatia.forcemanager.shareProjectClasses;

import java.util.concurrent.Future;

public interface Interactor {

    void setProcess(Future<?>  future);
    void setRunnable(Runnable runnable);
    void run();
    Runnable getRunnable();

}
