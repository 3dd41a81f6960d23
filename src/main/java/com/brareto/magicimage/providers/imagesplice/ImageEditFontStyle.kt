/*
 * Describes a text layer's font with string colors, a font library URL, an integer size and a
 * stroke width, parcelled field by field.
 */
package com.brareto.magicimage.providers.imagesplice

import android.os.Parcel
import android.os.Parcelable

data class ImageEditFontStyle(
    val color: String,
    val fontLibraryUrl: String,
    val size: Int,
    val strokeColor: String,
    val strokeWidth: Float,
) : Parcelable {
    override fun describeContents(): Int = 0
    /**
     * A parcel stores values without names, so this write order must match the read order in
     * createFromParcel exactly.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(color)
        parcel.writeString(fontLibraryUrl)
        parcel.writeInt(size)
        parcel.writeString(strokeColor)
        parcel.writeFloat(strokeWidth)
    }

    companion object CREATOR : Parcelable.Creator<ImageEditFontStyle> {
        /**
         * The !! assertions make reading throw NullPointerException if any string field comes back
         * null.
         */
        override fun createFromParcel(parcel: Parcel): ImageEditFontStyle =
            ImageEditFontStyle(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readFloat()
            )

        override fun newArray(size: Int): Array<ImageEditFontStyle?> {
            return arrayOfNulls(size)
        }
    }
}
