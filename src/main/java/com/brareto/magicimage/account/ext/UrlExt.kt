/*
 * Appends a "?t=" timestamp rounded down to whole intervals.
 */
package com.brareto.magicimage.account.ext

internal fun String.addTimeParam(intervalSecond: Int): String {
    return this + "?t=${System.currentTimeMillis() / (intervalSecond * 1000) * (intervalSecond * 1000)}"
}
