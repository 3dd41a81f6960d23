package com.brareto.magicimage.edit.ui.font.bean

/**
 * des:文字字体下载
 */
data class DownloadResult(
  val path: String,
  val fileName: String,
  val fontName: String
)
