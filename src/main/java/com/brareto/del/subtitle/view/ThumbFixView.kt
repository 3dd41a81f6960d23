/*
 * Shows a strip of video thumbnails under a movable center line that marks the playback position.
 * loadVideo stores the duration and fills the strip with thumbnails; each one arrives on a
 * background callback and is added on the UI thread, sized from the width that onMeasure computed.
 * seekTo then shifts the line in proportion to elapsed time.
 */
package com.brareto.del.subtitle.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import com.brareto.del.subtitle.databinding.VmVideoThumbFixWidthBinding
import com.brareto.utils_standard.util.ThreadUtils

class ThumbFixView(context: Context, attributeSet: AttributeSet?) :
    FrameLayout(context, attributeSet) {

    private var binding: VmVideoThumbFixWidthBinding? = null
    /**
     * Starts at 1, so seekTo before loadVideo divides by one rather than zero.
     */
    private var mTotalMills = 1F
    private var mThumbNum = 10
    private var mPerThumWidth = 0F

    init {
        binding = VmVideoThumbFixWidthBinding.inflate(LayoutInflater.from(context))
        addView(binding?.root)
    }

    /**
     * 毫秒
     */
    fun seekTo(curMills: Long) {
        binding?.viewCenterLine?.let {
            // Maps time linearly onto the view width: a width of 1000 px, a total of 20000 ms and
            // a current time of 5000 ms give a 250 px shift.
            val offset = width * curMills / mTotalMills
            it.translationX = offset
        }
    }

    fun loadVideo(videoPath: String, durationS: Float) {
        mTotalMills = durationS * 1000
        binding?.layoutThumb?.let {
            it.removeAllViews()
            VideoTrimmerUtil.shootVideoThumbInBackground(
                context,
                Uri.parse(videoPath),
                mThumbNum, 0, mTotalMills.toLong()
            ) { bitmap, _ ->
                ThreadUtils.runOnUiThread {
                    ImageView(context).apply {
                        layoutParams =
                            LinearLayout.LayoutParams(mPerThumWidth.toInt() + 1, ViewGroup.LayoutParams.MATCH_PARENT)
                        scaleType = ImageView.ScaleType.CENTER_CROP
                        setImageBitmap(bitmap)
                    }.also { img ->
                        it.addView(img)
                    }
                }
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Recomputed on every measure pass; thumbnails created earlier keep the width they were
        // given.
        mPerThumWidth = measuredWidth * 1.0F / mThumbNum
    }
}
