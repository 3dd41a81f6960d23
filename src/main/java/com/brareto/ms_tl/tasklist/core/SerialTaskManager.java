/*
 * Runs tasks one at a time and fans each task's callbacks out to every listener attached to it.
 * addTask finds or creates the wrapper for a task, matching by ITask.isSameTask, and attaches the
 * listener. Unless the task has already finished, it queues a processor wrapper.
 * executeNextProcessor moves the head of the pending list into curRunningProcessor and hands it to
 * the serial executor. The processor's callbacks reach the notify methods directly on the main
 * thread, or through ThreadUtils.runOnUiThread otherwise; those methods update the status, inform
 * the listeners and start the next queued task. removeTask detaches a listener, and when the last
 * one leaves, the task is stopped or dequeued and usually released.
 */
package com.brareto.ms_tl.tasklist.core;

import com.brareto.utils_standard.util.ThreadUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class SerialTaskManager implements ITaskController{
    /**
     * Every tracked task, including successes kept for later result lookups; membership is tested
     * with InnerTaskWrap.equals, so two ITask objects for the same work share one entry.
     */
    List<InnerTaskWrap> taskList = new ArrayList<>();
    /**
     * FIFO queue of processors that have not been handed to the executor yet.
     */
    List<InnerProcessorWrap> pendingProcessorList = new ArrayList<>();
    ThreadExecutorSerial videoSerialExecutor = new ThreadExecutorSerial();

    /**
     * At most one processor runs at a time; null means idle, which is the only state in which
     * executeNextProcessor starts another.
     */
    InnerProcessorWrap curRunningProcessor;

    /**
     * A task already executing or queued falls through every branch, so the new listener just
     * waits for that run's callbacks; a success replies only to this listener, because earlier
     * listeners were already told.
     */
    private void startProcesor(InnerTaskWrap taskWrap,ITaskProcessListener listener){
        if(taskWrap.status == InnerTaskWrap.TASK_STATUS_SUCESS) {//已经成功
            listener.onSucess(taskWrap.taskInfo.getTaskResult());
            return;
        }
        if(taskWrap.status == InnerTaskWrap.TASK_STATUS_FAIL) {//已经失败,而且不允许再执行
            listener.onFail(InnerTaskWrap.TASK_STATUS_FAIL, "");
            return;
        }
        if(taskWrap.status == InnerTaskWrap.TASK_STATUS_DEFAULT || taskWrap.status == InnerTaskWrap.TASK_STATUS_STOP) {//等待执行
            // Marked executing when queued, so a repeat addTask for the same task attaches its
            // listener instead of queueing a duplicate.
            taskWrap.status = InnerTaskWrap.TASK_STATUS_EXECUTING;
            InnerProcessorWrap pWrap = new InnerProcessorWrap(taskWrap);
            pendingProcessorList.add(pWrap);
            executeNextProcessor();
        }
    }
    @Override
    public void addTask(ITask taskInfo, ITaskProcessListener listener) {
        InnerTaskWrap taskWrap = new InnerTaskWrap(taskInfo);
        int idx = taskList.indexOf(new InnerTaskWrap(taskInfo));
        if(idx != -1){
            taskWrap = taskList.get(idx);
        }else{
            taskList.add(taskWrap);
        }
        // addListener skips a listener that is already attached, so adding twice does not double
        // its callbacks.
        taskWrap.addListener(listener);
        startProcesor(taskWrap,listener);
    }

    @Override
    public void removeTask(ITaskProcessListener listener) {
        InnerTaskWrap targetWrap = null;
        for(InnerTaskWrap taskWrap : taskList){
            if(taskWrap.listenList.contains(listener)){
                targetWrap = taskWrap;
                taskWrap.listenList.remove(listener);
                break;
            }
        }
        if(targetWrap != null && targetWrap.listenList.size() == 0){//所有监听都已经移除,则停止任务
            // A throwaway wrapper works as a search key because InnerProcessorWrap.equals compares
            // only the task wrapper.
            InnerProcessorWrap processorWrap = new InnerProcessorWrap(targetWrap);
            if(processorWrap.equals(curRunningProcessor)){
                curRunningProcessor.stop();
                curRunningProcessor = null;
                // The freed slot lets the next queued task start at once.
                executeNextProcessor();
            }else{//从等待队列中移除
                int idx = pendingProcessorList.indexOf(processorWrap);
                if(idx != -1){
                    InnerProcessorWrap pWrap = pendingProcessorList.remove(idx);
                    // A queued processor has not run, so its taskProcessor is still null and stop
                    // does nothing; leaving the queue is what prevents it from running.
                    pWrap.stop();
                }
            }
            //除非任务已经成功且不自动释放,否则都将被移除
            if(targetWrap.status != InnerTaskWrap.TASK_STATUS_SUCESS || targetWrap.taskInfo.isAutoRelease()){
                // A kept success lets a later addTask answer at once from the stored result and
                // keeps getTaskResult working.
                taskList.remove(targetWrap);
                targetWrap.taskInfo.release();
            }
        }
    }

    @Override
    public Object getTaskResult(ITask task) {
        InnerTaskWrap targetWrap = new InnerTaskWrap(task);
        int idx = taskList.indexOf(targetWrap);
        if(idx != -1){
            return taskList.get(idx).taskInfo.getTaskResult();
        }
        return null;
    }

    @Override
    public void clear() {
        if(curRunningProcessor != null){
            curRunningProcessor.stop();
            curRunningProcessor = null;
        }
        List<InnerProcessorWrap> cp = new ArrayList<>(pendingProcessorList);
        for(InnerProcessorWrap wrap:cp){
            wrap.stop();
        }
        pendingProcessorList.clear();
        videoSerialExecutor.stop();
        for(InnerTaskWrap wrap:taskList){
            wrap.taskInfo.release();
        }
        taskList.clear();
    }

    private void notifyProcessTaskSucess(InnerProcessorWrap processorWrap, Object result){
        // Cleared before the listeners run so that the call at the end can start the next queued
        // task. A processor that was already stopped and replaced leaves the current one alone.
        if(curRunningProcessor == processorWrap) {
            curRunningProcessor = null;
        }
        // Status and result are stored before the listeners run, so a listener that calls addTask
        // for the same task gets the stored result at once.
        processorWrap.taskWrap.status = InnerTaskWrap.TASK_STATUS_SUCESS;
        processorWrap.taskWrap.taskInfo.setTaskResult(result);
        // Iterates over a copy because a listener may call removeTask, which edits listenList.
        List<ITaskProcessListener> cliList = new ArrayList<>(processorWrap.taskWrap.listenList);
        for(ITaskProcessListener listener : cliList){
            listener.onSucess(result);
        }
        executeNextProcessor();
    }
    private void notifyProcessTaskFail(InnerProcessorWrap processorWrap,int failCode,String msg){
        // The status takes the reported code. A code equal to TASK_STATUS_FAIL makes later addTask
        // calls answer onFail, TASK_STATUS_STOP lets them queue the task again, and other codes
        // make startProcesor do nothing.
        processorWrap.taskWrap.status = failCode;
        if(curRunningProcessor == processorWrap) {
            curRunningProcessor = null;
        }
        List<ITaskProcessListener> cliList = new ArrayList<>(processorWrap.taskWrap.listenList);
        for(ITaskProcessListener listener : cliList){
            listener.onFail(failCode,msg);
        }
        executeNextProcessor();
    }
    /**
     * Progress does not free the running slot, so nothing new starts here.
     */
    private void notifyProcessTaskProgress(InnerProcessorWrap processorWrap,Object result,float progress){
        processorWrap.taskWrap.status = InnerTaskWrap.TASK_STATUS_EXECUTING;
        List<ITaskProcessListener> cliList = new ArrayList<>(processorWrap.taskWrap.listenList);
        for(ITaskProcessListener listener : cliList){
            listener.onProgress(result,progress);
        }
    }
    private void executeNextProcessor(){
        if(curRunningProcessor == null && pendingProcessorList.size() > 0){
            curRunningProcessor = pendingProcessorList.get(0);
            // remove(Object) drops the first equal element, which is the head just read.
            pendingProcessorList.remove(curRunningProcessor);
            curRunningProcessor.taskWrap.status = InnerTaskWrap.TASK_STATUS_EXECUTING;
            videoSerialExecutor.execute(curRunningProcessor);
        }
    }

    /**
     * Status is one of the constants below for the shared state of one task, and listenList holds
     * everyone waiting on it.
     */
    private class InnerTaskWrap{
        static final int TASK_STATUS_DEFAULT = 0;
        static final int TASK_STATUS_EXECUTING = 1;
        static final int TASK_STATUS_SUCESS = 2;
        static final int TASK_STATUS_STOP = 3;
        static final int TASK_STATUS_FAIL = 4;

        List<ITaskProcessListener> listenList = new ArrayList<>();
        ITask taskInfo;
        int status = TASK_STATUS_DEFAULT;
        public InnerTaskWrap(ITask taskInfo) {
            this.taskInfo = taskInfo;
        }
        public void addListener(ITaskProcessListener listener){
            if(!listenList.contains(listener)){
                listenList.add(listener);
            }
        }
        public void removeListener(ITaskProcessListener listener){
            listenList.remove(listener);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            InnerTaskWrap wrap = (InnerTaskWrap) o;
            return taskInfo.isSameTask(wrap.taskInfo);
        }

        @Override
        public int hashCode() {
            return Objects.hash(taskInfo);
        }
    }
    /**
     * One run of a task: created when queued, run by the serial executor, and equal to any other
     * wrapper of the same task.
     */
    private class InnerProcessorWrap implements Runnable{
        InnerTaskWrap taskWrap;
        ITaskProcessCreator.ITaskProcessor taskProcessor;
        public InnerProcessorWrap(InnerTaskWrap taskWrap) {
            this.taskWrap = taskWrap;
        }
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            InnerProcessorWrap that = (InnerProcessorWrap) o;
            return Objects.equals(taskWrap, that.taskWrap);
        }

        @Override
        public int hashCode() {
            return Objects.hash(taskWrap);
        }
        /**
         * Before run has created the processor, this does nothing.
         */
        public void stop(){
            if(taskProcessor != null){
                taskProcessor.stop();
            }
        }
        @Override
        public void run() {
            // Each run builds a fresh processor from the task's creator.
            taskProcessor = taskWrap.taskInfo.getTaskProcess().createProcessor();
            taskProcessor.process(taskWrap.taskInfo,new ITaskProcessListener() {
                // Throttles progress: while one progress update waits for the main thread, later
                // reports are dropped, not queued. For example, reports at 10, 11 and 12 percent
                // arriving before the post runs deliver only 10 percent.
                boolean lastProgressDone = true;
                @Override
                public void onSucess(Object result) {
                    // Success and failure are never throttled, so the final outcome always reaches
                    // the notify methods.
                    if(ThreadUtils.isMainThread()) {
                        notifyProcessTaskSucess(InnerProcessorWrap.this,result);
                    }else{
                        ThreadUtils.runOnUiThread(()->{
                            notifyProcessTaskSucess(InnerProcessorWrap.this,result);
                        });
                    }
                }

                @Override
                public void onProgress(Object result,float progress) {
                    if(!lastProgressDone){
                        return;
                    }
                    lastProgressDone = false;
                    if(ThreadUtils.isMainThread()) {
                        notifyProcessTaskProgress(InnerProcessorWrap.this,result,progress);
                        lastProgressDone = true;
                    }else{
                        ThreadUtils.runOnUiThread(()->{
                            notifyProcessTaskProgress(InnerProcessorWrap.this,result,progress);
                            lastProgressDone = true;
                        });
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    if(ThreadUtils.isMainThread()) {
                        notifyProcessTaskFail(InnerProcessorWrap.this,code,msg);
                    }else{
                        ThreadUtils.runOnUiThread(()->{
                            notifyProcessTaskFail(InnerProcessorWrap.this,code,msg);
                        });
                    }
                }
            });
        }

    }
}
