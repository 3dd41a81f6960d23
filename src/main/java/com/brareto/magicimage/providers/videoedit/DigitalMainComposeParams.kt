/*
 * Bundles a compose task and flattens it into a Parcel by hand: its id, its audio, background,
 * canvas, talker, text and video parts, a compose type, optional scene settings and optional
 * duplicate-check results. writeToParcel writes each part in a fixed order, and CREATOR's
 * createFromParcel reads them back in that same order, so the two methods must be changed
 * together. Each nullable list is framed by a 0/1 presence flag, followed by a count and then the
 * elements when it is present.
 */
package com.brareto.magicimage.providers.videoedit

import android.os.Parcel
import android.os.Parcelable
import com.brareto.provider.center.videoremoveduplicates.DuplicatesVideoPart
import kotlinx.parcelize.parcelableCreator

data class DigitalMainComposeParams(
    val taskId: String,
    val audio: Audio,
    val background: Background,
    val canvas: Canvas,
    val talker: Talker,
    val text: Text,
    val video: Video,
    /**
     * 合成类型
     * [DigitalManComposeType]
     */
    val composeType: Int,
    /**
     * 场景组合设置
     */
    val sceneConfig: List<DigitalManSceneConfig>?,
    /**
     * 查重的结果
     */
    var scenesResult: List<DuplicatesVideoPart>?

) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(taskId)
        // Nested parts write themselves inline, with no class name or null marker, so the reader
        // must know each type in advance and none of these parts can be null.
        audio.writeToParcel(parcel, flags)
        background.writeToParcel(parcel, flags)
        canvas.writeToParcel(parcel, flags)
        talker.writeToParcel(parcel, flags)
        text.writeToParcel(parcel, flags)
        video.writeToParcel(parcel, flags)
        parcel.writeInt(composeType)
        // A null list writes only the flag 0. A list of two configs writes 1, then 2, then two
        // (int type, long time) records.
        if (sceneConfig == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(sceneConfig.size)
            sceneConfig.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        if (scenesResult == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(scenesResult?.size ?: 0)
            scenesResult?.forEach {
                // Unlike sceneConfig, these elements go through writeParcelable, which also
                // records their class, so the reader must use readParcelable with a class loader.
                parcel.writeParcelable(it, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DigitalMainComposeParams> {
        // Elements read back as null are kept in the list as they are
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): DigitalMainComposeParams {
            // writeToParcel always writes the non-null taskId first, so the !! holds for parcels
            // produced by that method.
            val taskId = parcel.readString()!!
            val audio = parcelableCreator<Audio>().createFromParcel(parcel)
            val background = parcelableCreator<Background>().createFromParcel(parcel)
            val canvas = Canvas.CREATOR.createFromParcel(parcel)
            val talker = Talker.CREATOR.createFromParcel(parcel)
            val text = Text.CREATOR.createFromParcel(parcel)
            val video = Video.CREATOR.createFromParcel(parcel)
            val composeType = parcel.readInt()
            var sceneConfig: ArrayList<DigitalManSceneConfig>? = null
            var sceneConfigCount = parcel.readInt()
            // A non-zero flag means a count follows. A list that was present but empty comes back
            // as an empty list, not as null.
            if (sceneConfigCount != 0) {
                sceneConfigCount = parcel.readInt()
                sceneConfig = ArrayList(sceneConfigCount)
                for (i in 0 until sceneConfigCount) {
                    sceneConfig.add(DigitalManSceneConfig.CREATOR.createFromParcel(parcel))
                }
            }
            var scenesResult: ArrayList<DuplicatesVideoPart?>? = null
            var scenesResultCount = parcel.readInt()
            if (scenesResultCount != 0) {
                scenesResultCount = parcel.readInt()
                scenesResult = ArrayList(scenesResultCount)
                for (i in 0 until scenesResultCount) {
                    scenesResult.add(
                        parcel.readParcelable<DuplicatesVideoPart>(DigitalMainComposeParams::class.java.classLoader)
                    )
                }
            }
            return DigitalMainComposeParams(
                taskId,
                audio,
                background,
                canvas,
                talker,
                text,
                video,
                composeType,
                sceneConfig,
                scenesResult as List<DuplicatesVideoPart>?
            )
        }

        override fun newArray(size: Int): Array<DigitalMainComposeParams?> {
            return arrayOfNulls(size)
        }
    }
}
