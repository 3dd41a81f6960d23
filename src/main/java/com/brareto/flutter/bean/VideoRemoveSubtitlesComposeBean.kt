/*
 * Packs a video path and the rectangles to clear subtitles from into a Parcel, and rebuilds the
 * bean by reading them back in the same order.
 */
package com.brareto.flutter.bean

import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable

data class VideoRemoveSubtitlesComposeBean(
    val videoPath: String,
    val deSubtitleArea: List<RectF>
) : Parcelable {

    /**
     * The path goes first, then the area count and each RectF, which is exactly the order
     * createFromParcel reads them back in.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(videoPath)
        parcel.writeInt(deSubtitleArea.size)
        deSubtitleArea.forEach {
            parcel.writeParcelable(it, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VideoRemoveSubtitlesComposeBean> {
        override fun createFromParcel(parcel: Parcel): VideoRemoveSubtitlesComposeBean {
            return VideoRemoveSubtitlesComposeBean(
                videoPath = parcel.readString()!!,
                deSubtitleArea = ArrayList<RectF>().apply {
                    // The area count drives repeat, so two areas read back as two RectF. A null
                    // element or a null path fails its non-null assertion.
                    repeat(parcel.readInt()) { _ ->
                        add(parcel.readParcelable<RectF>(VideoRemoveSubtitlesComposeBean::class.java.classLoader)!!)
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<VideoRemoveSubtitlesComposeBean?> {
            return arrayOfNulls(size)
        }
    }
}
