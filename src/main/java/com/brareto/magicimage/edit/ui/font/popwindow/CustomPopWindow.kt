/*
 * Builds and shows a PopupWindow in two stages. PopupWindowBuilder writes the content view, the
 * size and outside-touch closing into one private instance. create() then makes the PopupWindow
 * from those values. Until create() runs, popupWindow is null, and showAsDropDown quietly does
 * nothing.
 */
package com.brareto.magicimage.edit.ui.font.popwindow

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/**
 * 弹出窗口的简单封装：由 PopupWindowBuilder 设定内容、尺寸与外部点击关闭后创建。
 */
class CustomPopWindow private constructor(private val context: Context) {

    private var contentView: View? = null
    /**
     * Width and height default to WRAP_CONTENT when size() is not called.
     */
    private var width = ViewGroup.LayoutParams.WRAP_CONTENT
    private var height = ViewGroup.LayoutParams.WRAP_CONTENT
    private var outsideTouchable = true
    var popupWindow: PopupWindow? = null
        private set

    fun showAsDropDown(anchor: View, xOff: Int, yOff: Int): CustomPopWindow {
        popupWindow?.showAsDropDown(anchor, xOff, yOff)
        return this
    }

    private fun build(): CustomPopWindow {
        // The fourth argument makes the window focusable.
        popupWindow = PopupWindow(contentView, width, height, true).apply {
            isOutsideTouchable = outsideTouchable
            // 外部点击关闭需要背景
            setBackgroundDrawable(ColorDrawable(0))
        }
        return this
    }

    /**
     * Each builder owns one instance. Calling create() twice replaces popupWindow with a new
     * window.
     */
    class PopupWindowBuilder(context: Context) {
        private val window = CustomPopWindow(context)

        fun size(width: Int, height: Int): PopupWindowBuilder {
            window.width = width
            window.height = height
            return this
        }

        fun setView(view: View): PopupWindowBuilder {
            window.contentView = view
            return this
        }

        fun setOutsideTouchable(touchable: Boolean): PopupWindowBuilder {
            window.outsideTouchable = touchable
            return this
        }

        fun create(): CustomPopWindow = window.build()
    }
}
