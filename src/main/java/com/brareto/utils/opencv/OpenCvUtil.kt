/*
 * Scores how alike two bitmaps are. Each bitmap becomes a grayscale Mat, SIFT finds keypoints and
 * descriptors in both, and brute-force matching finds each descriptor's two nearest neighbours.
 * Matches that pass the ratio test are counted, and the count is divided by the smaller keypoint
 * total.
 */
package com.brareto.utils.opencv

import android.graphics.Bitmap
import org.opencv.core.CvType
import org.opencv.core.Mat
import org.opencv.core.MatOfDMatch
import org.opencv.core.MatOfKeyPoint
import org.opencv.features2d.DescriptorMatcher
import org.opencv.features2d.SIFT
import kotlin.math.min

/**
 * 图片相似度（SIFT 特征点匹配）
 */
class OpenCvUtil {

    /**
     * 两图 SIFT 特征点经 Lowe 比值检验后的匹配数 / 较少一方的特征点数，范围 0~1；
     * 任一图无特征点为 0，计算出错为 null。recycle 为 true 时用完回收两张图
     */
    fun similarity(bitmap1: Bitmap, bitmap2: Bitmap, recycle: Boolean): Double? {
        // Both bitmaps are copied into Mats before any recycling, so they can be recycled right
        // after this.
        val mat1 = toGrayMat(bitmap1)
        val mat2 = toGrayMat(bitmap2)
        if (recycle) {
            bitmap1.recycle()
            bitmap2.recycle()
        }
        return try {
            val sift = SIFT.create()
            val kp1 = MatOfKeyPoint()
            val kp2 = MatOfKeyPoint()
            val des1 = Mat()
            val des2 = Mat()
            // The empty Mat passed as the mask means the whole image is searched.
            sift.detectAndCompute(mat1, Mat(), kp1, des1)
            sift.detectAndCompute(mat2, Mat(), kp2, des2)
            // For example, 400 and 250 keypoints give a count of 250.
            val count = min(kp1.rows(), kp2.rows())
            if (count == 0 || des1.empty() || des2.empty()) return 0.0
            val matches = ArrayList<MatOfDMatch>()
            DescriptorMatcher.create(DescriptorMatcher.BRUTEFORCE).knnMatch(des1, des2, matches, 2)
            // 最近距离明显小于次近距离才算匹配
            val good = matches.count { m ->
                val pair = m.toArray()
                // Distances 60 and 100 pass, because 60 < 75; distances 80 and 100 do not. An
                // entry with fewer than two neighbours never counts.
                pair.size == 2 && pair[0].distance < 0.75f * pair[1].distance
            }
            // 180 good matches over a count of 250 give 0.72; the min keeps the score at most 1.
            min(1.0, good.toDouble() / count)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } finally {
            // The finally block frees the pixel Mats on success, on the early return and on
            // failure alike.
            mat1.release()
            mat2.release()
        }
    }

    // ARGB 像素转为灰度 Mat
    private fun toGrayMat(bitmap: Bitmap): Mat {
        val w = bitmap.width
        val h = bitmap.height
        val pixels = IntArray(w * h)
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h)
        // The luminance uses integer weights 299, 587 and 114 per thousand: white gives 255 and
        // pure red gives 76. Values above 127 wrap to negative bytes, but CV_8UC1 reads them back
        // as 0 to 255.
        val gray = ByteArray(w * h) { i ->
            val c = pixels[i]
            (((c shr 16 and 0xFF) * 299 + (c shr 8 and 0xFF) * 587 + (c and 0xFF) * 114) / 1000).toByte()
        }
        // Rows are the height and columns the width, matching the row-major order that getPixels
        // fills.
        return Mat(h, w, CvType.CV_8UC1).apply { put(0, 0, gray) }
    }
}
