/*
 * Binds a caption draft to an engine caption. The times, in milliseconds, and the text, size,
 * bold, colour and offset live in CaptionDraftData. apply writes the times when the caption is a
 * timeline caption, then writes the parameters. The generic removal callback is adapted so the
 * owner also receives the engine caption to remove.
 */
package com.brareto.de_duplicate.engine.impl.ele

import android.graphics.Color
import android.graphics.PointF
import com.brareto.de_duplicate.engine.bean.CaptionDraftData
import com.brareto.de_duplicate.engine.bean.CaptionParamBean
import com.brareto.de_duplicate.engine.intef.ElementType
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.de_duplicate.engine.intef.ele.ICaption
import com.meicam.sdk.NvsCaption
import com.meicam.sdk.NvsColor
import com.meicam.sdk.NvsTimelineCaption

/**
 * 文字：时间与属性保存在 CaptionDraftData，应用到美摄字幕
 */
class CaptionImpl(
    engine: IEngine,
    val caption: NvsCaption,
    private var mData: CaptionDraftData,
    onRemove: (ICaption, NvsCaption) -> Unit,
) : BaseEle(engine, ElementType.Caption, { onRemove(it as ICaption, caption) }), ICaption {
    // Reads and writes go straight to the draft data, so the axis edits the draft itself.
    override var inMs: Long
        get() = mData.inPointMs
        set(value) { mData.inPointMs = value }
    override var outMs: Long
        get() = mData.outPointMs
        set(value) { mData.outPointMs = value }

    init {
        // The caption is positioned and styled as soon as the element is built.
        getUniqId().caption = this
        apply()
    }

    override fun apply() {
        (caption as? NvsTimelineCaption)?.let {
            //先移出点再移入点，避免入点越过出点
            if (inMs * 1000 >= it.outPoint) {
                // For example, a caption at 1,000,000 to 2,000,000 us moving to 3000 to 4000 ms
                // moves its out point to 4,000,000 first, because the new in point 3,000,000 is
                // not below the old out point.
                it.changeOutPoint(outMs * 1000)
                it.changeInPoint(inMs * 1000)
            } else {
                it.changeInPoint(inMs * 1000)
                it.changeOutPoint(outMs * 1000)
            }
        }
        // Parameters are applied even when the caption is not a timeline caption.
        applyParam()
    }

    // Nothing is removed here, so delete only calls the removal callback, which receives the
    // caption.
    override fun clear() {
    }

    override fun getBaseParam(): CaptionParamBean = mData.param

    override fun applyParam() {
        val p = mData.param
        caption.text = p.text
        caption.fontSize = p.fontSize
        caption.isBold = p.bold
        // A colour string that parseColor rejects throws, gives null, and leaves the current text
        // colour as it is.
        runCatching { Color.parseColor(p.textColor) }.getOrNull()?.let {
            // Colour channels from 0 to 255 become 0 to 1, e.g. 255 becomes 1.0.
            caption.setTextColor(NvsColor(Color.red(it) / 255f, Color.green(it) / 255f, Color.blue(it) / 255f, Color.alpha(it) / 255f))
        }
        caption.captionTranslation = PointF(p.transX, p.transY)
    }

    override fun getDraftData(): CaptionDraftData = mData

    override fun loadData(data: CaptionDraftData) {
        // Keeps a deep copy, then re-applies the times and parameters.
        mData = data.copyDepth()
        apply()
    }

    override fun onTotalTimeChanged() {
        syncTotal()
    }
}
