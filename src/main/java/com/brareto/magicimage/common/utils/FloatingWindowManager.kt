/*
 * Shows one view as a floating window on the current activity, moves it, and snaps it to a
 * horizontal side. The object keeps the window manager and layout params from the last show call,
 * plus the shown view. It also keeps the last position, which survives hide and show, so a reshown
 * window reopens where it was. updatePosition and snapToEdge only reach the window after
 * showFloatingWindow has set params.
 */
package com.brareto.magicimage.common.utils

import android.graphics.PixelFormat
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.brareto.architecture.base.getApplication
import com.brareto.magicimage.common.App

object FloatingWindowManager {
    private var windowManager: WindowManager? = null
    private var floatingView: View? = null
    private var params: WindowManager.LayoutParams? = null
    
    // 屏幕宽度，用于计算吸附
    val screenWidth: Int get() = (getApplication() as App).currentActivity?.resources?.displayMetrics?.widthPixels ?: 0
    
    // 初始位置
    private var currentX = 0
    private var currentY = 0

    fun showFloatingWindow(view: View) {
        val activity = (getApplication() as App).currentActivity ?: return
        
        windowManager = activity.windowManager
        
        val layoutParams = WindowManager.LayoutParams().apply {
            width = WindowManager.LayoutParams.WRAP_CONTENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            // TYPE_APPLICATION ties the window to the activity, so no overlay permission is
            // involved. FLAG_NOT_FOCUSABLE leaves key input with the activity.
            type = WindowManager.LayoutParams.TYPE_APPLICATION
            flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            format = PixelFormat.TRANSLUCENT
            // With END gravity, x is measured inward from the right edge.
            gravity = Gravity.END or Gravity.CENTER_VERTICAL
            x = currentX
            y = currentY
        }
        
        params = layoutParams
        
        try {
            windowManager?.addView(view, layoutParams)
            // Set only after addView succeeds, so isShowing stays false if adding throws.
            floatingView = view
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun hideFloatingWindow() {
        try {
            if (floatingView != null) {
                windowManager?.removeView(floatingView)
                floatingView = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun updatePosition(x: Int, y: Int) {
        currentX = x
        currentY = y
        params?.apply {
            this.x = x
            this.y = y
            try {
                windowManager?.updateViewLayout(floatingView, this)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun snapToEdge() {
        val screenWidth = screenWidth
        // With screenWidth 1080: a currentX of 300 is below 540 and gives 16, while a currentX of
        // 700 gives 1000.
        val targetX = if (currentX < screenWidth / 2) {
            16 // 距离左边缘16px
        } else {
            screenWidth - 80 // 距离右边缘16px（假设窗口宽度为64px）
        }
        updatePosition(targetX, currentY)
    }

    fun isShowing(): Boolean = floatingView != null
    
    fun getCurrentY(): Int = currentY
    fun getCurrentX(): Int = currentX
}
