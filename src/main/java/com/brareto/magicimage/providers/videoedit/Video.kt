/*
 * Moves a video input (size, file path, position and optional meishe offsets, scale and layer
 * list) through a Parcel. writeToParcel and Creator.createFromParcel follow the same field order.
 * Each nullable value is guarded by an int presence flag. Each MeisheLayer is written by its own
 * writeToParcel and read back through MeisheLayer.CREATOR.
 */
package com.brareto.magicimage.providers.videoedit

import android.os.Parcel
import android.os.Parcelable

/**
 * 视频入参
 * @param path 文件路径
 * @param meisheScale 视频缩放
 * @param meisheLayers meishe 图层列表
 */
data class Video(
  var height: Float,
  val path: String,
  var width: Float,
  val x: Float,
  val y: Float,
  var meisheX: Float?,
  var meisheY: Float?,
  var meisheScale: Float?,
  var meisheLayers: List<MeisheLayer>?,
) : Parcelable {

  /**
   * 序列化
   */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeFloat(height)
    // The path is non-null on the writing side, so the read at the same slot should find a string.
    parcel.writeString(path)
    parcel.writeFloat(width)
    parcel.writeFloat(x)
    parcel.writeFloat(y)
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

        if (meisheScale == null){
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(meisheScale!!)
        }

        // The layer list is a presence flag, then a count, then that many layer records. For
        // example, three layers write 1, 3 and three records, and null writes only 0.
        if (meisheLayers == null){
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(meisheLayers!!.size)
      meisheLayers!!.forEach {
        it.writeToParcel(parcel, flags)
      }
    }
  }
  override fun describeContents(): Int {
    return 0
  }

  class Creator : Parcelable.Creator<Video> {
    override fun createFromParcel(parcel: Parcel): Video {
      val height = parcel.readFloat()
      // readString is typed nullable. Its result is forced non-null only when the Video is built
      // below.
      val path = parcel.readString()
      val width = parcel.readFloat()
      val x = parcel.readFloat()
      val y = parcel.readFloat()
      var meisheX: Float? = null
      if (parcel.readInt() != 0) {
        meisheX = parcel.readFloat()
      }
      var meisheY: Float? = null
      if (parcel.readInt() != 0) {
        meisheY = parcel.readFloat()
      }
        var meisheScale: Float? = null
        if (parcel.readInt() != 0) {
            meisheScale = parcel.readFloat()
        }
      var meisheLayers: ArrayList<MeisheLayer>? = null
      if (parcel.readInt() != 0) {
        val size = parcel.readInt()
        meisheLayers = ArrayList(size)
        // The count read just above decides how many MeisheLayer records are read in sequence.
        repeat(size) {
          meisheLayers.add(MeisheLayer.CREATOR.createFromParcel(parcel))
        }
      }
      // If the parcel held null at the path slot, path!! throws NullPointerException and no Video
      // is returned.
      return Video(height, path!!, width, x, y, meisheX, meisheY, meisheScale, meisheLayers)
    }
    override fun newArray(i: Int): Array<Video?> {
      return arrayOfNulls(i)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<Video> = Video.Creator()
  }
}
