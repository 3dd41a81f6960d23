/*
 * Suspending action that forwards to the activity view model's eraseCurImage and must be called
 * from a coroutine.
 */
package com.brareto.magicimage.edit.ui.aty

class EraseCurImageAction(private val activity: BaseEditActivity<*>) {

    suspend fun execute() {
        activity.baseViewModel.eraseCurImage()
    }
}
