/*
 * A singleton function object; invoking it does nothing.
 */
package com.brareto.magicimage.edit

internal object FlashImageComposeNoop : () -> Unit {
    override fun invoke() {}
}
