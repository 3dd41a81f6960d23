/*
 * Suspending action that forwards to the activity view model's mattingCurImage and must be called
 * from a coroutine.
 */
package com.brareto.magicimage.edit.ui.aty

class MattingCurImageAction(private val activity: BaseEditActivity<*>) {

    suspend fun execute() {
        activity.baseViewModel.mattingCurImage()
    }
}
