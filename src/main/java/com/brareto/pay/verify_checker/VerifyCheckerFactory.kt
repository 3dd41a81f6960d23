/*
 * Creates membership checkers. A checker first rejects a missing user id. It then refreshes the
 * user profile from the server inside the given lifecycle's coroutine scope and decides from that
 * fresh data, so results arrive on the main thread.
 */
package com.brareto.pay.verify_checker

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.brareto.magicimage.account.api.suspendAccountApi
import com.brareto.magicimage.common.UserKVOwner
import kotlinx.coroutines.launch

object VerifyCheckerFactory {

    /**
     * 会员功能的校验：用户须已登录且为会员。
     * @param level 功能要求的会员等级；服务端的用户信息只有会员与否，任一等级都按会员校验
     * @param userId 当前登录用户的 id，为空表示未登录
     */
    @JvmStatic
    fun createByVipLevel(level: Int, userId: String?, lifecycle: Lifecycle): VerifyChecker =
        VipLevelChecker(level, userId, lifecycle)

    private class VipLevelChecker(
        private val level: Int,
        private val userId: String?,
        private val lifecycle: Lifecycle
    ) : VerifyChecker {

        override fun checkQualification(callback: VerifyChecker.VerifyCallback) {
            // A null or empty id fails at once, on the calling thread, without any request.
            if (userId.isNullOrEmpty()) {
                callback.onUnqualified()
                return
            }
            lifecycle.coroutineScope.launch {
                // 按服务端刷新用户信息（登录失效时请求处理会清掉本地的用户信息）；请求失败时服务端无法确认，按无资格
                val confirmed = suspendAccountApi(showToast = false) { getUserInfo() }.onSuccess {
                    UserKVOwner.userInfo = it.data
                }.isSuccess
                val user = UserKVOwner.userInfo?.user
                // All four must hold: the refresh succeeded, a user is stored, its id matches the
                // one passed in, and the user is a member. A session that now belongs to a
                // different id is unqualified.
                if (confirmed && user != null && user.id.toString() == userId && UserKVOwner.isVip()) {
                    callback.onQualified()
                } else {
                    callback.onUnqualified()
                }
            }
        }
    }
}
