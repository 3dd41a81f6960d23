/*
 * Exposes blur options, the current selection and strength as LiveData. The list loads when
 * curBlurList first has an active observer, through getEditBlurList inside suspendImageSpliceApi.
 */
package com.brareto.magicimage.edit.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData

import com.brareto.magicimage.common.ui.BaseViewModel
import com.brareto.magicimage.edit.bean.EditBlurBean
import com.brareto.magicimage.edit.net.suspendImageSpliceApi

class EditDimViewModel : BaseViewModel() {

    val curBlurBean = MutableLiveData<EditBlurBean>()
    val blurStrength = MutableLiveData(0)
    val isEmpty = MutableLiveData(false)
    val curBlurList = liveData<ArrayList<EditBlurBean>> {
        suspendImageSpliceApi {
            return@suspendImageSpliceApi getEditBlurList().data
        }.getOrNull()?.let {
            if (it.isEmpty()) {
                // An empty list still gets emitted after the flag is set.
                isEmpty.value = true
            }
            emit(it)
        }
    }

}
