/*
 * Holds the editor's default layers and parcels them by hand as a count followed by each layer's
 * own parcel form.
 */
package com.brareto.magicimage.providers.imagesplice

import android.os.Parcel
import android.os.Parcelable

data class ImageEditDefaultConfig(
    val layers: List<ImageEditLayer>,
): Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count tells createFromParcel how many layers to read, since the parcel marks no end.
        parcel.writeInt(layers.size)
        layers.forEach { it.writeToParcel(parcel, flags) }
    }

    companion object CREATOR : Parcelable.Creator<ImageEditDefaultConfig> {
        /**
         * MutableList runs init once per index in order, so each call reads the next layer.
         */
        override fun createFromParcel(parcel: Parcel): ImageEditDefaultConfig =
            ImageEditDefaultConfig(
                MutableList(parcel.readInt(), init = { ImageEditLayer.createFromParcel(parcel) })
            )

        override fun newArray(size: Int): Array<ImageEditDefaultConfig?> = arrayOfNulls(size)
    }
}
