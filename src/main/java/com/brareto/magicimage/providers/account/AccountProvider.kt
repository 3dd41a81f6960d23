/*
 * Declares the account module contract: opening the integral and VIP pages, plus WeChat and QQ
 * logins that suspend until a login body or null is ready.
 */
package com.brareto.magicimage.providers.account

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.brareto.architecture.provider.ModuleProvider

interface AccountProvider : ModuleProvider {
    fun toIntegralPage(ext: Bundle? = null)
    suspend fun toVipPage(ext: Bundle? = null)
    suspend fun loginWechat(activity: Activity): ReqThirdLoginBody?
    suspend fun loginQQ(activity: Activity): ReqThirdLoginBody?
    fun handleQQLoginResult(requestCode: Int, resultCode: Int, data: Intent?)
}
