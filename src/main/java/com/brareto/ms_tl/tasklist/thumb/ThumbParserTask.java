/*
 * A task keyed by video path. Its result stays on the task object until release sets it to null.
 */
package com.brareto.ms_tl.tasklist.thumb;

import com.brareto.de_duplicate.tasklist.thumb.ThumbParseProcessor;
import com.brareto.ms_tl.tasklist.core.ITask;
import com.brareto.ms_tl.tasklist.core.ITaskProcessCreator;

import java.util.Objects;

/**
 * 解析一个视频的缩略图，同一路径视为同一任务
 */
public class ThumbParserTask implements ITask {
    public final String videoPath;
    private Object mResult;

    public ThumbParserTask(String videoPath) {
        this.videoPath = videoPath;
    }

    @Override
    public Object getTaskResult() {
        return mResult;
    }

    @Override
    public void setTaskResult(Object result) {
        mResult = result;
    }

    @Override
    public boolean isAutoRelease() {
        // Returns false, so under ITask's rule the result is kept even when no listeners remain.
        return false;
    }

    @Override
    public void release() {
        mResult = null;
    }

    @Override
    public boolean isSameTask(ITask task) {
        // Objects.equals makes two null paths match as well. A task of any other class never
        // matches.
        return task instanceof ThumbParserTask && Objects.equals(videoPath, ((ThumbParserTask) task).videoPath);
    }

    @Override
    public ITaskProcessCreator getTaskProcess() {
        // The constructor reference acts as the creator. Each createProcessor call builds a new
        // ThumbParseProcessor with its no-argument constructor.
        return ThumbParseProcessor::new;
    }
}
