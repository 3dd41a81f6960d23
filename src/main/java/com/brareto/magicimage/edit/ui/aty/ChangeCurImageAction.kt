/*
 * Suspending action that forwards to the activity view model's changeCurImage and must be called
 * from a coroutine.
 */
package com.brareto.magicimage.edit.ui.aty

class ChangeCurImageAction(private val activity: BaseEditActivity<*>) {

    suspend fun execute() {
        activity.baseViewModel.changeCurImage()
    }
}
