/*
 * Describes a talker element and moves it through an Android Parcel. It holds a path, a size and a
 * position as floats, optional meishe placement floats, optional color strings, three optional
 * tuning doubles and an optional list of ExtTalkerBackgroundColor entries. writeToParcel and
 * createFromParcel must stay in lockstep. Each nullable number is preceded by an int flag, 0 for
 * absent and 1 for present. Strings are written directly. The list is written as a flag, a count,
 * then each element's own output. Changing the order or adding a field on only one side shifts
 * every later read.
 */
package com.brareto.magicimage.providers.videoedit

import android.os.Parcel
import android.os.Parcelable

/**
 * The defaults of 0.0, 1.0 and 0.0 for intensity, shrinkIntensity and softness apply only when a
 * caller leaves those arguments out. createFromParcel passes every argument, so a null that was
 * written stays null.
 */
data class Talker(
    var height: Float,
    val path: String,
    var width: Float,
    var x: Float,
    var y: Float,
    var meisheX: Float?,
    var meisheY: Float?,
    var meisheScale: Float?,
    var defaultMattingColor: String?,
    var talkerBackgroundColor: String?,
    var intensity: Double? = 0.0,
    var shrinkIntensity: Double? = 1.0,
    var softness: Double? = 0.0,
    val extTalkerBackgroundColors: List<ExtTalkerBackgroundColor>? = null,
) : Parcelable {
    override fun writeToParcel(dst: Parcel, flags: Int) {
        dst.writeFloat(height)
        dst.writeString(path)
        dst.writeFloat(width)
        dst.writeFloat(x)
        dst.writeFloat(y)
        if (meisheX == null) {
            dst.writeInt(0)
        } else {
            dst.writeInt(1)
            dst.writeFloat(meisheX!!)
        }
        if (meisheY == null) {
            dst.writeInt(0)
        } else {
            dst.writeInt(1)
            dst.writeFloat(meisheY!!)
        }
        if (meisheScale == null) {
            dst.writeInt(0)
        } else {
            dst.writeInt(1)
            dst.writeFloat(meisheScale!!)
        }
        // Parcel strings carry their own null marker, so no flag is written for these two color
        // fields.
        dst.writeString(defaultMattingColor)
        dst.writeString(talkerBackgroundColor)
        // intensity, shrinkIntensity and softness use the same flag scheme as the meishe floats,
        // but written as doubles.
        if (intensity == null) {
            dst.writeInt(0)
        } else {
            dst.writeInt(1)
            dst.writeDouble(intensity!!)
        }
        if (shrinkIntensity == null) {
            dst.writeInt(0)
        } else {
            dst.writeInt(1)
            dst.writeDouble(shrinkIntensity!!)
        }
        if (softness == null) {
            dst.writeInt(0)
        } else {
            dst.writeInt(1)
            dst.writeDouble(softness!!)
        }
        // A null list writes just 0. Otherwise the layout is 1, the size, then each element; e.g.
        // two colors write 1, 2, element one, element two. An empty list writes 1, 0 and reads
        // back as an empty list, not null.
        if (extTalkerBackgroundColors == null) {
            dst.writeInt(0)
        } else {
            dst.writeInt(1)
            dst.writeInt(extTalkerBackgroundColors.size)
            // Elements are written inline, so ExtTalkerBackgroundColor's createFromParcel must
            // consume exactly what its writeToParcel emits.
            extTalkerBackgroundColors.forEach { color ->
                color.writeToParcel(dst, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Talker> {
        override fun createFromParcel(parcel: Parcel): Talker {
            return Talker(
                parcel.readFloat(),
                parcel.readString()!!,
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else {
                    // The count is read straight after the presence flag, and the elements are
                    // then rebuilt one by one from the following parcel data.
                    val size = parcel.readInt()
                    (0 until size).map {
                        ExtTalkerBackgroundColor.CREATOR.createFromParcel(parcel)
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<Talker?> {
            return arrayOfNulls(size)
        }
    }
}
