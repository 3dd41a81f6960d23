/*
 * Names the three int values used for composeType in DigitalMainComposeParams.
 */
package com.brareto.magicimage.providers.videoedit

object DigitalManComposeType {
    const val DEFAULT = 0

    const val ONLY_TALKER = 1

    const val MIX = 2
}
