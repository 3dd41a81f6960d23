/*
 * Fetches subscription records, keeps the last one in bean and cancels it by its id, then raises
 * finishEvent; cancelSub sends a null id unless getSubBean has filled bean first.
 */
package com.brareto.magicimage.account.vm

import androidx.lifecycle.MutableLiveData
import com.brareto.architecture.base.emptyEvent
import com.brareto.architecture.network.JsonBody
import com.brareto.magicimage.account.R
import com.brareto.magicimage.account.api.accountApi
import com.brareto.magicimage.account.bean.SubManagerBean
import com.brareto.magicimage.common.ui.BaseViewModel
import com.brareto.utils_standard.util.StringUtils
import com.brareto.utils_standard.util.ToastUtils

class SubManagerViewModel : BaseViewModel() {

    val bean = MutableLiveData<SubManagerBean>()

    fun getSubBean() {
        accountApi {
            val data = getSubManager().data
            // getOrNull(lastIndex) picks the last record, e.g. index 2 of three; an empty list has
            // lastIndex -1 and gives null.
            bean.value = data?.getOrNull(data.lastIndex)
        }
    }

    fun cancelSub() {
        accountApi(onError = {
            ToastUtils.showLong(StringUtils.getString(R.string.account_sub_cancel_failed))
        }) {
            val body = JsonBody()
            body.putParam("id", bean.value?.id)
            deleteSub(body)
            // Reached only when deleteSub returns without throwing.
            finishEvent.value = emptyEvent()
        }
    }

    fun getStartEndTime(createTime: String?, endTime: String?): String {
        // A null side becomes empty text, so null and "b" give "-b".
        return "${createTime ?: ""}-${endTime ?: ""}"
    }
}
