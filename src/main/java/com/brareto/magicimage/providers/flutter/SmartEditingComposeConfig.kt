/*
 * Writes a composition config to a Parcel by hand and rebuilds it in the same order. The config
 * holds an optional audio file, an optional word list, optional background music info, a width, a
 * height and a list of video parts. Each nullable list or object is preceded by an int flag, 0 for
 * null and 1 for present. Each list is preceded by its element count, and every element writes
 * itself. createFromParcel must consume exactly this sequence, so any change to writeToParcel
 * needs the mirror change below it.
 */
package com.brareto.magicimage.providers.flutter

import android.os.Parcel
import android.os.Parcelable
import com.brareto.magicimage.providers.videoedit.BGMInfo
import com.brareto.magicimage.providers.videoedit.VideoPartBean
import kotlinx.parcelize.parcelableCreator

data class SmartEditingComposeConfig(
    val audioFile: String?,
    val audioWordList: List<AudioWord>?,
    val bgmInfo: BGMInfo?,
    val height: Int,
    val videoPartList: List<VideoPartBean>,
    val width: Int
): Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(audioFile)
        // For example, two words write 1, then 2, then each word's own fields, while a null list
        // writes only 0.
        if(audioWordList == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(audioWordList.size)
            audioWordList.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        if(bgmInfo == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            bgmInfo.writeToParcel(parcel, flags)
        }
        parcel.writeInt(height)
        // videoPartList is non-null, so it gets no flag, only its size before the parts.
        parcel.writeInt(videoPartList.size)
        videoPartList.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(width)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SmartEditingComposeConfig> {
        override fun createFromParcel(parcel: Parcel): SmartEditingComposeConfig {
            return SmartEditingComposeConfig(
                parcel.readString(),
                if (parcel.readInt() == 0) null else {
                    ArrayList<AudioWord>().also {
                        val size = parcel.readInt()
                        repeat(size){ _ ->
                            it.add(AudioWord.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
                if (parcel.readInt() == 0) null else parcelableCreator<BGMInfo>().createFromParcel(parcel),
                parcel.readInt(),
                ArrayList<VideoPartBean>().also {
                    val size = parcel.readInt()
                    repeat(size){ _ ->
                        it.add(VideoPartBean.CREATOR.createFromParcel(parcel))
                    }
                },
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<SmartEditingComposeConfig?> {
            return arrayOfNulls(size)
        }
    }
}
