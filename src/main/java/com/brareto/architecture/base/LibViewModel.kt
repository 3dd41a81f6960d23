/*
 * Base ViewModel that exposes MutableLiveData channels of VMEvent: a string-keyed map of channels,
 * plus the fixed closePageEvent and loadingEvent channels.
 */
package com.brareto.architecture.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 *    desc   : viewModel基类
 */
open class LibViewModel : ViewModel() {
    companion object

    val events = hashMapOf<String, MutableLiveData<VMEvent<*>>>()

    val closePageEvent: MutableLiveData<VMEvent<*>> = MutableLiveData()

    val loadingEvent: MutableLiveData<VMEvent<*>> = MutableLiveData()

}
