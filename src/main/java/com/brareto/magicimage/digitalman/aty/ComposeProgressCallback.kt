/*
 * Shows each progress update in the activity's loading dialog; a null description falls back to a
 * fixed label followed by the value.
 */
package com.brareto.magicimage.digitalman.aty

internal class ComposeProgressCallback(val activity: DigitalNvsEditActivity) :
    (Float, String?) -> Unit {
    override fun invoke(value: Float, desc: String?) {
        activity.setLoadingDialog(true, desc ?: "合成中\n$value")
    }
}
