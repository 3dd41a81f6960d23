/*
 * A private suspending function with an empty body; calling it does nothing.
 */
package com.brareto.magicimage.edit

private suspend fun flashImageComposeException() {
}
