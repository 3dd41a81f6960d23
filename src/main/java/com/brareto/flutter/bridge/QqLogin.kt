/*
 * Runs QQ login with the bridge's current activity and replies with the returned bean as JSON from
 * the bridge's Gson, or with error code -1 when null comes back.
 */
package com.brareto.flutter.bridge

import io.flutter.plugin.common.MethodChannel

/**
 * qq 登录
 */
internal object QqLogin {
    suspend fun run(bridge: DefaultFlutterBridge, result: MethodChannel.Result) {
        if (bridge.activity == null) {
            return
        }
        val bean = bridge.accountProvider.loginQQ(bridge.activity!!)
        if (bean == null) {
            result.error("-1", "登录失败", null)
        } else {
            val response = bridge.gson.toJson(bean)
            result.success(response)
        }
    }
}
