/*
 * Carries a remix job's video parts, audio file paths, output size, optional background music,
 * subtitle-removal areas and function list across a Parcel. writeToParcel and
 * CREATOR.createFromParcel must stay in lockstep: each field is written and read in the same
 * order, and lists go as a count followed by their elements, so any new field needs matching edits
 * in both.
 */
package com.brareto.flutter.bean

import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable
import com.brareto.magicimage.providers.videoedit.BGMInfo
import com.brareto.magicimage.providers.videoedit.VideoPartBean

data class VideoRemixComposeBean(
    val videoPartList: List<VideoPartBean>,
    val audioFileList: List<String>,
    val width: Int,
    val height: Int,
    val bgmInfo: BGMInfo? = null,
    val deSubtitleArea: List<RectF>? = null,
    val duplicateFunList: List<String>? = null,
) : Parcelable {

    /**
     * Order here is the wire format, and createFromParcel reads width before height, so swapping
     * either side silently swaps the dimensions.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(videoPartList.size)
        videoPartList.forEach {
            parcel.writeParcelable(it, flags)
        }
        parcel.writeStringList(audioFileList)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeParcelable(bgmInfo, flags)
        // Presence flag precedes the optional area list
        if (null == deSubtitleArea) {
            parcel.writeInt(0)
        } else {
            // An empty list writes 1 then 0, so it reads back as an empty list, not null.
            parcel.writeInt(1)
            parcel.writeInt(deSubtitleArea.size)
            deSubtitleArea.forEach {
                parcel.writeParcelable(it, flags)
            }
        }
        // A null list is written with a -1 length, which createStringArrayList turns back into
        // null.
        parcel.writeStringList(duplicateFunList)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VideoRemixComposeBean> {
        override fun createFromParcel(parcel: Parcel): VideoRemixComposeBean {
            return VideoRemixComposeBean(
                videoPartList = ArrayList<VideoPartBean>().apply {
                    // The count written first drives repeat, and each element is asserted
                    // non-null, so a null entry written by writeParcelable throws here.
                    repeat(parcel.readInt()) { _ ->
                        add(parcel.readParcelable<VideoPartBean>(VideoRemixComposeBean::class.java.classLoader)!!)
                    }
                },
                audioFileList = parcel.createStringArrayList()!!,
                width = parcel.readInt(),
                height = parcel.readInt(),
                bgmInfo = parcel.readParcelable(VideoRemixComposeBean::class.java.classLoader),
                deSubtitleArea = if (0 == parcel.readInt()) null else ArrayList<RectF>().apply {
                    repeat(parcel.readInt()) { _ ->
                        add(parcel.readParcelable<RectF>(VideoRemixComposeBean::class.java.classLoader)!!)
                    }
                },
                duplicateFunList = parcel.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<VideoRemixComposeBean?> {
            return arrayOfNulls(size)
        }
    }
}
