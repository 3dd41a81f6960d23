package com.brareto.architecture.extens

/**
 * 同 v.dp。
 */
fun getDp(v: Int): Int = v.dp

/**
 * 同 v.dpF。
 */
fun getDpF(v: Int): Float = v.dpF
