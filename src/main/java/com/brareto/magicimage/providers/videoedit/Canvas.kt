/*
 * Holds five float dimensions of a canvas and moves them through an Android Parcel. The Parcel
 * constructor reads the floats in the same order that writeToParcel writes them, and CREATOR
 * rebuilds instances through that constructor.
 */
package com.brareto.magicimage.providers.videoedit

import android.os.Parcel
import android.os.Parcelable

/**
 * 画布
 */
data class Canvas(
    val height: Float,
    val talkerArea: Float,
    val transitionArea: Float,
    var videoArea: Float,
    val width: Float
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readFloat()
    ) {
    }

    /**
     * This write order must match the constructor's reads. Every field is a float, so swapping two
     * lines would not fail; it would quietly swap the two values on the other side.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(height)
        parcel.writeFloat(talkerArea)
        parcel.writeFloat(transitionArea)
        parcel.writeFloat(videoArea)
        parcel.writeFloat(width)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Canvas> {
        override fun createFromParcel(parcel: Parcel): Canvas {
            return Canvas(parcel)
        }

        override fun newArray(size: Int): Array<Canvas?> {
            return arrayOfNulls(size)
        }
    }

}
