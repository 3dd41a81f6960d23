/*
 * Shows a DoubleDialog with a slide-in animation and suspends until a button resumes it with true
 * or false. Any exception, including the one onDestroy sends or coroutine cancellation, dismisses
 * the dialog and returns null.
 */
@file:JvmName("DoubleDialogKt")

package com.brareto.magicimage.common.ui.dialog

import androidx.fragment.app.FragmentManager
import com.brareto.magicimage.common.R
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun DoubleDialog.showAndWaitResult(fm: FragmentManager): Boolean? {
    fm.beginTransaction().setCustomAnimations(
        R.anim.common_anim_translate_bottom_in,
        R.anim.common_anim_translate_bottom_out
    ).also {
        it.add(this@showAndWaitResult, this@showAndWaitResult.javaClass.simpleName)
    }.commitAllowingStateLoss()
    return try {
        suspendCancellableCoroutine<Boolean> { c ->
            continuation = c
        }
    } catch (t: Throwable) {
        dismissAllowingStateLoss()
        null
    }
}
