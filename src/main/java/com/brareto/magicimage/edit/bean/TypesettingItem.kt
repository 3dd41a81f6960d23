/*
 * Holds a box position and size whose fields may each be null, derives its right and bottom edges,
 * and flattens itself into a Parcel. writeToParcel and CREATOR must handle the fields in the same
 * order, each as an int flag followed by an optional float.
 */
package com.brareto.magicimage.edit.bean

import android.os.Parcel
import android.os.Parcelable

data class TypesettingItem(
        val left: Float? = 0f,
        val top: Float? = 0f,
        val width: Float? = 0f,
        val height: Float? = 0f
) : Parcelable {
    /**
     * Null when either left or width is null; for example, left 10f and width 30f give 40f.
     */
    val right
        get() = if (left != null && width != null) {
            left + width
        } else {
            null
        }

    val bottom
        get() = if (top != null && height != null) {
            top + height
        } else {
            null
        }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TypesettingItem> {
            override fun createFromParcel(parcel: Parcel): TypesettingItem {
                // A flag of 0 means the field was written as null, so no float is read for it.
                return TypesettingItem(
                    left = if (parcel.readInt() == 0) null else parcel.readFloat(),
                    top = if (parcel.readInt() == 0) null else parcel.readFloat(),
                    width = if (parcel.readInt() == 0) null else parcel.readFloat(),
                    height = if (parcel.readInt() == 0) null else parcel.readFloat()
                )
            }

            override fun newArray(size: Int): Array<TypesettingItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A 0 marks null with no float after it; a 1 is followed by the value.
        if (left == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(left)
        }

        if (top == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(top)
        }

        if (width == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(width)
        }

        if (height == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(height)
        }
    }

}
