/*
 * Main-track interface. It adds video or picture clips, lists them, and exposes a single loop
 * mirror, loop scale, frame-extract and speed element, each with a getter and a create method.
 * IMainGroupAction is how a clip asks the group to split it, delete it, or report that it was
 * replaced.
 */
package com.brareto.de_duplicate.engine.intef.base;

import com.brareto.de_duplicate.engine.bean.LoopFrameExtractData;
import com.brareto.de_duplicate.engine.bean.LoopMirrorData;
import com.brareto.de_duplicate.engine.bean.LoopScaleData;
import com.brareto.de_duplicate.engine.bean.LoopVariableSpeedData;
import com.brareto.de_duplicate.engine.intef.ele.ILoopFrameExtract;
import com.brareto.de_duplicate.engine.intef.ele.ILoopMirror;
import com.brareto.de_duplicate.engine.intef.ele.ILoopScale;
import com.brareto.de_duplicate.engine.intef.ele.ILoopVariableSpeed;
import com.brareto.de_duplicate.engine.intef.ele.IVideoElement;
import com.meicam.sdk.NvsVideoClip;

import java.util.List;

/**
 * 主轨道：视频/图片片段，以及作用在整条主轨道上的循环效果（镜像、缩放、抽帧、变速）
 */
public interface IMainVideoGroup {
    //追加到末尾，图片也可以
    IVideoElement addVideoOrPic(String path);

    //按裁剪点插入到 clipIndex 位置
    IVideoElement addVideo(String path, long trimInMs, long trimOutMs, int clipIndex);

    List<IVideoElement> getAllEleList();

    ILoopMirror getLoopMirror();

    ILoopScale getLoopScale();

    ILoopFrameExtract getLoopFrameExtract();

    ILoopVariableSpeed getLoopVariableSpeed();

    /**
     * Shown implementations such as LoopMirrorEle register themselves on their IdInfo and apply
     * their effect while they are being constructed.
     */
    ILoopMirror createLoopMirror(LoopMirrorData data);

    ILoopScale createLoopScale(LoopScaleData data);

    ILoopFrameExtract createLoopFrameExtract(LoopFrameExtractData data);

    ILoopVariableSpeed createLoopVariableSpeed(LoopVariableSpeedData data);

    /**
     * Mirror-caption elements are tied to a parent clip; MirrorCaptionEle clamps itself to that
     * clip's time range.
     */
    IMirrorCaptionGroup getMirrorCaptionGroup();

    //主轨道时长变化后同步依附的元素
    void syncTimelineTimeChanged();

    /**
     * 片段回调给主轨道的操作
     */
    interface IMainGroupAction {
        //在 newTrimInMs（为空则在当前播放位置）拆分，返回新片段
        IVideoElement splite(IVideoElement ele, NvsVideoClip clip, Long newTrimInMs);

        void onEleReplaced();

        void delete(IVideoElement ele, NvsVideoClip clip);
    }
}
