package com.brareto.magicimage.digitalman.bean

/**
 * 音乐Bean
 */
data class BgmBean(val id: Int?, val title: String?, val icon: String?, val url: String?,val author: String?)
