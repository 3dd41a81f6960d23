/*
 * Describes one main-track clip: its source, place on the track, time axis and data, and the edits
 * that act on it. Data is read from elementData and replaced through loadElementData. spilt takes
 * an optional trim-in point and may return null. The clip also carries the IVideoParams playback
 * settings, and createMirror and createRegionScale return helper objects for mirroring and
 * key-region scaling.
 */
package com.brareto.de_duplicate.engine.intef.ele

import com.brareto.de_duplicate.engine.bean.IdInfo
import com.brareto.de_duplicate.engine.bean.VideoItemData
import com.brareto.de_duplicate.engine.intef.ElementType
import com.brareto.de_duplicate.engine.intef.base.IAxis
import com.brareto.de_duplicate.engine.intef.base.IKeyRegionScale
import com.brareto.de_duplicate.engine.intef.base.IMirror

/**
 * 主轨道上的一个视频或图片片段
 */
interface IVideoElement : IEleBase, IVideoParams {
    //主轨道片段没有上级，返回自身
    fun getParentUniqId(): IdInfo = getUniqId()

    val isVideo: Boolean
    val sourcePath: String
    val index: Int
    val timeAxis: IAxis
    val elementType: ElementType
    val elementData: VideoItemData

    //曲线变速的点 "(位置0..1,速度)..."，空为匀速；设了曲线后时长按平均速度
    var curveSpeed: String

    fun loadElementData(data: VideoItemData)

    fun setSoftWareDecoding()

    fun spilt(newTrimInMs: Long?): IVideoElement?

    fun replaceVideo(sourcePath: String, trimInMs: Long, trimOutMs: Long)

    fun changeClipIndex(newIndex: Int)

    fun delete()

    fun mirror()

    fun createMirror(): IMirror

    fun createRegionScale(): IKeyRegionScale
}
