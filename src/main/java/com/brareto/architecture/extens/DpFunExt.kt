package com.brareto.architecture.extens

/**
 * 同 Int.dp。
 */
fun Int.getDp(): Int = dp
