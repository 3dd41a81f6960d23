/*
 * Joins the change-listener interfaces of the style and typeface fragments into one type, adding
 * two element calls.
 */
package com.brareto.magicimage.edit.ui.font

import com.brareto.magicimage.edit.ui.font.style.TxtStyleFragment
import com.brareto.magicimage.edit.ui.font.typeface.FontTypeFragment

/**
 * des:由于属性配置页面分为多了 Fragment，当属性变更时，此接口提供了属性变更给显示组件
 */
interface FontPropertyListener : TxtStyleFragment.OnFontColorChangeListener,
    FontTypeFragment.OnTypeFaceChangeListener {
    fun clearEle()
    fun updateEle(contentStr:String)
}
