/*
 * Delegates to the activity's base view model, calling changeCurImage once per run.
 */
package com.brareto.magicimage.edit.ui.aty

class CurImageChanger(
    private val activity: BaseEditActivity<*>,
) {
    suspend fun run() {
        activity.baseViewModel.changeCurImage()
    }
}
