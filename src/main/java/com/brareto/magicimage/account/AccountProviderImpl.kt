/*
 * Implements AccountProvider by turning ThirdLoginSuspend's (code, data) results into a nullable
 * login body and by opening account screens from whatever activity is on top of ActivityStack. QQ
 * login also needs handleQQLoginResult, which passes activity results on to ThirdLoginSuspend.
 * Both page methods do nothing when no activity is on the stack.
 */
package com.brareto.magicimage.account

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.brareto.architecture.extens.toActivity
import com.brareto.architecture.extens.toActivityWaitResult
import com.brareto.architecture.tools.ActivityStack
import com.brareto.magicimage.account.ui.IntegralActivity
import com.brareto.magicimage.account.ui.VipActivity
import com.brareto.magicimage.providers.account.AccountProvider
import com.brareto.magicimage.providers.account.ReqThirdLoginBody

class AccountProviderImpl : AccountProvider {

    /**
     * Adds nothing beyond the interface's default init.
     */
    override fun init(context: Context) {
        super.init(context)
    }

    override suspend fun loginWechat(activity: Activity): ReqThirdLoginBody? {
        // Suspends until ThirdLoginSuspend yields the pair; any other code returns null even if
        // data was filled, so callers cannot tell failure causes apart.
        val (code, data) = ThirdLoginSuspend.requestWechatLoginBody(activity)
        // 100 marks a successful third-party login
        return if (code == 100) {
            data
        } else {
            null
        }
    }

    override suspend fun loginQQ(activity: Activity): ReqThirdLoginBody? {
        // Same handling as loginWechat, but it uses the QQ request.
        val (code, data) = ThirdLoginSuspend.requestQQLoginBody(activity)
        // 100 marks a successful third-party login
        return if (code == 100) {
            data
        } else {
            null
        }
    }

    override fun handleQQLoginResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Passes the activity result on unchanged, with no filtering by request code here.
        ThirdLoginSuspend.handleActivityResult(requestCode, resultCode, data)
    }

    override suspend fun toVipPage(ext:Bundle?) {
        // Suspends while the VIP screen is open, with ext passed as its extras; if there is no top
        // activity, the call is skipped and returns at once.
        ActivityStack.topActivity?.toActivityWaitResult(VipActivity::class.java, bundle =ext )
    }

    override fun toIntegralPage(ext:Bundle?) {
        // Unlike toVipPage, this starts the screen without waiting for a result and is not a
        // suspend function.
        ActivityStack.topActivity?.toActivity(IntegralActivity::class.java, bundle =ext )
    }

}
