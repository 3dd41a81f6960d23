/*
 * Runs submitted work one task at a time on one daemon thread named "ms_tl-serial". A daemon
 * thread does not keep the process alive.
 */
package com.brareto.ms_tl.tasklist.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 单线程串行执行；stop 后再次 execute 会新建线程
 */
public class ThreadExecutorSerial {
    private ExecutorService executor;

    public synchronized void execute(Runnable runnable) {
        // A missing or shut-down executor is replaced, so execute works again after stop.
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor(r -> {
                Thread t = new Thread(r, "ms_tl-serial");
                t.setDaemon(true);
                return t;
            });
        }
        executor.execute(runnable);
    }

    public synchronized void stop() {
        if (executor != null) {
            // shutdownNow interrupts the running task and drops queued ones. Both methods are
            // synchronized, so execute cannot race a stop.
            executor.shutdownNow();
            executor = null;
        }
    }
}
