/*
 * Loads a 3D color lookup table from a .cube text file or a tiled lookup image and keeps the most
 * recent one in a single-entry cache shared by all callers. Both parsers fill the same flat
 * layout: red varies fastest, then green, then blue, with three floats per entry. apply samples
 * that layout with trilinear interpolation and blends each result with the original color by
 * strength.
 */
package com.brareto.engine.avu.effect.lut

import android.graphics.Bitmap
import com.brareto.engine.utils.BitmapUtils
import com.brareto.utils_standard.util.LogUtils
import java.io.File
import kotlin.math.cbrt
import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * 3D 颜色查找表（size³ 个 RGB，r 变化最快），三线性插值。
 */
internal class LutTable private constructor(private val size: Int, private val table: FloatArray) {

    /** 就地调色；strength 为新旧颜色的混合比例 */
    fun apply(bitmap: Bitmap, strength: Float) {
        val w = bitmap.width
        val h = bitmap.height
        // The whole bitmap is copied into an int array; e.g. 1920x1080 takes about 8 MB.
        val pixels = IntArray(w * h)
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h)
        val out = FloatArray(3)
        // Channel values 0..1 scale to lattice coordinates 0..size-1; for size 33, red 0.5 maps to
        // 16.0.
        val max = (size - 1).toFloat()
        for (i in pixels.indices) {
            val c = pixels[i]
            val a = c ushr 24
            // Fully transparent pixels keep their stored color, and alpha is never changed.
            if (a == 0) continue
            val r = (c shr 16 and 0xFF) / 255F
            val g = (c shr 8 and 0xFF) / 255F
            val b = (c and 0xFF) / 255F
            sample(r * max, g * max, b * max, out)
            // Linear blend: strength 0 keeps the source and 1 takes the table value; e.g. r 0.2,
            // table 0.6, strength 0.5 gives 0.4.
            val nr = r + (out[0] - r) * strength
            val ng = g + (out[1] - g) * strength
            val nb = b + (out[2] - b) * strength
            // to255 rounds and clamps, so table values outside 0..1 still yield valid bytes.
            pixels[i] = (a shl 24) or (to255(nr) shl 16) or (to255(ng) shl 8) or to255(nb)
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h)
    }

    private fun to255(v: Float): Int = (v * 255F).roundToInt().coerceIn(0, 255)

    private fun sample(r: Float, g: Float, b: Float, out: FloatArray) {
        // The lower corner is clamped and the upper corner too, so an input of exactly 1.0
        // (coordinate size-1) stays in range with weight 0.
        val r0 = r.toInt().coerceAtMost(size - 1)
        val g0 = g.toInt().coerceAtMost(size - 1)
        val b0 = b.toInt().coerceAtMost(size - 1)
        val r1 = (r0 + 1).coerceAtMost(size - 1)
        val g1 = (g0 + 1).coerceAtMost(size - 1)
        val b1 = (b0 + 1).coerceAtMost(size - 1)
        // Fraction toward the upper corner; e.g. 16.4 gives r0 16, r1 17, fr 0.4.
        val fr = r - r0
        val fg = g - g0
        val fb = b - b0
        for (ch in 0 until 3) {
            val c00 = lerp(at(r0, g0, b0, ch), at(r1, g0, b0, ch), fr)
            val c10 = lerp(at(r0, g1, b0, ch), at(r1, g1, b0, ch), fr)
            val c01 = lerp(at(r0, g0, b1, ch), at(r1, g0, b1, ch), fr)
            val c11 = lerp(at(r0, g1, b1, ch), at(r1, g1, b1, ch), fr)
            out[ch] = lerp(lerp(c00, c10, fg), lerp(c01, c11, fg), fb)
        }
    }

    /**
     * Red-fastest index: for size 33, (r 1, g 0, b 0) starts at 3 and (0, 1, 0) at 99.
     */
    private fun at(r: Int, g: Int, b: Int, ch: Int): Float = table[((b * size + g) * size + r) * 3 + ch]

    private fun lerp(a: Float, b: Float, t: Float) = a + (b - a) * t

    companion object {
        /**
         * Loading a different path replaces this cache, and a failed load is cached as null too.
         */
        private var cachePath: String? = null
        private var cacheTable: LutTable? = null

        /** 读取并缓存最近一个 LUT；文件不存在或格式不对时为 null */
        @Synchronized
        fun load(path: String): LutTable? {
            // A repeated path returns the cached result, null included, without reading the file
            // again, even if the file changed.
            if (path == cachePath) return cacheTable
            // Any exception while reading or parsing, e.g. a malformed number, is logged and
            // yields null.
            val table = runCatching {
                val file = File(path)
                // A missing path or a directory gives null; any file not ending in .cube is
                // decoded as an image.
                if (!file.isFile) null
                else if (path.endsWith(".cube", ignoreCase = true)) parseCube(file) else parseImage(path)
            }.onFailure { LogUtils.e("LUT load failed: $path $it") }.getOrNull()
            cachePath = path
            cacheTable = table
            return table
        }

        // .cube：LUT_3D_SIZE N，其后 N³ 行 "r g b"（0..1，可有 DOMAIN_MIN/MAX）
        private fun parseCube(file: File): LutTable? {
            var size = 0
            var domainMin = floatArrayOf(0F, 0F, 0F)
            var domainMax = floatArrayOf(1F, 1F, 1F)
            val values = ArrayList<Float>()
            // Lines are handled in order, so DOMAIN_MIN and DOMAIN_MAX affect only the rows after
            // them; keywords match case-insensitively.
            file.forEachLine { raw ->
                val line = raw.trim()
                if (line.isEmpty() || line.startsWith("#")) return@forEachLine
                val parts = line.split(Regex("\\s+"))
                when (parts[0].uppercase()) {
                    "LUT_3D_SIZE" -> size = parts[1].toInt()
                    "DOMAIN_MIN" -> domainMin = floatArrayOf(parts[1].toFloat(), parts[2].toFloat(), parts[3].toFloat())
                    "DOMAIN_MAX" -> domainMax = floatArrayOf(parts[1].toFloat(), parts[2].toFloat(), parts[3].toFloat())
                    "TITLE", "LUT_1D_SIZE", "LUT_1D_INPUT_RANGE", "LUT_3D_INPUT_RANGE" -> Unit
                    else -> if (parts.size >= 3) {
                        // Any other line with at least three tokens is a data row, normalized by
                        // the current domain; e.g. 0.5 in domain 0..2 becomes 0.25.
                        for (ch in 0 until 3) {
                            val v = parts[ch].toFloat()
                            values.add((v - domainMin[ch]) / (domainMax[ch] - domainMin[ch]))
                        }
                    }
                }
            }
            // Needs size 2 or more and at least size³ rows, e.g. 107811 floats for size 33; extra
            // rows are never indexed.
            if (size < 2 || values.size < size * size * size * 3) return null
            return LutTable(size, values.toFloatArray())
        }

        // 查找图：正方形为 tiles×tiles 个 N×N 方块（如 512x512 → N=64），或宽 N²、高 N 的长条；方块按 b 排列，块内 x 为 r、y 为 g
        private fun parseImage(path: String): LutTable? {
            val bitmap = BitmapUtils.decodeFile(path, 0) ?: return null
            val w = bitmap.width
            val h = bitmap.height
            val size: Int
            val tilesPerRow: Int
            // Square image: size is the cube root of the pixel count, and tiles per row is its
            // square root. 512x512 gives 64 and 8, and 64*8 = 512 confirms the layout. 500x500
            // gives 63*8 = 504 and is rejected.
            if (w == h) {
                size = cbrt((w.toDouble() * h)).roundToInt()
                tilesPerRow = sqrt(size.toDouble()).roundToInt()
                if (size * tilesPerRow != w) return null
            } else if (w == h * h) {
                size = h
                tilesPerRow = size
            } else {
                return null
            }
            val pixels = IntArray(w * h)
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h)
            val table = FloatArray(size * size * size * 3)
            for (b in 0 until size) {
                // Tile b sits at column b % tilesPerRow and row b / tilesPerRow; for 512x512, b 9
                // starts at x 64, y 64.
                val tileX = (b % tilesPerRow) * size
                val tileY = (b / tilesPerRow) * size
                for (g in 0 until size) {
                    for (r in 0 until size) {
                        val c = pixels[(tileY + g) * w + tileX + r]
                        val i = ((b * size + g) * size + r) * 3
                        table[i] = (c shr 16 and 0xFF) / 255F
                        table[i + 1] = (c shr 8 and 0xFF) / 255F
                        table[i + 2] = (c and 0xFF) / 255F
                    }
                }
            }
            return LutTable(size, table)
        }
    }
}
