/*
 * Supplies the user id as text from UserKVOwner.userInfo, or null when any step of that chain is
 * null.
 */
package com.brareto.data_center.engine

import com.brareto.magicimage.common.UserKVOwner
import com.brareto.route.provider.UserDataProvider

/**
 * 用户数据取自本地保存的登录信息
 */
internal class UserDataProviderImpl : UserDataProvider {
    override val userId: String?
        get() = UserKVOwner.userInfo?.user?.id?.toString()
}
