/*
 * Ties a mirrored region to its parent main-track clip; the region's view rectangle is set on its
 * own, apart from the data loaded through loadData.
 */
package com.brareto.de_duplicate.engine.intef.ele;

import android.graphics.RectF;

import com.brareto.de_duplicate.engine.bean.IdInfo;
import com.brareto.de_duplicate.engine.bean.VideoMirrorCaptionData;

/**
 * 镜像字幕：所属片段上的一块区域水平翻转
 */
public interface IVideoMirrorCaption extends IEleCommon {
    //所属的主轨道片段
    IdInfo getParentUniqId();

    //区域在预览视图上的位置
    RectF getCropViewRect();

    void setCropViewRect(RectF rect);

    VideoMirrorCaptionData getData();

    void loadData(VideoMirrorCaptionData data);
}
