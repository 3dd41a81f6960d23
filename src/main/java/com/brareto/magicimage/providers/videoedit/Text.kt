/*
 * Moves subtitle text settings (position, font size, visibility, font references, line length,
 * orientation and an optional word list) across Android component boundaries through a Parcel.
 * writeToParcel writes the fields in a fixed order, and Creator.createFromParcel reads them back
 * in that same order to rebuild a Text. Both methods must change together, because one added or
 * reordered field shifts every later read. Each AudioWord is written by its own writeToParcel and
 * read back through AudioWord.CREATOR.
 */
package com.brareto.magicimage.providers.videoedit

import android.os.Parcel
import android.os.Parcelable
import com.brareto.magicimage.providers.flutter.AudioWord

/**
 * 字入参
 * @param centerY 位置 y
 * @param fontSize 字体大小
 * @param open 是否显示
 * @param fontUrl 大字体url
 * @param fontId 大字体id
 * @param fancyFontUrl 花字体url
 * @param fancyFontId 花字体id
 * @param maxWordsLine 一行最大字数
 * @param verticaSubtitle 是否竖排字
 */
data class Text(
  var centerY: Float,
  var meisheX: Float?,
  var meisheY: Float?,
  var fontSize: Float,
  var open: Boolean,
  var fontUrl: String?,
  var fontId: String?,
  var fancyFontUrl: String?,
  var fancyFontId: String?,
  var maxWordsLine: Int?,
  var verticaSubtitle: Boolean?,
  val words:List<AudioWord>? = null
): Parcelable {


  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeFloat(centerY)
    // Each nullable primitive gets an int flag first: 0 means absent and nothing follows, and 1
    // means a value follows.
    if (meisheX == null){
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeFloat(meisheX!!)
    }
    if (meisheY == null){
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeFloat(meisheY!!)
    }
    parcel.writeFloat(fontSize)
    parcel.writeInt(if (open) 1 else 0)
    // Parcel.writeString accepts null itself, so the string fields need no flag.
    parcel.writeString(fontUrl)
    parcel.writeString(fontId)
    parcel.writeString(fancyFontUrl)
    parcel.writeString(fancyFontId)
    if (maxWordsLine == null){
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(maxWordsLine!!)
    }
    if (verticaSubtitle == null){
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      // The Boolean becomes an int inside its presence flag, so it takes two ints: null is 0, true
      // is 1,1 and false is 1,0.
      parcel.writeInt(if (verticaSubtitle!!) 1 else 0)
    }
    // Two words give 1, 2, then two AudioWord records. An empty list gives 1, 0, and null gives
    // only 0, so the reader can tell the two apart.
    if (words == null){
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(words.size)
      words.forEach {
        it.writeToParcel(parcel, flags)
      }
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  class Creator : Parcelable.Creator<Text> {
    override fun createFromParcel(parcel: Parcel): Text {
      val centerY = parcel.readFloat()
      var meisheX: Float? = null
      // Any nonzero flag counts as present.
      if (parcel.readInt() != 0) {
        meisheX = parcel.readFloat()
      }
      var meisheY: Float? = null
      if (parcel.readInt() != 0) {
        meisheY = parcel.readFloat()
      }
      val fontSize = parcel.readFloat()
      val open = parcel.readInt() != 0
      val fontUrl = parcel.readString()
      val fontId = parcel.readString()
      val fancyFontUrl = parcel.readString()
      val fancyFontId = parcel.readString()
      var maxWordsLine: Int? = null
      if (parcel.readInt() != 0) {
        maxWordsLine = parcel.readInt()
      }
      var verticaSubtitle: Boolean? = null
      if (parcel.readInt() != 0) {
        verticaSubtitle = parcel.readInt() != 0
      }
      var words: ArrayList<AudioWord>? = null
      if (parcel.readInt() != 0) {
        // The size both presizes the list and sets how many AudioWord records are read.
        val size = parcel.readInt()
        words = ArrayList(size)
        repeat(size) {
          words.add(AudioWord.CREATOR.createFromParcel(parcel))
        }
      }
      return Text(
        centerY,
        meisheX,
        meisheY,
        fontSize,
        open,
        fontUrl,
        fontId,
        fancyFontUrl,
        fancyFontId,
        maxWordsLine,
        verticaSubtitle,
        words
      )
    }

    override fun newArray(i: Int): Array<Text?> {
      return arrayOfNulls(i)
    }
  }
  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<Text> = Text.Creator()
  }

}
