/*
 * Adapts a CaptionParamBean to the property panel: getters read the bean, and setters write it and
 * then fire the callbacks.
 */
package com.brareto.de_duplicate.activity.sub

import android.graphics.Color
import com.brareto.caption_property.ICaptionPropertySet
import com.brareto.de_duplicate.engine.bean.CaptionParamBean

/**
 * 文字属性面板写到字幕的 baseParam。onChange 让引擎刷新画面，onRefresh 刷新时间轴上的文字条。
 */
class CaptionPropertySetImpl(
    private val param: CaptionParamBean,
    private val onChange: () -> Unit,
    private val onRefresh: () -> Unit,
) : ICaptionPropertySet {
    override var text: String
        get() = param.text
        set(value) {
            param.text = value
            onChange()
            onRefresh()
        }

    override var textColor: Int
        get() = runCatching { Color.parseColor(param.textColor) }.getOrDefault(Color.WHITE)
        set(value) {
            // Stored as #AARRGGBB hex, so Color.WHITE (-1) formats as #FFFFFFFF, which parseColor
            // reads back as -1; any string it cannot parse reads as white.
            param.textColor = String.format("#%08X", value)
            onChange()
        }
}
