/*
 * Loads the filter tags when lutTagList is first observed, and keeps the chosen filter and its
 * strength for observers to share.
 */
package com.brareto.magicimage.edit.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import com.brareto.magicimage.common.ui.BaseViewModel
import com.brareto.magicimage.edit.bean.LutBean
import com.brareto.magicimage.edit.bean.LutTagBean
import com.brareto.magicimage.edit.net.suspendImageSpliceApi

class SpliceLutViewModel : BaseViewModel() {
    val lutTagList: LiveData<ArrayList<LutTagBean>> = liveData {
        suspendImageSpliceApi {
            getFilterTagList().data
        }.getOrNull()?.let {
            emit(it)
        }
    }

    val curLutBean = MutableLiveData<LutBean>()

    /**
     * Strength starts at 100 until something posts a new value.
     */
    val lutStrength = MutableLiveData(100)
}
