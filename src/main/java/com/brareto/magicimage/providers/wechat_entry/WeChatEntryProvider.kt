/*
 * Module-provider contract that exposes login and pay events as observables, with each caller
 * choosing the element type T.
 */
package com.brareto.magicimage.providers.wechat_entry

import com.jeremyliao.liveeventbus.core.Observable
import com.brareto.architecture.provider.ModuleProvider

interface WeChatEntryProvider: ModuleProvider {
    fun <T> getLoginEvent(): Observable<T>
    fun <T> getPayEvent(): Observable<T>
}
