/*
 * Suspending action that forwards to the activity view model's cropCurImage and must be called
 * from a coroutine.
 */
package com.brareto.magicimage.edit.ui.aty

class CropCurImageAction(private val activity: BaseEditActivity<*>) {

    suspend fun execute() {
        activity.baseViewModel.cropCurImage()
    }
}
