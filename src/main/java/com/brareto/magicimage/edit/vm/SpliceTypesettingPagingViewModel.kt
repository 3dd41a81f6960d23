/*
 * Fetches the typesetting list for the aspect ratio held in aspectRatioBean and publishes it
 * through list. The ratio id is read once, when list first becomes active, so it must be set
 * before anything observes list.
 */
package com.brareto.magicimage.edit.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.brareto.magicimage.edit.bean.SpliceAspectRatioBean
import com.brareto.magicimage.edit.bean.SpliceTypesettingBean
import com.brareto.magicimage.edit.net.suspendImageSpliceApi

class SpliceTypesettingPagingViewModel: ViewModel() {

    val aspectRatioBean = MutableLiveData<SpliceAspectRatioBean>()

    val imageCount = MutableLiveData(0)

    val list: LiveData<ArrayList<SpliceTypesettingBean>> = liveData {
       val ratio = aspectRatioBean.value?.id
        val count = imageCount.value ?: 0
        val data = suspendImageSpliceApi {
            getTypesettingList(ratio).data
        }.getOrNull()
        // A failed request emits nothing, so observers get no value rather than null.
        if (data != null) {
            emit(data)
        }
    }
}
