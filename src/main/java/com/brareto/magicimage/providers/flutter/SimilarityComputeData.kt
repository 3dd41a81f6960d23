/*
 * Packs an edited video path, a list of paths to contrast it with and an int algorithm selector
 * into a Parcel and back, using the order string, string list, int on both sides.
 */
package com.brareto.magicimage.providers.flutter

import android.os.Parcel
import android.os.Parcelable

data class SimilarityComputeData(
    //视频编辑后导出的视频
    val editedVideo: String,
    val contrastVideos: List<String>,
    val algorithm: Int = 0
): Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(editedVideo)
        parcel.writeStringList(contrastVideos)
        parcel.writeInt(algorithm)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SimilarityComputeData> {
        override fun createFromParcel(parcel: Parcel): SimilarityComputeData {
            // createStringArrayList pairs with writeStringList, and an empty list comes back
            // empty; algorithm is always read from the parcel, so its default of 0 applies only
            // when the class is built in code.
            return SimilarityComputeData(
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<SimilarityComputeData?> {
            return arrayOfNulls(size)
        }
    }
}
