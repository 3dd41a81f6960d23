/*
 * Carries a source video path, its width, height, duration in milliseconds and scene list,
 * parcelled by hand with the scenes after their count.
 */
package com.brareto.magicimage.providers.imagesplice

import android.os.Parcel
import android.os.Parcelable

data class VideoComposeDataBean(
    val oriVideoPath: String,
    val width: Int,
    val height: Int,
    val durationMs: Long,
    val videoScenes: List<VideoScene>,
) : Parcelable {
    override fun describeContents(): Int = 0
    /**
     * The order path, width, height, duration, count, scenes must mirror createFromParcel exactly.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(oriVideoPath)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeLong(durationMs)
        // Writing the count first lets the reader size the list; three scenes give 3 and then
        // three scene blocks.
        parcel.writeInt(videoScenes.size)
        videoScenes.forEach { it.writeToParcel(parcel, flags) }
    }

    companion object CREATOR : Parcelable.Creator<VideoComposeDataBean> {
        /**
         * Scenes are read through VideoScene.CREATOR, which must consume exactly what
         * VideoScene.writeToParcel wrote, or every later read lands at the wrong position.
         */
        override fun createFromParcel(parcel: Parcel): VideoComposeDataBean =
            VideoComposeDataBean(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readLong(),
                MutableList(parcel.readInt(), init = { VideoScene.CREATOR.createFromParcel(parcel) })
            )

        override fun newArray(size: Int): Array<VideoComposeDataBean?> = arrayOfNulls(size)
    }

}
