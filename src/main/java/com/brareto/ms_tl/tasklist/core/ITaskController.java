/*
 * Listeners are added together with a task and removed by listener alone. clear drops everything.
 */
package com.brareto.ms_tl.tasklist.core;

/**
 * 任务管理：相同的任务只执行一次，结果分发给所有监听
 */
public interface ITaskController {
    void addTask(ITask taskInfo, ITaskProcessListener listener);

    void removeTask(ITaskProcessListener listener);

    Object getTaskResult(ITask task);

    void clear();
}
