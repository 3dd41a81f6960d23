/*
 * Holds one observable integer, direction, which starts at 0.
 */
package com.brareto.magicimage.edit.vm

import androidx.lifecycle.MutableLiveData

import com.brareto.magicimage.common.ui.BaseViewModel

class CorrectionViewModel : BaseViewModel() {
    val direction = MutableLiveData(0)
}
