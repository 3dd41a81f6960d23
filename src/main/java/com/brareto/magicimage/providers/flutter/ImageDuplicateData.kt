/*
 * Parcelable bundle that describes one image with lists of stickers, filters, pips, redress and
 * text watermark settings. Each string list is paired with a list of ImageDuplicateOption
 * parameters. writeToParcel and CREATOR.createFromParcel walk the fields in one fixed order. Each
 * ImageDuplicateOption list is written as a count followed by the items. The nullable redress and
 * textWatermark fields use their own null encodings, so the two sides must stay in step field by
 * field.
 */
package com.brareto.magicimage.providers.flutter

import android.os.Parcel
import android.os.Parcelable

data class ImageDuplicateData(
    val image: String,
    val stickers: List<String>,
    val stickersParams: List<ImageDuplicateOption>,
    val filters: List<String>,
    val filtersParams: List<ImageDuplicateOption>,
    val pips: List<String>,
    val pipsParams: List<ImageDuplicateOption>,
    val redress: Boolean? = false,
    val redressParams: List<ImageDuplicateOption>,
    val textWatermark: String? = null,
    val textWatermarkParams: List<ImageDuplicateOption>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here defines the wire format that createFromParcel reads. Reordering, adding or
     * removing a write without matching the reader corrupts every field after it.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(image)
        parcel.writeStringList(stickers)
        // Option lists are written as a count followed by each item written inline. Three stickers
        // params, for example, write 3 and then three ImageDuplicateOption records.
        parcel.writeInt(stickersParams.size)
        stickersParams.forEach { item ->
            item.writeToParcel(parcel, flags)
        }

        parcel.writeStringList(filters)
        parcel.writeInt(filtersParams.size)
        filtersParams.forEach { item ->
            item.writeToParcel(parcel, flags)
        }

        parcel.writeStringList(pips)
        parcel.writeInt(pipsParams.size)
        pipsParams.forEach { item ->
            item.writeToParcel(parcel, flags)
        }

        // redress uses a presence flag: null writes 0, true writes 1 then 1, and false writes 1
        // then 0. This keeps null distinct from false.
        redress?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: run { parcel.writeInt(0) }
        parcel.writeInt(redressParams.size)
        redressParams.forEach { item ->
            item.writeToParcel(parcel, flags)
        }

        // writeString accepts null, and readString returns it as null, so textWatermark needs no
        // extra flag.
        parcel.writeString(textWatermark)
        parcel.writeInt(textWatermarkParams.size)
        textWatermarkParams.forEach { item ->
            item.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<ImageDuplicateData> {
        /**
         * Reads the fields in exactly the order writeToParcel wrote them. Each option list loops
         * over the count that was written just before it.
         */
        override fun createFromParcel(parcel: Parcel): ImageDuplicateData {

            val image = parcel.readString()!!

            // createStringArrayList returns null only when a null list was written. The
            // constructor asserts non-null with !!, matching the non-null string lists that
            // writeToParcel receives.
            val stickers = parcel.createStringArrayList()

            val stickersSize = parcel.readInt()
            val stickersParams: MutableList<ImageDuplicateOption> = mutableListOf()
            for (i in 0 until stickersSize) {
                stickersParams.add(ImageDuplicateOption.CREATOR.createFromParcel(parcel))
            }

            val filters = parcel.createStringArrayList()

            val filtersSize = parcel.readInt()
            val filtersParams: MutableList<ImageDuplicateOption> = mutableListOf()
            for (i in 0 until filtersSize) {
                filtersParams.add(ImageDuplicateOption.CREATOR.createFromParcel(parcel))
            }

            val pips = parcel.createStringArrayList()

            val pipsSize = parcel.readInt()
            val pipsParams: MutableList<ImageDuplicateOption> = mutableListOf()
            for (i in 0 until pipsSize) {
                pipsParams.add(ImageDuplicateOption.CREATOR.createFromParcel(parcel))
            }

            // A 0 flag restores null. Otherwise, the next int is read as the Boolean, with any
            // non-zero value meaning true.
            val hasRedress = parcel.readInt()
            val redress = if (hasRedress == 0) {
                null
            } else {
                parcel.readInt() != 0
            }

            val redressParamsSize = parcel.readInt()
            val redressParams: MutableList<ImageDuplicateOption> = mutableListOf()
            for (i in 0 until redressParamsSize) {
                redressParams.add(ImageDuplicateOption.CREATOR.createFromParcel(parcel))
            }
            // Returns null when a null watermark was written.
            val textWatermark = parcel.readString()

            val textWatermarkParamsSize = parcel.readInt()
            val textWatermarkParams: MutableList<ImageDuplicateOption> = mutableListOf()
            for (i in 0 until textWatermarkParamsSize) {
                textWatermarkParams.add(ImageDuplicateOption.CREATOR.createFromParcel(parcel))
            }

            // The !! on stickers, filters and pips throws if the parcel held a null list for any
            // of them.
            return ImageDuplicateData(
                image,
                stickers!!,
                stickersParams,
                filters!!,
                filtersParams,
                pips!!,
                pipsParams,
                redress,
                redressParams,
                textWatermark,
                textWatermarkParams
            )
        }

        override fun newArray(size: Int): Array<ImageDuplicateData?> {
            return arrayOfNulls(size)
        }
    }
}
