/*
 * Base view model that adds finishEvent, a LiveData of VMEvent, on top of LibViewModel.
 */
package com.brareto.magicimage.common.ui

import androidx.lifecycle.MutableLiveData
import com.brareto.architecture.base.LibViewModel
import com.brareto.architecture.base.VMEvent

open class BaseViewModel:LibViewModel() {

    /**
     * 界面控制关闭由finishEvent代替
     */
    val finishEvent = MutableLiveData<VMEvent<*>>()

}
