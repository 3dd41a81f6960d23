package com.brareto.magicimage.digitalman.bean

/**
 * 字体
 */
data class FontBean(val id: String?, val name: String?, val coverUrl: String?, val packageUrl: String?)
