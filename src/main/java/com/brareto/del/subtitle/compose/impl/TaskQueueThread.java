/*
 * Runs frame bitmaps through one background consumer. Producers hand bitmaps to queue(), and
 * start() launches processTask() on an RxJava io thread. That loop passes each bitmap, with a
 * running frame number, to the IProcessTask and forwards every returned list to the listener. The
 * queue and a CountDownLatch guarded by mFrameSync are shared by producer and consumer: the
 * consumer parks on the latch when the queue is empty, and queue(), stop() and abort() each
 * release it. A run then ends with a flush call, release() and onComplete.
 */
package com.brareto.del.subtitle.compose.impl;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.util.Log;

import com.brareto.del.subtitle.compose.interf.IProcessTask;
import com.brareto.utils_standard.util.TimeCount;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;

public class TaskQueueThread {

    ITaskQueueListener mOutListener;
    IProcessTask mTaskProcessor;
    private volatile boolean mNoMoreFrames = false;
    private boolean mAbort = false;
    private CountDownLatch mNewFrameLatch;
    private Object mFrameSync = new Object();
    private Queue<Bitmap> mInputQueue = new ConcurrentLinkedQueue<>();


    /**
     * The consumer reads this on every frame, so set it before start(). With no processor, frames
     * are polled and dropped, and no onFrame or release happens.
     */
    public void setProcessTask(IProcessTask processor){
        this.mTaskProcessor = processor;
    }

    public void setTaskQueueListener(ITaskQueueListener listener){
        this.mOutListener = listener;
    }

    /**
     * The Completable only moves processTask onto Schedulers.io(). The main-thread hop affects
     * just the discarded completion, so listener callbacks arrive on the io thread.
     */
    @SuppressLint("CheckResult")
    public void start() {

        Completable.fromAction(this::processTask)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();

    }

    /**
     * Only marks the end of input. The loop keeps polling until the queue is empty and then makes
     * the final flush call.
     */
    public void stop() {
        mNoMoreFrames = true;
        synchronized (mFrameSync) {
            if (mNewFrameLatch != null && mNewFrameLatch.getCount() > 0) {
                mNewFrameLatch.countDown();
            }
        }
    }

    public void abort() {
        mNoMoreFrames = true;
        mAbort = true;
        // Swapping in an empty queue drops frames not yet polled, but a frame already inside
        // process() still finishes.
        mInputQueue = new ConcurrentLinkedQueue<>();
        synchronized (mFrameSync) {
            if (mNewFrameLatch != null && mNewFrameLatch.getCount() > 0) {
                mNewFrameLatch.countDown();
            }
        }

    }

    public void queue(Bitmap bitmap) {
        //控制队列缓存数
        try {
            // Sleep-polls every 100 ms while more than two bitmaps wait. With a single producer
            // the queue holds at most three, since a fourth waits until the size drops to two.
            while (mInputQueue.size() > 2) {
                Log.e("wcz", "taskQueue wait...size" + mInputQueue.size());
                Thread.sleep(100);
            }
        } catch (InterruptedException e) {
            // An interrupt during the wait surfaces as an unchecked exception, and the bitmap is
            // not queued.
            throw new RuntimeException(e);
        }


        mInputQueue.add(bitmap);

        // Releases the consumer only if it has installed a latch that is still closed; otherwise
        // its next poll finds the bitmap.
        synchronized (mFrameSync) {
            if (mNewFrameLatch != null && mNewFrameLatch.getCount() > 0) {
                mNewFrameLatch.countDown();
            }
        }
    }

    private void processTask() {
        int frameNum = 0;
        // Exits only once input has ended and the queue is empty, so stop() still processes
        // everything queued before it.
        while (!mNoMoreFrames || mInputQueue.size() != 0) {
            Bitmap bitmap = mInputQueue.poll();

            if (bitmap == null) {
                //等待添加新的帧
                synchronized (mFrameSync) {
                    mNewFrameLatch = new CountDownLatch(1);
                }
                try {
                    // 门闩装好后再看一次：装好前到的帧或 stop() 的唤醒数不到这个门闩上
                    if (mInputQueue.isEmpty() && !mNoMoreFrames) mNewFrameLatch.await();
                } catch (InterruptedException ingore) {
                }

                bitmap = mInputQueue.poll();
            }

            // Still null after waking means, for example, that stop() or abort() released the
            // latch with nothing queued; the loop condition then ends the run.
            if (bitmap == null) {
                continue;
            }
            if (mTaskProcessor != null) {
                TimeCount.begin();
                List<Bitmap> bitmaps = mTaskProcessor.process(bitmap, frameNum, false);
                TimeCount.end("process-thread");
                if (mOutListener != null) {
                    mOutListener.onFrame(bitmaps);
                }
            }

            // Counts every polled bitmap, so after frames numbered 0 to 4 the closing call below
            // receives 5.
            frameNum++;
        }
        //end
        if (mTaskProcessor != null) {
            TimeCount.begin();
            // A null bitmap with the end flag lets the processor emit output it still holds.
            // release() follows, and onComplete reports whether abort() ended the run.
            List<Bitmap> bitmaps = mTaskProcessor.process(null, frameNum, true);
            TimeCount.end("process end");
            if (mOutListener != null) {
                mOutListener.onFrame(bitmaps);
            }
            mTaskProcessor.release();
        }

        if (mOutListener != null) {
            mOutListener.onComplete(mAbort);
        }
    }

    public interface ITaskQueueListener {
        void onFrame(List<Bitmap> list);

        void onComplete(boolean isAbort);
    }

}
