/*
 * Gives code that needs a LifecycleOwner one backed by a bare registry, which the caller moves
 * through states.
 */
package com.brareto.engine.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

/**
 * 没有界面的生命周期（离屏合成、截图用），由调用方推进事件；可在任意线程调用。
 */
class FakeLifecycleOwner : LifecycleOwner {
    override val lifecycle: LifecycleRegistry = LifecycleRegistry.createUnsafe(this)
}
