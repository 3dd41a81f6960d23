/*
 * Wires a LibViewModel's two event LiveData to page callbacks; the page base classes call this
 * from attachBaseVMEvent.
 */
package com.brareto.architecture.base

import androidx.lifecycle.LifecycleOwner

/**
 * loadingEvent：Boolean 显示/隐藏，String 以该文字显示；closePageEvent：关闭页面。
 * 每个事件只处理一次。
 */
internal fun observeBaseVMEvent(
    owner: LifecycleOwner,
    vm: LibViewModel,
    setLoading: (show: Boolean, msg: String) -> Unit,
    closePage: () -> Unit
) {
    // Any other payload type, or an event that was already handled, is ignored without calling
    // setLoading.
    vm.loadingEvent.observe(owner) { event ->
        when (val data = event?.getDataIfNotHandled()) {
            is Boolean -> setLoading(data, "")
            is String -> setLoading(true, data)
            else -> {}
        }
    }
    // handled is checked first and getDataIfNotHandled then marks the event, so a replayed close
    // event does not close the page again.
    vm.closePageEvent.observe(owner) { event ->
        if (event != null && !event.handled) {
            event.getDataIfNotHandled()
            closePage()
        }
    }
}
