/*
 * Each video is a VideoDuplicatePartV3Bean carrying its own path and trim values. The parcel holds
 * a count, then that many nested parts, then the audio path, width, height and id.
 */
package com.brareto.flutter.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * @title 一物多拍视频合成v3.0
 */
data class VideoDuplicateComposeV3Bean(
    val videos: List<VideoDuplicatePartV3Bean>,
    val oriAudio: String,
    val videoWidth: Int,
    val videoHeight: Int,
    val duplicateId: String
): Parcelable {
    constructor(source: Parcel): this(
        source.run {
            // The count written first drives the loop, and a count of 0 leaves the list empty.
            // Each part reads its own string and two longs from the shared parcel position, so the
            // remaining fields follow straight after the last part.
            val versizes = mutableListOf<VideoDuplicatePartV3Bean>()
            repeat(readInt()) {
                versizes.add(VideoDuplicatePartV3Bean.CREATOR.createFromParcel(this))
            }
            versizes
        }, source.readString()!!, source.readInt(), source.readInt(), source.readString()!!
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(videos.size)
            videos.forEach { it.writeToParcel(this, flags) }
            writeString(oriAudio)
            writeInt(videoWidth)
            writeInt(videoHeight)
            writeString(duplicateId)
        }
    }

    override fun describeContents(): Int {
        return 0
    }


    companion object CREATOR : Parcelable.Creator<VideoDuplicateComposeV3Bean> {
        override fun createFromParcel(parcel: Parcel): VideoDuplicateComposeV3Bean {
            return VideoDuplicateComposeV3Bean(parcel)
        }

        override fun newArray(size: Int): Array<VideoDuplicateComposeV3Bean?> {
            return arrayOfNulls(size)
        }
    }

}
