/*
 * Packs a list of video paths, an oriAudio path, a video width and height, and a duplicateId into
 * a Parcel and restores them.
 */
package com.brareto.flutter.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * @title 一物多拍视频合成v2.0
 */
data class VideoDuplicateComposeV2Bean(
    val videos: List<String>,
    val oriAudio: String,
    val videoWidth: Int,
    val videoHeight: Int,
    val duplicateId: String
): Parcelable {
    /**
     * Reads must follow writeToParcel exactly: string list, string, two ints, string. Width and
     * height are both plain ints, so swapping them on one side would silently swap the values.
     */
    constructor(source: Parcel): this(
        source.createStringArrayList()!!,
        source.readString()!!,
        source.readInt(),
        source.readInt(),
        source.readString()!!
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeStringList(videos)
            writeString(oriAudio)
            writeInt(videoWidth)
            writeInt(videoHeight)
            writeString(duplicateId)
        }
    }


    override fun describeContents(): Int {
        return 0
    }


    companion object CREATOR : Parcelable.Creator<VideoDuplicateComposeV2Bean> {
        override fun createFromParcel(parcel: Parcel): VideoDuplicateComposeV2Bean {
            return VideoDuplicateComposeV2Bean(parcel)
        }

        override fun newArray(size: Int): Array<VideoDuplicateComposeV2Bean?> {
            return arrayOfNulls(size)
        }
    }

}
