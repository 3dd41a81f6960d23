/*
 * Loads the filters for one tag: callers set lutTag before observing lutList, whose builder reads
 * the tag only when it first becomes active.
 */
package com.brareto.magicimage.edit.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import com.brareto.magicimage.common.ui.BaseViewModel
import com.brareto.magicimage.edit.bean.LutBean
import com.brareto.magicimage.edit.bean.LutTagBean
import com.brareto.magicimage.edit.net.suspendImageSpliceApi

class SpliceLutPagingViewModel : BaseViewModel() {
    val lutTag = MutableLiveData<LutTagBean>()

    val lutList: LiveData<ArrayList<LutBean>> = liveData {
        suspendImageSpliceApi {
            // A tag set after loading finishes triggers no refetch, and an unset tag passes a null
            // id.
            getFilterList(lutTag.value?.id).data
        }.getOrNull()?.let {
            emit(it)
        }
    }
}
