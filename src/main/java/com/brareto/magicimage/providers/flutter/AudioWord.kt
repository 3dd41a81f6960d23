/*
 * Parcelable timed text segment holding content, begin and end values, and an optional list of
 * Word entries. writeToParcel and CREATOR.createFromParcel must handle the fields in the same
 * order: content, begin, end, a presence flag for words, then the word count and each Word in
 * turn. Any change to one side must be mirrored on the other, or every later read shifts.
 */
package com.brareto.magicimage.providers.flutter

import android.os.Parcel
import android.os.Parcelable

data class AudioWord(
    var content: String,
    val begin: Long,
    val end: Long,
    val words: List<Word>? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(content)
        parcel.writeLong(begin)
        parcel.writeLong(end)
        // A 1 or 0 flag comes before the list so that null words come back as null rather than as
        // an empty list. For example, two words write 1, then 2, then both Words; null writes only
        // 0.
        words?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach {
                // Each Word writes itself inline, and Word.CREATOR reads it back in the same
                // sequence during createFromParcel.
                it.writeToParcel(parcel, flags)
            }
        } ?: run {
            parcel.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<AudioWord> {
        override fun createFromParcel(parcel: Parcel): AudioWord {
            // content is non-null, so a null string in the parcel throws here.
            val content = parcel.readString()!!
            val begin = parcel.readLong()
            val end = parcel.readLong()
            val hasWords = parcel.readInt()

            // A flag of 0 means words was null when written, so nothing more is read for this
            // field.
            val words = if (hasWords == 0) {
                null
            } else {
                val size = parcel.readInt()
                val wordList: MutableList<Word> = mutableListOf()
                for (i in 0 until size) {
                    wordList.add(Word.CREATOR.createFromParcel(parcel))
                }
                wordList
            }
            return AudioWord(content, begin, end, words)
        }

        override fun newArray(size: Int): Array<AudioWord?> {
            return arrayOfNulls(size)
        }
    }
}
