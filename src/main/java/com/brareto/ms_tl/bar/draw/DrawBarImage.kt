/*
 * Draws an image file as a row of repeated tiles sized to the canvas height. The bitmap is decoded
 * on the first draw with a positive height and is reused until release clears it.
 */
package com.brareto.ms_tl.bar.draw

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import com.brareto.ms_tl.bar.intef.IDrawThumb

/**
 * 图片素材的缩略图：按高度缩放后横向平铺
 */
class DrawBarImage(val path: String) : IDrawThumb {
    private var mBitmap: Bitmap? = null
    private var mLoaded = false

    private fun loadBitmap(height: Int): Bitmap? {
        // mLoaded is set before decoding, so a failed decode is not retried until release resets
        // the flag.
        if (!mLoaded && height > 0) {
            mLoaded = true
            val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(path, opts)
            var sample = 1
            // Picks the largest power of two that keeps the decoded height at or above the canvas
            // height. For example, a 1000 px image on a 120 px canvas stops at sample 8, which
            // decodes to 125 px.
            while (opts.outHeight / (sample * 2) >= height) sample *= 2
            mBitmap = BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })
        }
        return mBitmap
    }

    override fun getFirstThumb(): Bitmap? = mBitmap

    override fun draw(parent: View, canvas: Canvas, paintStroke: Paint, paintFill: Paint) {
        val bitmap = loadBitmap(canvas.height) ?: return
        if (bitmap.height <= 0) return
        // The tile width keeps the aspect ratio: a 125×250 bitmap on a 120 px canvas gives tiles
        // 240 px wide. The last tile may run past the right edge.
        val w = canvas.height * bitmap.width / bitmap.height
        if (w <= 0) return
        var x = 0
        while (x < canvas.width) {
            canvas.drawBitmap(bitmap, null, Rect(x, 0, x + w, canvas.height), null)
            x += w
        }
    }

    override fun release() {
        mBitmap = null
        mLoaded = false
    }
}
