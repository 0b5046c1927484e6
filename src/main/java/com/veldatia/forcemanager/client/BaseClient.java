/*
 * Base class for background requests. execute() hands the instance to a ThreadExecutor, and the
 * subclass's run() does the work there. Each notify method posts a listener callback onto the main
 * thread through MainThreadImpl. The Runnable and Future held through the Interactor setters are
 * kept for the executor, and cancel(boolean) also cancels that Future when one is set. A cancel
 * flag is set by cancel() and cleared only by resetCancelStatus(); while it is set, a finish
 * becomes an error callback, and error and progress callbacks are dropped.
 */
package com.veldatia.forcemanager.client;

import com.veldatia.forcemanager.shareProjectClasses.Interactor;
import com.veldatia.forcemanager.shareProjectClasses.MainThreadImpl;
import com.veldatia.forcemanager.shareProjectClasses.ThreadExecutor;

import java.util.concurrent.Future;

public abstract class BaseClient<T> implements Interactor{


	protected static final String TAG_RESULTS = "Result";
	protected BaseClientListener listener;
	private Future<?> process;
    private Runnable runnable;
	private boolean isCancel = false;
    private ThreadExecutor threadExecutor;
    protected MainThreadImpl mainThread;

	protected BaseClient(ThreadExecutor threadExecutor, MainThreadImpl mainThread) {
		this.threadExecutor = threadExecutor;
		this.mainThread = mainThread;
	}

    public void execute() {
		this.threadExecutor.run(this);
	}

    @Override
    public Runnable getRunnable() {
        return runnable;
    }

    @Override
    public void setRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

	public void setListener(BaseClientListener listener) {
		this.listener = listener;
	}

	protected void notifyInit() {
		// The listener is read when the posted task runs, not when it is posted, so a listener set
		// or cleared in between takes effect.
		this.mainThread.post(() -> {
			if(listener != null)
				listener.initClient(BaseClient.this);
		});
	}

	/**
	 * A finish after cancel() still reaches the listener, but as an error with the message
	 * "Process Canceled".
	 */
	protected void notifyFinish() {
		if(!isCancel)
			this.mainThread.post(() -> {
				if(listener != null)
					listener.successClient(BaseClient.this, getResult());
			});
		else
			this.mainThread.post(() -> {
				if(listener != null)
					listener.errorClient(BaseClient.this, new Exception("Process Canceled"));
			});
	}

	/**
	 * Unlike notifyFinish, this drops the error entirely once the flag is set.
	 */
	protected void notifyError(final Exception exception) {
		if(!isCancel)
			this.mainThread.post(() -> {
				if(listener != null)
					listener.errorClient(BaseClient.this, exception);
			});
	}

	protected void notifyProgress(int percentage, int total) {
		if(!isCancel)
			this.mainThread.post(() -> {
				if(listener != null)
					listener.progressClient(BaseClient.this, percentage, total);
			});
	}

	public abstract T getResult();

	public boolean isCancel() {
		return isCancel;
	}

	/**
	 * The flag stays set after cancel(). Call this before reusing the same instance, or every
	 * later finish becomes a "Process Canceled" error.
	 */
	public void resetCancelStatus(){
		this.isCancel = false;
	}

	/**
	 * The flag is set before the executor is asked to cancel, so a run already under way still has
	 * its finish turned into an error. The return value is whatever the executor reports.
	 */
	public boolean cancel() {
		isCancel = true;
		return threadExecutor.cancel(this);
	}

    /**
     * b goes to Future.cancel, where true allows the running thread to be interrupted. The plain
     * cancel() runs afterwards in every case.
     */
    public boolean cancel(boolean b) {
        if(process != null)
            process.cancel(b);
        return cancel();
    }

    @Override
    public void setProcess(Future<?> process) {
        this.process = process;
    }



	public interface BaseClientListener<T> {
		void initClient(BaseClient client);
		void successClient(BaseClient client, T result);
		void errorClient(BaseClient client, Exception e);
		void progressClient(BaseClient client, int percentage, int total);
	}

}
