/*
 * Computes a 64-bit perceptual hash of an image file and compares two hashes by the share of
 * differing bits; getImageHash decodes, scales and converts to luminance, then dct computes only
 * the low-frequency corner that the hash uses.
 */
package com.brareto.lib.videoremoveduplicates

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import kotlin.math.cos
import kotlin.math.sqrt

/**
 * 感知哈希：图片缩到 32x32 灰度，做二维 DCT，取左上 8x8 低频系数与其均值比较得到 64 位哈希
 */
object PHash {
    private const val SIZE = 32
    private const val LOW = 8

    /**
     * 图片的 64 位感知哈希，读不出图片时为 null
     */
    fun getImageHash(imagePath: String): Long? {
        val source = BitmapFactory.decodeFile(imagePath) ?: return null
        val bitmap = Bitmap.createScaledBitmap(source, SIZE, SIZE, true)
        val gray = Array(SIZE) { y ->
            DoubleArray(SIZE) { x ->
                val c = bitmap.getPixel(x, y)
                // Luminance uses the ITU-R BT.601 weights.
                0.299 * Color.red(c) + 0.587 * Color.green(c) + 0.114 * Color.blue(c)
            }
        }
        // createScaledBitmap may return the source itself, so the scaled bitmap is recycled only
        // when it is a separate object.
        if (bitmap !== source) bitmap.recycle()
        source.recycle()
        val dct = dct(gray)
        // Flattens row-major: index it reads row it / 8, column it % 8, so index 9 is coefficient
        // [1][1].
        val values = DoubleArray(LOW * LOW) { dct[it / LOW][it % LOW] }
        // 直流分量不参与均值
        val mean = values.drop(1).average()
        var hash = 0L
        // Bit index matches that same order, so hashes are comparable only with others built here.
        values.forEachIndexed { index, value ->
            if (value > mean) hash = hash or (1L shl index)
        }
        return hash
    }

    /**
     * 两个哈希的汉明距离除以 64（0 为相同，1 为全不同）；a 为 null 时为 null
     */
    fun hammingDistanceDouble(a: Long?, b: Long): Double? {
        a ?: return null
        // Example: hashes differing in 16 bits give 16 / 64.0 = 0.25.
        return java.lang.Long.bitCount(a xor b) / 64.0
    }

    private fun dct(input: Array<DoubleArray>): Array<DoubleArray> {
        // Orthonormal DCT-II scale factors: sqrt(1/32) for frequency 0, sqrt(2/32) for the others.
        val c = DoubleArray(SIZE) { if (it == 0) sqrt(1.0 / SIZE) else sqrt(2.0 / SIZE) }
        val cosTable = Array(SIZE) { u -> DoubleArray(SIZE) { x -> cos((2 * x + 1) * u * Math.PI / (2 * SIZE)) } }
        // 只需左上 LOW x LOW
        return Array(LOW) { u ->
            DoubleArray(LOW) { v ->
                var sum = 0.0
                for (x in 0 until SIZE) for (y in 0 until SIZE) {
                    sum += input[x][y] * cosTable[u][x] * cosTable[v][y]
                }
                // Each of the 64 outputs sums over all 32 x 32 pixels, costing 64 * 1024 products
                // per image.
                c[u] * c[v] * sum
            }
        }
    }
}
