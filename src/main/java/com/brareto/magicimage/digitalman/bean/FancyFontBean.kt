package com.brareto.magicimage.digitalman.bean

/**
 * 艺术字体
 */
data class FancyFontBean(val id: String?,val fontId: String?, val name: String?, val coverUrl: String?, val coverUrl2: String?, val packageUrl: String?)
