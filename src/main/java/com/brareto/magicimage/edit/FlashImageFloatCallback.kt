/*
 * Hands each progress value to a FlashImageFloatBlock launched through launchWhenCreated on the
 * owner's lifecycle scope.
 */
package com.brareto.magicimage.edit

import androidx.lifecycle.lifecycleScope

import com.brareto.engine.utils.FakeLifecycleOwner

private class FlashImageFloatCallback(
    private val myLifecycleOwner: FakeLifecycleOwner
) : (Float) -> Unit {
    override fun invoke(progress: Float) {
        myLifecycleOwner.lifecycleScope.launchWhenCreated(FlashImageFloatBlock(progress))
    }
}
