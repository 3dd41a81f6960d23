/*
 * Holds two MutableLiveData strings, null until set, that callers can update and observers can
 * watch.
 */
package com.brareto.web.vm

import androidx.lifecycle.MutableLiveData
import com.brareto.magicimage.common.ui.BaseViewModel

class WebPageViewModel:BaseViewModel() {
    val webPageUrl: MutableLiveData<String> = MutableLiveData()
    val webPageData: MutableLiveData<String> = MutableLiveData()
}
