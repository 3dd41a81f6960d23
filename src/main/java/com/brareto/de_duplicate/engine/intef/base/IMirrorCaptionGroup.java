/*
 * Lists mirror-caption elements and creates one from data. The shown MirrorCaptionEle finds its
 * parent clip through its parentId.
 */
package com.brareto.de_duplicate.engine.intef.base;

import com.brareto.de_duplicate.engine.bean.VideoMirrorCaptionData;
import com.brareto.de_duplicate.engine.intef.ele.IVideoMirrorCaption;

import java.util.List;

/**
 * 镜像字幕：主轨道片段上的一块区域被水平翻转
 */
public interface IMirrorCaptionGroup {
    List<IVideoMirrorCaption> getChildList();

    IVideoMirrorCaption createMirrorCaption(VideoMirrorCaptionData data);
}
