/*
 * Carries two image paths, one to be compared with the other, through a Parcel as two strings
 * written and read back in the same order.
 */
package com.brareto.magicimage.providers.flutter

import android.os.Parcel
import android.os.Parcelable

data class ImageSimilarityComputeData(val imagePath: String, val compareImagePath: String): Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imagePath)
        parcel.writeString(compareImagePath)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ImageSimilarityComputeData> {
        override fun createFromParcel(parcel: Parcel): ImageSimilarityComputeData {
            // The first string read becomes imagePath and the second becomes compareImagePath, so
            // swapping the order on either side would silently swap the paths.
            return ImageSimilarityComputeData(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ImageSimilarityComputeData?> {
            return arrayOfNulls(size)
        }
    }
}
