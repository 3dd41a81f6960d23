/*
 * Describes one editor layer by type and resource string, with an optional text style parcelled
 * after a presence flag.
 */
package com.brareto.magicimage.providers.imagesplice

import android.os.Parcel
import android.os.Parcelable

data class ImageEditLayer(val type: String, val res: String, val textStyle: ImageEditFontStyle? = null) :
    Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(res)
        // The 0 or 1 flag tells createFromParcel whether style data follows, because the parcel
        // cannot show that by itself.
        if (textStyle == null) {
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            // The style is written inline right after the flag, so it must be read back at exactly
            // that position.
            textStyle.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<ImageEditLayer> {
        override fun createFromParcel(parcel: Parcel): ImageEditLayer =
            ImageEditLayer(
                parcel.readString()!!,
                parcel.readString()!!,
                if(parcel.readInt()==0) null else ImageEditFontStyle.createFromParcel(parcel)
            )

        override fun newArray(size: Int): Array<ImageEditLayer?> {
            return arrayOfNulls(size)
        }
    }


}
