/*
 * Thread pool fixed at a single worker, so submitted tasks run one after another in submission
 * order. The unbounded LinkedBlockingQueue makes tasks wait rather than be rejected for lack of
 * room. The 120-second keep-alive has no effect unless core threads are allowed to time out,
 * because the core and maximum sizes are equal.
 */
package com.veldatia.forcemanager2.ui.adapter;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Functionality: Executes only one thread at a time.
 */
public class AdapterThreadExecutor extends ThreadPoolExecutor {
    private static final int CORE_POOL_SIZE = 1;
    private static final int MAX_POOL_SIZE = 1;
    private static final int KEEP_ALIVE_TIME = 120;
    private static final TimeUnit TIME_UNIT = TimeUnit.SECONDS;
    private static final BlockingQueue<Runnable> WORK_QUEUE =
            new LinkedBlockingQueue<>();

    public AdapterThreadExecutor() {
        super(
                CORE_POOL_SIZE,
                MAX_POOL_SIZE,
                KEEP_ALIVE_TIME,
                TIME_UNIT,
                WORK_QUEUE
        );
    }
}
