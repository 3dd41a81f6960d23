/*
 * Mirror caption settings. The default region is a full-width band from y -0.5 down to -0.9.
 */
package com.brareto.de_duplicate.engine.bean

//镜像字幕：parentId 片段上的归一化区域（左上、左下、右下、右上）水平翻转
data class VideoMirrorCaptionData(
    var parentId: String = "",
    override var inMs: Long = 0,
    override var outMs: Long = 0,
    var region: FloatArray = floatArrayOf(-1f, -0.5f, -1f, -0.9f, 1f, -0.9f, 1f, -0.5f),
) : TimeData {
    /**
     * Copies region so the copy's corners can change on their own.
     */
    fun copyDepth(): VideoMirrorCaptionData = copy(region = region.copyOf())

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoMirrorCaptionData) return false
        return parentId == other.parentId && inMs == other.inMs && outMs == other.outMs && region.contentEquals(other.region)
    }

    /**
     * outMs is left out of the hash, which still gives equal objects equal hashes.
     */
    override fun hashCode(): Int = (parentId.hashCode() * 31 + inMs.hashCode()) * 31 + region.contentHashCode()
}
