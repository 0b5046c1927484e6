/*
 * Base for tasks that are handed to a ThreadExecutor and report to a single listener on the main
 * thread. processTask picks one of three paths from offline mode, the force flag and the
 * subclass's cache hooks: hand the task to the executor, finish at once, or report success without
 * doing any work. The protected notify methods post initTask, successTask or errorTask through the
 * MainThreadImpl. notifyFinish also stores the success time per task name via TaskInterval, which
 * lastTimeSuccessExecuted reads back. The executor and the main thread must be set before
 * processTask, as neither is null-checked.
 */
package com.veldatia.forcemanager.client.task.base;

import android.content.Context;
import android.util.Log;

import com.veldatia.forcemanager.shareProjectClasses.Interactor;
import com.veldatia.forcemanager.shareProjectClasses.MainThreadImpl;
import com.veldatia.forcemanager.shareProjectClasses.ThreadExecutor;

import java.util.concurrent.Future;

public abstract class BaseTaskExecutor implements Interactor {


    protected BaseTaskExecutorListener listener;
    private ThreadExecutor threadExecutor;

    private Runnable runnable;

    /**
     * Set only by setForceDownload and never cleared after a run, so a forced task stays forced on
     * later processTask calls until it is reset.
     */
    private boolean force;
    protected boolean isOfflineMode = false;
    /**
     * Turned true by postSuccess and notifyError and never set back to false in this class.
     */
    private boolean isFinish = false;

    private MainThreadImpl mainThread;
    protected Context context;

    /**
     * One preferences file shared by every task and keyed by getTaskName, so two tasks with the
     * same name share one timestamp.
     */
    protected static final String LAST_TIME_FILE = "lastTimeTask";


    protected BaseTaskExecutor(Context context) {
        this.context = context;
    }

    public BaseTaskExecutorListener getListener() {
        return listener;
    }

    public void setListener(BaseTaskExecutorListener listener) {
        this.listener = listener;
    }

    public ThreadExecutor getThreadExecutor() {
        return threadExecutor;
    }

    public void setThreadExecutor(ThreadExecutor threadExecutor) {
        this.threadExecutor = threadExecutor;
    }


    public void setOfflineMode(boolean offlineMode) {
        isOfflineMode = offlineMode;
    }

    public MainThreadImpl getMainThread() {
        return mainThread;
    }

    public void setMainThread(MainThreadImpl mainThread) {
        this.mainThread = mainThread;
    }

    /**
     * Example: online, cache on, force false, needUpdate false: the first condition fails and
     * offline is false, so postSuccess reports success and nothing runs.
     */
    public void processTask(){
        Log.d("MapDataProcess","MapDataProcess  processTask--> ");
        // Without cache the task always runs; with cache only when forced or stale and not already running
        if(!isOfflineMode && (!cacheEnable() || ((force || needUpdate()) && !isRunning()))){
            threadExecutor.run(this);
        } else if (isOfflineMode) {
            // Offline mode stores the current time as a success when caching is on, then reports
            // success without running anything.
            notifyFinish();
        } else {
            // Skipped because fresh or already running: report success without touching the stored time
            postSuccess();
        }
    }

    public boolean isFinish() {
        return isFinish;
    }

    @Override
    public Runnable getRunnable() {
        return runnable;
    }



    @Override
    public void setRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void setProcess(Future<?> process) {
    }

    protected long lastTimeSuccessExecuted(){
        // Returns -1 when this task has never stored a time.
        return TaskInterval.getLastTimeSuccessExecuted(context, LAST_TIME_FILE, getTaskName());
    }

    protected void notifyInit(){
        mainThread.post(() -> {
            // Copying the field first keeps the null check and the call on the same object, even
            // if setListener runs between them.
            BaseTaskExecutorListener currentListener = listener;
            if(currentListener != null){
                currentListener.initTask(BaseTaskExecutor.this);
            }
        });
    }

    protected void notifyFinish(){
        if(cacheEnable()){
            TaskInterval.setLastTimeSuccessExecuted(context, LAST_TIME_FILE, getTaskName(), System.currentTimeMillis());
        }
        postSuccess();
    }

    private void postSuccess(){
        isFinish = true;
        mainThread.post(() -> {
            BaseTaskExecutorListener currentListener = listener;
            if(currentListener != null) {
                currentListener.successTask(BaseTaskExecutor.this);
            }
        });
    }

    protected void notifyError(Exception e){
        isFinish = true;
        mainThread.post(() -> {
            BaseTaskExecutorListener currentListener = listener;
            if(currentListener != null){
                currentListener.errorTask(BaseTaskExecutor.this,e);
            }
        });
    }
    public void setForceDownload(boolean pForce){
        this.force = pForce;
    }

    /**
     * Get the task name to be executed
     */
    public abstract String getTaskName();

    /**
     * Return if this task have use cache
     */
    public abstract boolean cacheEnable();


    /**
     * Return if the task needs be updated
     */
    protected abstract boolean needUpdate();

    /**
     * Return if the task is now running
     */
    public abstract boolean isRunning();

    public abstract Object getResult();
}
