/*
 * Holds the selected shape mask and loads the shape list through suspendImageSpliceApi once
 * shapeList first gains an active observer.
 */
package com.brareto.magicimage.edit.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import com.brareto.magicimage.common.ui.BaseViewModel
import com.brareto.magicimage.edit.bean.ShapeMaskBean
import com.brareto.magicimage.edit.net.suspendImageSpliceApi

class ShapeMaskViewModel : BaseViewModel() {
    val curShape = MutableLiveData<ShapeMaskBean>()

    val shapeList: LiveData<ArrayList<ShapeMaskBean>> = liveData {
        suspendImageSpliceApi {
            getShapeList().data
        }.getOrNull()?.let {
            emit(it)
        }
    }
}
