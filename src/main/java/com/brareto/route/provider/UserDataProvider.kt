package com.brareto.route.provider

/**
 * 当前登录用户的数据（经 DataCenter 取得）
 */
interface UserDataProvider {
    /**
     * 登录用户的 id，未登录时为 null
     */
    val userId: String?
}
