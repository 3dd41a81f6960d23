package com.brareto.magicimage.digitalman.bean

/**
 * 背景图Bean
 */
data class BackgroundImageBean(val id: Int?, val title: String?, val bg: String?)
