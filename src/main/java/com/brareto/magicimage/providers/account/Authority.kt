package com.brareto.magicimage.providers.account

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 权限信息（AuthorityDesc.authority），字段暂未被读取。
 */
@Parcelize
class Authority : Parcelable
