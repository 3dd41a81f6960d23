/*
 * A layer for one timeline caption that an on-screen editor drives. Moving it sets the caption
 * translation, either for this caption alone or for every caption in the timeline, and then
 * refreshes the timeline. Scaling is refused with a throttled toast. Its bound is the caption's
 * text rectangle converted to view-percent points, and the group-drag and group-bound hooks do
 * nothing.
 */
package com.brareto.magicimage.digitalman.engine

import android.graphics.Bitmap
import android.graphics.PointF
import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsTimelineCaption
import com.brareto.magicimage.digitalman.engine.intef.ILayer
import com.brareto.magicimage.digitalman.engine.intef.ParamsOwner
import com.brareto.magicimage.digitalman.ext.allCaptions
import com.brareto.magicimage.digitalman.ext.meishePointToViewPercentPoint
import com.brareto.magicimage.digitalman.ext.refresh
import com.brareto.magicimage.digitalman.widget.BoundType
import com.brareto.provider.center.logger.logD
import com.brareto.provider.center.toast.toast

class CaptionLayer(
    timeline: NvsTimeline,
    private val paramsOwner: ParamsOwner,
    private val caption: NvsTimelineCaption,
) : ILayer(timeline) {
    /**
     * Shared by both scale methods, so together they show at most one toast per 2000 ms.
     */
    private var lastScaleToastTime = 0L

    override val boundType: BoundType
        get() = BoundType.Caption

    override fun setCurrentPosition(position: PointF) {
        // The incoming position is scaled by half the canvas size. For example, x = 0.5 on a
        // 1080-wide canvas gives a translation of 270.
        val pointTrans =
            PointF(position.x * canvasWidth / 2, position.y * canvasHeight / 2)
        caption.setCaptionTranslation(pointTrans)
        logD("translateCaption:$pointTrans")
        timeline.refresh()
    }

    override fun setAllPosition(position: PointF) {
        val pointTrans =
            PointF(position.x * canvasWidth / 2, position.y * canvasHeight / 2)
        // Every caption gets the same translation, but paramsOwner is told only once, with the
        // shared values.
        timeline.allCaptions().forEach {
            it.setCaptionTranslation(pointTrans)
            logD("translateCaption:$pointTrans")
        }
        paramsOwner.onAllCaptionPosition(pointTrans.x, pointTrans.y)
        timeline.refresh()
    }

    override fun setCurrentScale(scale: Float) {
        if (System.currentTimeMillis() - lastScaleToastTime < 2000) return
        lastScaleToastTime = System.currentTimeMillis()
        toast("请在字幕设置中,修改字幕大小")
    }

    override fun setAllClipScale(scale: Float) {
        if (System.currentTimeMillis() - lastScaleToastTime < 2000) return
        lastScaleToastTime = System.currentTimeMillis()
        toast("请在字幕设置中,修改字幕大小")
    }

    /**
     * 获取边框端点.
     */
    override val bound: List<PointF>
        get() {
        // Without a text rectangle there is no frame to draw, so the list is empty; otherwise the
        // corners run top-left, bottom-left, bottom-right, top-right.
        val rect = caption.textBoundingRect ?: return emptyList()
        return listOf(
            PointF(rect.left, rect.top).meishePointToViewPercentPoint(timeline),
            PointF(rect.left, rect.bottom).meishePointToViewPercentPoint(timeline),
            PointF(rect.right, rect.bottom).meishePointToViewPercentPoint(timeline),
            PointF(rect.right, rect.top).meishePointToViewPercentPoint(timeline)
        )
    }


    override fun onGroupDrag(y: Float) {
    }

    override fun onGroupDragAll(y: Float) {
    }

    override val groupBound: List<PointF>
        get() = emptyList()

    override fun currentLayerImage(): Bitmap? {
        return null
    }

    /**
     * Captions are never scaled through this layer, so the reported scale is fixed at 1.
     */
    override fun getScale(): Float {
        return 1f
    }
}
