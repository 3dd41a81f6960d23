/*
 * A seek bar that declines press and move touches, leaving them for its parent to handle, while
 * other touch actions, such as lift or cancel, still go to the standard seek bar handling.
 */
package com.brareto.magicimage.upgrade.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.appcompat.widget.AppCompatSeekBar

/**
 *@Description 自定义的，屏蔽TOUCH事件后续操作，为了让容器外面可以传递Touch
 */
class MySeekBar : AppCompatSeekBar {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context!!,
        attrs,
        defStyleAttr
    )

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return if (event?.action == MotionEvent.ACTION_DOWN
            || event?.action == MotionEvent.ACTION_MOVE
        ) {
            // Declining the down event means the later events of that gesture normally go to other
            // views.
            false
        } else {
            super.onTouchEvent(event)
        }
    }
}
