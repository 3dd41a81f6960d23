/*
 * A unit of work whose result is stored on the task itself. isSameTask decides which requests
 * count as duplicates.
 */
package com.brareto.ms_tl.tasklist.core;

public interface ITask {
    Object getTaskResult();

    void setTaskResult(Object result);

    //没有监听时是否释放结果
    boolean isAutoRelease();

    void release();

    boolean isSameTask(ITask task);

    ITaskProcessCreator getTaskProcess();
}
