/*
 * Callbacks a task posts to the main thread when it starts, succeeds or fails.
 */
package com.veldatia.forcemanager.client.task.base;

public interface BaseTaskExecutorListener {
    void initTask(BaseTaskExecutor task);
    void successTask(BaseTaskExecutor task);
    void errorTask(BaseTaskExecutor task, Exception e);
}
