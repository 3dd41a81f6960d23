/*
 * Holds one recurring-deduction agreement record, with derived properties that turn its amount
 * into a price and reformat three of its timestamps for display. It implements Parcelable so it
 * can be passed between Android components. The secondary constructor reads fields in exactly the
 * order writeToParcel writes them, and the CREATOR companion sends the framework to that
 * constructor.
 */
package com.brareto.magicimage.account.bean

import android.os.Parcel
import android.os.Parcelable
import java.text.SimpleDateFormat

/**
 * Only agreementNo, created and latestOrderId may be null. The price getter divides periodAmount
 * by 100, so a periodAmount of 1990 yields 19.9.
 */
data class SubManagerBean(
    var agreementNo: String? = "",
    var created: String? = "",
    val alipayUserId: String,
    val appId: Int,
    val configId: Int,
    val deferDeductCount: Int,
    val externalAgreementNo: String,
    val id: Long,
    val itemId: Int,
    val latestDeductTime: String,
    val latestOrderId: String?,
    val modifyDeductDate: String,
    val nextExecuteTime: String,
    val periodAmount: Int,
    val periodDeductTime: String,
    val periodDuration: Int,
    val periodType: String,
    val productId: String,
    val productSubject: String,
    val status: Int,
    val updated: String,
    val userId: String
): Parcelable {
    // periodAmount is stored in hundredths of the price unit
    val price: Float
        get() = periodAmount / 100f


    // Timestamps arrive as ISO-8601 with offset and are shown as "yyyy-MM-dd HH:mm:ss"
    val startTime: String
        get() {
            // New formatters are built on every access, so no SimpleDateFormat instance is shared
            // between threads. XXX accepts an offset such as +08:00 or a bare Z.
            val originalFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX")
            val targetFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            // parse yields an absolute instant. Neither formatter sets a time zone, so the output
            // is in the device's default zone, not the input's offset. Text that does not match
            // the pattern makes parse throw ParseException.
            val date = originalFormat.parse(created)
            return targetFormat.format(date)
        }

    /**
     * Same conversion as startTime, applied to latestDeductTime.
     */
    val latestTime: String
        get() {
            val originalFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX")
            val targetFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val date = originalFormat.parse(latestDeductTime)
            return targetFormat.format(date)
        }

    /**
     * Same conversion, applied to nextExecuteTime. Like the other two, it is recomputed on every
     * read.
     */
    val nextTime: String
        get() {
            val originalFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX")
            val targetFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val date = originalFormat.parse(nextExecuteTime)
            return targetFormat.format(date)
        }

    /**
     * Fields are read in the same order writeToParcel writes them. Adding, removing or reordering
     * a field on only one side shifts every later value onto the wrong field. The !! reads hold
     * because those properties are non-null, so writeToParcel never writes null for them.
     */
    constructor(parcel: Parcel) : this(
        agreementNo = parcel.readString(),
        created = parcel.readString(),
        alipayUserId = parcel.readString()!!,
        appId = parcel.readInt(),
        configId = parcel.readInt(),
        deferDeductCount = parcel.readInt(),
        externalAgreementNo = parcel.readString()!!,
        id = parcel.readLong(),
        itemId = parcel.readInt(),
        latestDeductTime = parcel.readString()!!,
        latestOrderId = parcel.readString(),
        modifyDeductDate = parcel.readString()!!,
        nextExecuteTime = parcel.readString()!!,
        periodAmount = parcel.readInt(),
        periodDeductTime = parcel.readString()!!,
        periodDuration = parcel.readInt(),
        periodType = parcel.readString()!!,
        productId = parcel.readString()!!,
        productSubject = parcel.readString()!!,
        status = parcel.readInt(),
        updated = parcel.readString()!!,
        userId = parcel.readString()!!
    )

    /**
     * This write order is the parcel layout and must stay in step with the Parcel constructor. id
     * is the only Long, so its writeLong must line up with readLong.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(agreementNo)
        parcel.writeString(created)
        parcel.writeString(alipayUserId)
        parcel.writeInt(appId)
        parcel.writeInt(configId)
        parcel.writeInt(deferDeductCount)
        parcel.writeString(externalAgreementNo)
        parcel.writeLong(id)
        parcel.writeInt(itemId)
        parcel.writeString(latestDeductTime)
        parcel.writeString(latestOrderId)
        parcel.writeString(modifyDeductDate)
        parcel.writeString(nextExecuteTime)
        parcel.writeInt(periodAmount)
        parcel.writeString(periodDeductTime)
        parcel.writeInt(periodDuration)
        parcel.writeString(periodType)
        parcel.writeString(productId)
        parcel.writeString(productSubject)
        parcel.writeInt(status)
        parcel.writeString(updated)
        parcel.writeString(userId)
    }

    /**
     * Zero means none of the fields carries a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so that the static field Android looks up when unparcelling
     * exists. createFromParcel delegates to the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<SubManagerBean> {
        override fun createFromParcel(parcel: Parcel): SubManagerBean {
            return SubManagerBean(parcel)
        }

        /**
         * Returns an array of nulls for the framework to fill when it unparcels a typed array.
         */
        override fun newArray(size: Int): Array<SubManagerBean?> {
            return arrayOfNulls(size)
        }
    }
}
