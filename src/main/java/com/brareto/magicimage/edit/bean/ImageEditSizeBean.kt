/*
 * Describes a named target size for editing and parcels it as title, width and height, in that
 * order.
 */
package com.brareto.magicimage.edit.bean

import android.os.Parcel
import android.os.Parcelable
import android.util.Size

data class ImageEditSizeBean(
    val title: String,
    val width: Int,
    val height: Int,
) : Parcelable {
    /**
     * Built on each access and never reduced, so width 1080 and height 1920 give "1080:1920", not
     * "9:16".
     */
    val aspectRatio get() = "$width:$height"
    /**
     * Returns a new Size object on every access.
     */
    val size get() = Size(width, height)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeInt(width)
        dest.writeInt(height)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ImageEditSizeBean> {
        override fun createFromParcel(parcel: Parcel): ImageEditSizeBean {
            // The !! throws if readString gives null at this position.
            return ImageEditSizeBean(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ImageEditSizeBean?> {
            return arrayOfNulls(size)
        }
    }
}
