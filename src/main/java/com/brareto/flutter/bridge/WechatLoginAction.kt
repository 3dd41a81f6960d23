/*
 * Runs the account provider's WeChat login on the bridge's current activity and replies with the
 * user info as JSON, or with error "-1" when login returns null.
 */
package com.brareto.flutter.bridge

import io.flutter.plugin.common.MethodChannel

/**
 * 微信登录，登录结果回传给 Flutter。
 */
internal class WechatLoginAction(
    private val bridge: DefaultFlutterBridge,
    private val result: MethodChannel.Result,
) {

    suspend fun execute() {
        // With no activity, execute returns without replying.
        val activity = bridge.activity ?: return
        val accountProvider = bridge.accountProvider
        val userInfoBody = accountProvider.loginWechat(activity)
        if (userInfoBody == null) {
            result.error("-1", "登录失败", null)
        } else {
            result.success(bridge.gson.toJson(userInfoBody))
        }
    }
}
