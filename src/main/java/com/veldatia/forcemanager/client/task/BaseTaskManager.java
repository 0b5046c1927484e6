/*
 * Runs BaseTaskExecutor tasks through one shared manager, keyed by task name. A second request for
 * a name that is still pending gets the pending executor back instead of starting another. The
 * manager sets itself as each task's listener. It drops the task from the map when the task
 * succeeds or fails, and forwards init, success and error events to every registered
 * BaseTaskManagerExecutorListener. The thread executor and main thread are copied from
 * BasePresenter's static fields once, in the constructor.
 */
package com.veldatia.forcemanager.client.task;

import com.veldatia.forcemanager.client.task.base.BaseTaskExecutor;
import com.veldatia.forcemanager.client.task.base.BaseTaskExecutorListener;
import com.veldatia.forcemanager.shareProjectClasses.MainThreadImpl;
import com.veldatia.forcemanager.shareProjectClasses.ThreadExecutor;
import com.veldatia.forcemanager.ui.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BaseTaskManager implements BaseTaskExecutorListener {

    private static BaseTaskManager                        instance;
    /**
     * Maps task name to the executor currently tracked; an entry is added when a task starts and
     * removed by successTask or errorTask.
     */
    private static HashMap<String, BaseTaskExecutor> baseTaskExecutorList = new HashMap<>();
    public static  ThreadExecutor                         threadExecutor;
    public static  MainThreadImpl                         mainThread;
    public List<BaseTaskManagerExecutorListener> listener = new ArrayList<>();

    public BaseTaskManager() {
        threadExecutor = BasePresenter.threadExecutor;
        mainThread = BasePresenter.mainThread;

    }

    public static BaseTaskManager getInstance() {
        if (instance == null) {
            instance = new BaseTaskManager();
        }
        return instance;
    }

    /**
     * A tracked executor with the same name that has finished gets its listener told again:
     * success if it has a result, otherwise an error carrying a Timeout exception. The new
     * executor then replaces it and starts. A tracked executor that is still running is returned
     * and the new one is dropped. So two calls for the same name while the first runs start only
     * the first, and callers must use the returned executor.
     */
    public BaseTaskExecutor executeTask(BaseTaskExecutor baseTaskExecutor) {
        baseTaskExecutor.setListener(this);
        BaseTaskExecutor baseTaskExecutorFound = baseTaskExecutorList.get(baseTaskExecutor.getTaskName());

        if (baseTaskExecutorFound != null && baseTaskExecutorFound.isFinish()) {
            if(baseTaskExecutorFound.getResult() != null) {
                baseTaskExecutorFound.getListener().successTask(baseTaskExecutorFound);
            }else{
                baseTaskExecutorFound.getListener().errorTask(baseTaskExecutorFound, new Exception("Timeout"));
            }
            baseTaskExecutorFound = null;
        }
        if (baseTaskExecutorFound == null) {
            baseTaskExecutorList.put(baseTaskExecutor.getTaskName(), baseTaskExecutor);
            baseTaskExecutor.setMainThread(mainThread);
            baseTaskExecutor.setThreadExecutor(threadExecutor);

            baseTaskExecutor.processTask();
        } else {
            baseTaskExecutor = baseTaskExecutorFound;
        }
        return baseTaskExecutor;
    }

    @Override
    public void initTask(BaseTaskExecutor task) {
        for (BaseTaskManagerExecutorListener listener : this.listener) {
            listener.initTask(task);
        }
    }

    @Override
    public void successTask(BaseTaskExecutor task) {
        baseTaskExecutorList.remove(task.getTaskName());
        for (BaseTaskManagerExecutorListener listener : this.listener) {
            listener.successTask(task);
        }
    }

    @Override
    public void errorTask(BaseTaskExecutor task, Exception exception) {
        baseTaskExecutorList.remove(task.getTaskName());
        for (BaseTaskManagerExecutorListener listener : this.listener) {
            listener.errorTask(task, exception);
        }
    }

    public List<BaseTaskManagerExecutorListener> getListener() {
        return listener;
    }

    /**
     * A listener already in the list, as judged by equals, is not added twice.
     */
    public void setListener(BaseTaskManagerExecutorListener listener) {
        if (!this.listener.contains(listener)) {
            this.listener.add(listener);
        }
    }

    public void removeListener(BaseTaskManagerExecutorListener listener) {
        this.listener.remove(listener);
    }
    public interface BaseTaskManagerExecutorListener {
        void initTask(BaseTaskExecutor task);

        void successTask(BaseTaskExecutor task);

        void errorTask(BaseTaskExecutor task, Exception exception);
    }
}
