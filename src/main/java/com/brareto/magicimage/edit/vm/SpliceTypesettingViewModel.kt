/*
 * Holds the splice aspect ratio and typesetting choices. aspectRatioList requests preview sizes
 * for imageCount as it stands when the list is first observed, so the count must be set
 * beforehand. The two selection fields start empty.
 */
package com.brareto.magicimage.edit.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import com.brareto.magicimage.common.ui.BaseViewModel
import com.brareto.magicimage.edit.bean.SpliceAspectRatioBean
import com.brareto.magicimage.edit.bean.SpliceTypesettingBean
import com.brareto.magicimage.edit.net.suspendImageSpliceApi

class SpliceTypesettingViewModel : BaseViewModel() {

    /**
     * 待拼接的图片数量
     */
    val imageCount = MutableLiveData<Int>(0)

    val aspectRatioList: LiveData<List<SpliceAspectRatioBean>> = liveData {
        val list = arrayListOf<SpliceAspectRatioBean>()
        suspendImageSpliceApi {
            getPreviewSizeList(imageCount.value).data
        }.getOrNull()?.run {
            list.addAll(this)
        }
        // A failed request still emits, as an empty list.
        emit(list)
    }
    val curSelectAspectRatio = MutableLiveData<SpliceAspectRatioBean?>()
    val curSelectTypesetting = MutableLiveData<SpliceTypesettingBean?>()



}
