/*
 * Turns a progress message into the activity's loading dialog, for use wherever a (String?) ->
 * Unit callback is expected.
 */
package com.brareto.lib.resourceselector

import com.brareto.architecture.base.LibActivity

internal class TrimResultHandler(private val aty: LibActivity<*>) : (String?) -> Unit {
    override fun invoke(msg: String?) {
        // Runs on the UI thread whatever thread invokes it; a null message shows the default
        // processing text.
        aty.runOnUiThread {
            aty.setLoadingDialog(true, msg ?: "处理素材中...")
        }
    }
}
