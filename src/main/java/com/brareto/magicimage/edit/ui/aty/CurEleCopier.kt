/*
 * Runs copyCurEle on the activity's base view model once per run call.
 */
package com.brareto.magicimage.edit.ui.aty

class CurEleCopier(
    private val activity: BaseEditActivity<*>,
) {
    suspend fun run() {
        activity.baseViewModel.copyCurEle()
    }
}
