/*
 * Packs a video path and a list of strings into a Parcel and rebuilds them, reading in the same
 * order that writeToParcel writes them.
 */
package com.brareto.flutter.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * @title 一物多拍视频合成
 */
data class VideoDuplicateComposeBean(
    val videoPath: String,
    val duplicateFunList: List<String>
): Parcelable {
    /**
     * The !! asserts throw a NullPointerException if the parcel holds a null string or list at
     * these positions.
     */
    constructor(source: Parcel): this(
        source.readString()!!,
        source.createStringArrayList()!!
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(videoPath)
            writeStringList(duplicateFunList)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VideoDuplicateComposeBean> {
        override fun createFromParcel(parcel: Parcel): VideoDuplicateComposeBean {
            return VideoDuplicateComposeBean(parcel)
        }

        override fun newArray(size: Int): Array<VideoDuplicateComposeBean?> {
            return arrayOfNulls(size)
        }
    }

}
