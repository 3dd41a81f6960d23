/*
 * Builds the list of output size choices as LiveData when sizeBeanList first gets an active
 * observer.
 */
package com.brareto.magicimage.edit.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData

import com.brareto.magicimage.common.ui.BaseViewModel
import com.brareto.magicimage.edit.bean.ImageEditSizeBean
import com.brareto.provider.center.imageloader.toBitmap

class EditSizeViewModel : BaseViewModel() {

    val curSizeBean = MutableLiveData<ImageEditSizeBean>()
    val mainImage = MutableLiveData<String>()
    val sizeBeanList = liveData {
        val list = arrayListOf<ImageEditSizeBean>()
        // This entry uses the image's own width and height. It appears only if mainImage already
        // holds a value when the builder runs and that value converts to a bitmap.
        mainImage.value?.toBitmap()?.let {
            list.add(ImageEditSizeBean("自适应", it.width, it.height))
        }
        // Fixed presets give pixel sizes in their named ratio, e.g. 1280 by 960 is 4:3.
        list.add(ImageEditSizeBean("4:3", 1280, 960))
        list.add(ImageEditSizeBean("3:4", 960, 1280))
        list.add(ImageEditSizeBean("16:9", 1920, 1080))
        list.add(ImageEditSizeBean("9:16", 1080, 1920))
        list.add(ImageEditSizeBean("1:1", 1280, 1280))
        emit(list)
    }

}
