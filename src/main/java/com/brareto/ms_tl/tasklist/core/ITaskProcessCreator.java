/*
 * Creates a processor that runs one task, reports to a listener and can be stopped.
 */
package com.brareto.ms_tl.tasklist.core;

public interface ITaskProcessCreator {
    ITaskProcessor createProcessor();

    interface ITaskProcessor<T, R> {
        void process(T task, ITaskProcessListener<R> listener);

        void stop();
    }
}
